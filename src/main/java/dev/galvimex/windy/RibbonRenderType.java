/*
 * Defines one shared quad render type for the wind ribbons, built once when the class loads. The
 * class is abstract with a private constructor, so it is never instantiated and serves only to
 * hold the static RIBBON field, which callers draw through.
 */
package dev.galvimex.windy;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Quad RenderType for the wind ribbons. */
abstract class RibbonRenderType extends RenderType {
    private RibbonRenderType() {
        super("windy:unused", DefaultVertexFormat.f_85814_, VertexFormat.Mode.QUADS, 256,
                false, false, () -> {}, () -> {});
    }

    /**
     * Resolved by the resource system under the mod's assets folder, in the "windy" namespace.
     */
    private static final ResourceLocation RIBBON_TEX =
            new ResourceLocation("windy", "textures/ribbon.png");

    /**
     * Quads drawn with the ribbon texture bound with blur on and mipmapping off, and a 4096-byte
     * starting buffer. Every ribbon shares this one instance.
     */
    static final RenderType RIBBON = RenderType.m_173215_(
            "windy:ribbon", DefaultVertexFormat.f_85819_, VertexFormat.Mode.QUADS,
            4096, false, false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172820_))
                    .m_173290_(new RenderStateShard.TextureStateShard(RIBBON_TEX, true, false))
                    .m_110685_(RenderStateShard.f_110139_)
                    .m_110661_(RenderStateShard.f_110110_)
                    .m_110687_(RenderStateShard.f_110115_)
                    .m_110663_(RenderStateShard.f_110113_)
                    .m_110691_(false));
}
