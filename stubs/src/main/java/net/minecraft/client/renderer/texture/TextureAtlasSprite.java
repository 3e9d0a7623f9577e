// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/** A loaded particle texture. */
public record TextureAtlasSprite(Identifier name) {
}
