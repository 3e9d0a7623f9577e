// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.renderer.rendertype;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** How a render type draws: its pipeline, textures (which must exist) and lightmap use. Its own builder. */
public final class RenderSetup {
    public final String pipeline;
    public final Map<String, Identifier> textures = new LinkedHashMap<>();
    public boolean lightmap;

    private RenderSetup(String pipeline) {
        this.pipeline = pipeline;
    }

    public static RenderSetup builder(String pipeline) {
        return new RenderSetup(pipeline);
    }

    public RenderSetup withTexture(String sampler, Identifier texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (RenderSetup.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + path);
        }
        textures.put(sampler, texture);
        return this;
    }

    public RenderSetup useLightmap() {
        lightmap = true;
        return this;
    }

    public RenderSetup createRenderSetup() {
        return this;
    }
}
