// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.particle;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Makes each added particle through its type's provider, ticks the live ones and drops the removed. Types with no
 * provider (the vanilla ones here) are only counted.
 */
public final class ParticleEngine {
    /** Live particles with their type ids. */
    public final Map<Particle, String> live = new IdentityHashMap<>();
    /** Particles added per type id since the host last cleared this. */
    public final Map<String, Integer> spawned = new TreeMap<>();

    @SuppressWarnings("unchecked")
    public void add(ClientLevel level, ParticleOptions options, double x, double y, double z, double xd, double yd,
            double zd) {
        ParticleType<ParticleOptions> type = (ParticleType<ParticleOptions>) options.getType();
        String id = BuiltInRegistries.PARTICLE_TYPE.getKey(type).toString();
        spawned.merge(id, 1, Integer::sum);
        ParticleProvider<ParticleOptions> provider = ParticleProviderRegistry.getInstance().get(type);
        if (provider != null) {
            Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd, level.getRandom());
            if (particle != null) {
                live.put(particle, id);
            }
        }
    }

    public void tick() {
        live.keySet().removeIf(particle -> {
            particle.tick();
            return particle.removed;
        });
    }

    public void extract(QuadParticleRenderState state, Camera camera, float partialTicks) {
        for (Particle particle : live.keySet()) {
            if (particle instanceof SingleQuadParticle quad) {
                quad.extract(state, camera, partialTicks);
            }
        }
    }

    /** Live particles per type id. */
    public Map<String, Integer> liveCounts() {
        Map<String, Integer> counts = new TreeMap<>();
        live.values().forEach(id -> counts.merge(id, 1, Integer::sum));
        return counts;
    }
}
