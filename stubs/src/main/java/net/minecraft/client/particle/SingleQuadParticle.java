// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.particle;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/** A particle drawn as one tinted, textured square. */
public abstract class SingleQuadParticle extends Particle {
    protected final TextureAtlasSprite sprite;
    protected float quadSize = 0.1F;
    protected float rCol = 1.0F;
    protected float gCol = 1.0F;
    protected float bCol = 1.0F;
    protected float alpha = 1.0F;
    protected float roll;
    protected float oRoll;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
        super(level, x, y, z);
        this.sprite = sprite;
    }

    public void setColor(float r, float g, float b) {
        this.rCol = r;
        this.gCol = g;
        this.bCol = b;
    }

    protected abstract Layer getLayer();

    /** Adds a quad facing the camera, turned by the particle's roll, at its interpolated position. */
    public void extract(QuadParticleRenderState state, Camera camera, float partialTicks) {
        Vec3 cam = camera.position();
        Quaternionf rotation = new Quaternionf(camera.rotation()).rotateZ(this.oRoll + (this.roll - this.oRoll) * partialTicks);
        extractRotatedQuad(state, rotation, (float) (this.xo + (this.x - this.xo) * partialTicks - cam.x),
                (float) (this.yo + (this.y - this.yo) * partialTicks - cam.y),
                (float) (this.zo + (this.z - this.zo) * partialTicks - cam.z), partialTicks);
    }

    /** Adds a quad at the camera-relative position, turned by the rotation. */
    protected void extractRotatedQuad(QuadParticleRenderState state, Quaternionf rotation, float x, float y, float z,
            float partialTicks) {
        state.add(getLayer(), x, y, z, rotation, this.quadSize, this.sprite, this.rCol, this.gCol, this.bCol, this.alpha);
    }

    public enum Layer {
        TRANSLUCENT
    }
}
