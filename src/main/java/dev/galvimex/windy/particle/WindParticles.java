/*
 * Creates eight simple particle types under the "windy" namespace as static fields, and lets the
 * client bind each type to a provider that builds its particles from a sprite set. The types are
 * registered during class initialization, so any first use of this class, including a call to
 * registerProviders, registers them before providers attach. Five types use their own particle
 * class's provider, and three reuse one drift provider set up per type.
 */
package dev.galvimex.windy.particle;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Particle types of the mod and their client-side providers.
 */
public final class WindParticles {

    private WindParticles() {
    }

    /**
     * Static initializers run in declaration order, each calling register, so all eight types
     * exist once the class is loaded.
     */
    public static final SimpleParticleType WISP = register("wisp");
    public static final SimpleParticleType LEAF = register("leaf");
    public static final SimpleParticleType SNOW = register("snow");
    public static final SimpleParticleType DUST = register("dust");
    public static final SimpleParticleType MOTE = register("mote");
    public static final SimpleParticleType FIREFLY = register("firefly");
    public static final SimpleParticleType POLLEN = register("pollen");
    public static final SimpleParticleType HEAT_DUST = register("heat_dust");

    /**
     * Builds the identifier from "windy" and the path, so "heat_dust" becomes windy:heat_dust, and
     * returns the registered value so each field holds the registry's instance.
     */
    private static SimpleParticleType register(String path) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE,
                Identifier.fromNamespaceAndPath("windy", path), FabricParticleTypes.simple(false));
    }

    /**
     * Reads the fields above, so calling it forces their registration first.
     */
    public static void registerProviders() {
        ParticleProviderRegistry reg = ParticleProviderRegistry.getInstance();
        reg.register(WISP, WispParticle.Provider::new);
        reg.register(LEAF, LeafParticle.Provider::new);
        reg.register(SNOW, SnowStreakParticle.Provider::new);
        reg.register(DUST, DustMoteParticle.Provider::new);
        reg.register(MOTE, MoteParticle.Provider::new);

        // Firefly, pollen and heat dust share the drift provider with their own colour, drift and lifetime.
        reg.register(FIREFLY, sprites -> new DriftMoteParticle.Provider(sprites, 0xFFE884, true, 0.0F, 90, 0.17F, 1.0F));
        reg.register(POLLEN, sprites -> new DriftMoteParticle.Provider(sprites, 0xD2E89C, false, 0.0016F, 100, 0.13F, 0.90F));
        reg.register(HEAT_DUST, sprites -> new DriftMoteParticle.Provider(sprites, 0xDBC8A2, false, -0.0008F, 90, 0.15F, 0.80F));
    }
}
