// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** The player, standing still where the host puts it. */
public final class LocalPlayer {
    private final Vec3 position;

    public LocalPlayer(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public Vec3 getEyePosition() {
        return position.add(0.0, 1.62, 0.0);
    }
}
