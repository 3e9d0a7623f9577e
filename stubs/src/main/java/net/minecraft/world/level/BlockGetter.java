// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Anything blocks can be read from. */
public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
}
