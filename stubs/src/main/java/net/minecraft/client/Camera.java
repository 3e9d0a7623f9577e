// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/** Where a frame is seen from and how the view is turned. */
public final class Camera {
    private final Vec3 position;
    private final Quaternionf rotation;

    public Camera(Vec3 position, Quaternionf rotation) {
        this.position = position;
        this.rotation = rotation;
    }

    public Vec3 position() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
