// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A block as placed in the world. */
public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.hasTag(tag);
    }
}
