// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.renderer;

/** Named GPU pipelines; the stand-in draws nothing, so a pipeline is only its name. */
public final class RenderPipelines {
    public static final String WEATHER_NO_DEPTH_WRITE = "minecraft:pipeline/weather_no_depth_write";

    private RenderPipelines() {
    }
}
