// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

/** The blocks this mod tests for, and the few the stand-in world is built of. */
public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block GRASS_BLOCK = new Block();
    public static final Block OAK_LOG = new Block();
    public static final Block SAND = new Block(BlockTags.SAND);
    public static final Block OAK_LEAVES = new Block(BlockTags.LEAVES);
    public static final Block CHERRY_LEAVES = new Block(BlockTags.LEAVES);
    public static final Block BIRCH_LEAVES = new Block(BlockTags.LEAVES);
    public static final Block AZALEA_LEAVES = new Block(BlockTags.LEAVES);
    public static final Block FLOWERING_AZALEA_LEAVES = new Block(BlockTags.LEAVES);
    public static final Block SPRUCE_LEAVES = new Block(BlockTags.LEAVES);

    private Blocks() {
    }
}
