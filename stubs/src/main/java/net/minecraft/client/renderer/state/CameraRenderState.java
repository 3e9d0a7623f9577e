// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

/** The camera of a frame. */
public final class CameraRenderState {
    public final Vec3 pos;

    public CameraRenderState(Vec3 pos) {
        this.pos = pos;
    }
}
