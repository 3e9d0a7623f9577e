/*
 * Checks the wind ribbons through what the host's render pass submits: buffers keyed by render
 * type, with each vertex held as a float array. One test reads the ribbon's render type, its
 * texture, the vertex count and each vertex's alpha and light. The other test checks that ribbons
 * vanish when the level changes, when stripes are switched off and on again, and when the player
 * moves far away.
 */
package dev.galvimex.windy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.junit.jupiter.api.Test;

class WindRibbonsTest {

    private static int vertices() {
        // Totals the vertices across every render type submitted by one fresh render.
        return Main.render().submits().buffers.values().stream().mapToInt(b -> b.vertices.size()).sum();
    }

    @Test
    void ribbonsSubmitQuadsInTheRibbonTypeFadedAtBothEnds() {
        Host.reset(null);
        WindDirector.INSTANCE.startGust(1.4F, 200);
        Host.ticks(60);
        Map<RenderType, VertexConsumer> buffers = Main.render().submits().buffers;
        // Exactly one render type must be submitted: the ribbon type.
        assertEquals(1, buffers.size());
        RenderType type = buffers.keySet().iterator().next();
        assertEquals("windy:ribbon", type.name());
        assertEquals("windy:textures/ribbon.png", type.setup().textures.get("Sampler0").toString());
        VertexConsumer ribbon = buffers.get(type);
        // The vertex count must be a non-zero multiple of four, one set of four per quad.
        assertTrue(ribbon.vertices.size() > 0 && ribbon.vertices.size() % 4 == 0);
        float min = 255.0F;
        float max = 0.0F;
        for (float[] v : ribbon.vertices) {
            // Index 8 holds alpha on a 0 to 255 scale and index 9 the packed light; 0xF000F0 is
            // full block and sky light.
            min = Math.min(min, v[8]);
            max = Math.max(max, v[8]);
            assertEquals(0xF000F0, (int) v[9]);
        }
        // The ends fade to zero alpha, and the brightest vertex stays above 20 but no higher than
        // 0.45 of opaque.
        assertEquals(0.0F, min);
        assertTrue(max > 20.0F && max <= 0.45F * 255.0F);
    }

    @Test
    void ribbonsAreDroppedOnLevelChangeWhenStripesGoOffAndWhenFar() {
        Minecraft mc = Minecraft.getInstance();
        Host.reset(null);
        Host.ticks(40);
        assertTrue(vertices() > 0);
        // Swapping in another level must drop the existing ribbons on the next tick.
        mc.level = Main.world();
        Main.tick();
        assertEquals(0, vertices());

        Host.reset(null);
        Host.ticks(40);
        // Stripes go off for one tick and then back on; the ribbons made before must not come
        // back.
        Host.config("{\"effects\": {\"stripes\": false}}");
        Main.tick();
        Host.config("{\"effects\": {\"stripes\": true}}");
        assertEquals(0, vertices());

        Host.ticks(40);
        assertTrue(vertices() > 0);
        // A player 500 blocks away on both axes leaves the ribbons too far away to keep.
        mc.player = new LocalPlayer(500.0, 64.0, 500.0);
        Main.tick();
        assertEquals(0, vertices());
        // Puts the host player back for later tests.
        Host.reset(null);
    }
}
