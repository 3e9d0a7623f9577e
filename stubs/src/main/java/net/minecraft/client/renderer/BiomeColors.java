// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.renderer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public final class BiomeColors {
    private BiomeColors() {
    }

    /** The foliage colour of the biome at the position; the stand-in world has one biome, so no blending. */
    public static int getAverageFoliageColor(ClientLevel level, BlockPos pos) {
        return level.getBiome(pos).value().getFoliageColor();
    }
}
