// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** The vanilla particle types this mod spawns; the stand-in draws none of them, it only counts them. */
public final class ParticleTypes {
    public static final SimpleParticleType SPORE_BLOSSOM_AIR = register("spore_blossom_air");
    public static final SimpleParticleType WHITE_ASH = register("white_ash");
    public static final SimpleParticleType LAVA = register("lava");
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType SMALL_FLAME = register("small_flame");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame");
    public static final SimpleParticleType SOUL = register("soul");
    public static final SimpleParticleType SNOWFLAKE = register("snowflake");
    public static final SimpleParticleType CHERRY_LEAVES = register("cherry_leaves");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String path) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("minecraft", path),
                new SimpleParticleType(false));
    }
}
