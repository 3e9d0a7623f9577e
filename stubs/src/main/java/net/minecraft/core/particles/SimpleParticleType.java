// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.core.particles;

/** A particle type with no options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean alwaysShow) {
        super(alwaysShow);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
