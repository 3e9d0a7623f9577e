// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;

/** Makes the particle for one added particle of its type. */
public interface ParticleProvider<T extends ParticleOptions> {
    Particle createParticle(T options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            RandomSource random);
}
