// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client;

/** How far a frame lies between two ticks, 0 to 1; the host renders right after its ticks. */
public final class DeltaTracker {
    public float partialTick;

    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return partialTick;
    }
}
