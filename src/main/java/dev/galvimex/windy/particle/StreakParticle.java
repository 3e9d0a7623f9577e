package dev.galvimex.windy.particle;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Base class for wind-streak motes — thin, velocity-aligned strands. The render override here orients the quad along
 * the streak's travel direction so it reads as a moving strand rather than a square billboard.
 */
public abstract class StreakParticle extends SingleQuadParticle {

    protected StreakParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
        super(level, x, y, z, sprite);
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Override
    public void extract(QuadParticleRenderState state, Camera camera, float partialTicks) {
        // Below this speed there is no stable travel direction, so the streak falls back to a
        // plain camera-facing quad.
        double speed = Math.sqrt(this.xd * this.xd + this.yd * this.yd + this.zd * this.zd);
        if (speed < 1.0E-4) {
            super.extract(state, camera, partialTicks);
            return;
        }

        Vec3 cam = camera.position();
        // Position relative to the camera, interpolated between the last two ticks.
        float cx = (float) (lerp(partialTicks, this.xo, this.x) - cam.x());
        float cy = (float) (lerp(partialTicks, this.yo, this.y) - cam.y());
        float cz = (float) (lerp(partialTicks, this.zo, this.z) - cam.z());

        float ax = (float) (this.xd / speed);
        float ay = (float) (this.yd / speed);
        float az = (float) (this.zd / speed);

        // Build the quad basis: a along the travel direction, s perpendicular to it and the view ray, n completing it.
        float sx = ay * cz - az * cy;
        float sy = az * cx - ax * cz;
        float sz = ax * cy - ay * cx;
        float sl = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
        if (sl < 1.0E-4F) {
            // Travel direction parallel to the view ray: derive the lateral axis from the camera's up axis instead.
            Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F).rotate(camera.rotation());
            sx = ay * up.z() - az * up.y();
            sy = az * up.x() - ax * up.z();
            sz = ax * up.y() - ay * up.x();
            sl = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
            if (sl < 1.0E-4F) {
                return; // degenerate basis; skip this frame
            }
        }
        sx /= sl;
        sy /= sl;
        sz /= sl;

        // Since a and s are unit and perpendicular, n = a × s is also unit, completing an
        // orthonormal basis.
        float nx = ay * sz - az * sy;
        float ny = az * sx - ax * sz;
        float nz = ax * sy - ay * sx;

        // JOML fills these nine values column by column, so the quad's local x maps to a, y to s
        // and z to n; setFromNormalized expects the orthonormal basis built above.
        Quaternionf rotation = new Quaternionf().setFromNormalized(new Matrix3f(ax, ay, az, sx, sy, sz, nx, ny, nz));
        extractRotatedQuad(state, rotation, cx, cy, cz, partialTicks);
    }

    private static double lerp(float delta, double from, double to) {
        return from + delta * (to - from);
    }
}
