// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LEAVES = new TagKey<>(Identifier.parse("leaves"));
    public static final TagKey<Block> SAND = new TagKey<>(Identifier.parse("sand"));

    private BlockTags() {
    }
}
