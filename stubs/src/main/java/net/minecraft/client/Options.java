// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client;

import net.minecraft.server.level.ParticleStatus;

/** The video options this mod reads. */
public final class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }
}
