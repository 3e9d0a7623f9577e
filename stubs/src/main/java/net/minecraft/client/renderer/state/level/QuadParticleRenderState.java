// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.renderer.state.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.joml.Quaternionf;

/** The particle quads of one frame. */
public final class QuadParticleRenderState {
    public final List<Quad> quads = new ArrayList<>();

    public void add(SingleQuadParticle.Layer layer, float x, float y, float z, Quaternionf rotation, float size,
            TextureAtlasSprite sprite, float r, float g, float b, float alpha) {
        quads.add(new Quad(layer, x, y, z, new Quaternionf(rotation), size, sprite, r, g, b, alpha));
    }

    /** A square of half-width size at a camera-relative position, its local x and y turned by the rotation. */
    public record Quad(SingleQuadParticle.Layer layer, float x, float y, float z, Quaternionf rotation, float size,
            TextureAtlasSprite sprite, float r, float g, float b, float alpha) {
    }
}
