// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.server.level;

/** The video setting for how many particles to show. */
public enum ParticleStatus {
    ALL, DECREASED, MINIMAL
}
