// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.renderer.state;

/** What a frame of the level is drawn from. */
public final class LevelRenderState {
    public final CameraRenderState cameraRenderState;

    public LevelRenderState(CameraRenderState cameraRenderState) {
        this.cameraRenderState = cameraRenderState;
    }
}
