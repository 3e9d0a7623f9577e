// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.core.particles;

/** What addParticle is given: names the type of particle to make. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
