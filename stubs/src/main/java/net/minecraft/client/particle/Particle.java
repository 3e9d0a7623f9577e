// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** A moving, ageing particle. */
public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = new RandomSource();
    protected double xo;
    protected double yo;
    protected double zo;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float friction = 0.98F;
    protected boolean hasPhysics = true;
    protected boolean onGround;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
    }

    /** Remembers the last position, ages out at its lifetime, falls by gravity, moves, and slows by friction. */
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.lifetime) {
            this.removed = true;
            return;
        }
        this.yd -= 0.04 * this.gravity;
        move(this.xd, this.yd, this.zd);
        this.xd *= this.friction;
        this.yd *= this.friction;
        this.zd *= this.friction;
    }

    /** With physics, each axis stops against a non-air block; stopping while falling is landing. */
    private void move(double dx, double dy, double dz) {
        if (this.hasPhysics) {
            if (solid(this.x + dx, this.y, this.z)) {
                dx = this.xd = 0.0;
            }
            boolean blocked = solid(this.x + dx, this.y + dy, this.z);
            this.onGround = blocked && dy < 0.0;
            if (blocked) {
                dy = this.yd = 0.0;
            }
            if (solid(this.x + dx, this.y + dy, this.z + dz)) {
                dz = this.zd = 0.0;
            }
        }
        this.x += dx;
        this.y += dy;
        this.z += dz;
    }

    private boolean solid(double x, double y, double z) {
        return !this.level.getBlockState(BlockPos.containing(x, y, z)).isAir();
    }
}
