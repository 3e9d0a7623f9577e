// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.core.particles;

/** A kind of particle; alwaysShow types ignore the particle setting. */
public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean alwaysShow;

    protected ParticleType(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }
}
