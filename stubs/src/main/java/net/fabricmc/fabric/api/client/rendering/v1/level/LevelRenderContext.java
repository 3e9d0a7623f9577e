// Stand-in for Fabric, written from this mod's calls; no registry here serves it.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;

/** What a frame hands to COLLECT_SUBMITS listeners. */
public final class LevelRenderContext {
    private final LevelRenderState levelState;
    private final PoseStack poseStack;
    private final SubmitNodeCollector submitNodeCollector;

    public LevelRenderContext(LevelRenderState levelState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
        this.levelState = levelState;
        this.poseStack = poseStack;
        this.submitNodeCollector = submitNodeCollector;
    }

    public LevelRenderState levelState() {
        return levelState;
    }

    public PoseStack poseStack() {
        return poseStack;
    }

    public SubmitNodeCollector submitNodeCollector() {
        return submitNodeCollector;
    }
}
