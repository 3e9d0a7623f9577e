/*
 * Spawns single particles through the host level and follows them tick by tick through the
 * particle engine's extracted quads. It checks lifetime, drift, the alpha curve, streak
 * orientation and leaf tint. The life helper carries every case: it resets the host, adds one
 * particle, then ticks and extracts until no quad remains. The camera sits at the origin with no
 * rotation, so quad positions and rotations can be read as world values.
 */
package dev.galvimex.windy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galvimex.windy.particle.LeafParticle;
import dev.galvimex.windy.particle.WindParticles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState.Quad;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ParticlesTest {

    /** Adds one particle through the level, then ticks the engine until it is gone; the quad of each live tick. */
    private static List<Quad> life(SimpleParticleType type, double y, double vx, double vy, double vz) {
        // Reset clears the live particles, so the first quad of each tick belongs to the one
        // particle added here.
        ClientLevel level = Host.reset(null);
        ParticleEngine engine = Minecraft.getInstance().particleEngine;
        level.addParticle(type, 0.5, y, 0.5, vx, vy, vz);
        List<Quad> quads = new ArrayList<>();
        // The cap of 400 ticks stops a particle that never ends from hanging the test.
        for (int i = 0; i < 400; i++) {
            engine.tick();
            QuadParticleRenderState state = new QuadParticleRenderState();
            engine.extract(state, new Camera(Vec3.ZERO, new Quaternionf()), 0.0F);
            // An empty extract means the particle has been removed, so the list length is the
            // number of ticks it lived.
            if (state.quads.isEmpty()) {
                break;
            }
            quads.add(state.quads.get(0));
        }
        return quads;
    }

    private static float alphaSpread(List<Quad> quads) {
        float min = 1.0F;
        float max = 0.0F;
        // Only quads 10 to 59 are compared, which skips the fade-in; the list must hold at least
        // 60 quads.
        for (Quad q : quads.subList(10, 60)) {
            min = Math.min(min, q.alpha());
            max = Math.max(max, q.alpha());
        }
        return max - min;
    }

    @Test
    void particlesMoveFadeAndEndAndStreaksTurnAlongTheirTravel() {
        // The mote starts moving sideways at 0.2 per tick; MoteParticle lives 40 to 79 ticks,
        // which is the range the size check allows.
        List<Quad> mote = life(WindParticles.MOTE, 80.0, 0.2, 0.0, 0.0);
        assertTrue(mote.size() >= 40 && mote.size() < 80);
        // Even with friction 0.97 slowing it each tick, a drift starting at 0.2 per tick covers
        // well over one block by the eleventh quad, so x passes 1.5 from a start of 0.5.
        assertTrue(mote.get(10).x() > 1.5F);
        float peak = (float) mote.stream().mapToDouble(Quad::alpha).max().orElse(0);
        // Mote alpha follows sin(pi·t)·0.5, so it peaks near 0.5 and is near zero at both ends;
        // the first and last quads must fall below half the peak.
        assertTrue(peak > 0.4F && mote.get(0).alpha() < peak / 2 && mote.get(mote.size() - 1).alpha() < peak / 2);

        // Firefly alpha must vary by more than 0.2 in mid-life, while pollen alpha must not change
        // at all.
        assertTrue(alphaSpread(life(WindParticles.FIREFLY, 80.0, 0.0, 0.0, 0.0)) > 0.2F);
        assertEquals(0.0F, alphaSpread(life(WindParticles.POLLEN, 80.0, 0.0, 0.0, 0.0)), 1e-6);

        // The rotation turns the quad's x axis along the travel: velocity 0.3, 0, 0.4 has length
        // 0.5, so the unit direction is 0.6, 0, 0.8.
        Vector3f wisp = life(WindParticles.WISP, 80.0, 0.3, 0.0, 0.4).get(0).rotation().transform(new Vector3f(1, 0, 0));
        assertEquals(0.6F, wisp.x, 1e-4);
        assertEquals(0.0F, wisp.y, 1e-4);
        assertEquals(0.8F, wisp.z, 1e-4);
        // Snow moving 0.4 sideways and -0.05 down tilts its streak below horizontal; an x
        // component above 0.98 means the travel is still mostly sideways.
        Vector3f snow = life(WindParticles.SNOW, 80.0, 0.4, -0.05, 0.0).get(0).rotation().transform(new Vector3f(1, 0, 0));
        assertTrue(snow.x > 0.98F && snow.y < -0.1F && Math.abs(snow.z) < 1e-4, snow.toString());
    }

    @Test
    void leavesLandAndFadeAndTakeTheirPaletteTint() {
        // The vertical-velocity argument carries the leaf palette id rather than a speed.
        List<Quad> landed = life(WindParticles.LEAF, 64.2, 0.0, LeafParticle.Palette.FOLIAGE, 0.0);
        // Up to 7 ticks falling the 0.2 (the first fall speed is drawn), then 14; an unlanded leaf lives 90 or more.
        assertTrue(landed.size() <= 30, "lived " + landed.size());
        // A leaf fades after it lands, so its last quad is nearly transparent.
        assertTrue(landed.get(landed.size() - 1).alpha() < 0.2F);
        // Started at y 200, the leaf cannot land within the run and must live at least 90 ticks.
        assertTrue(life(WindParticles.LEAF, 200.0, 0.05, LeafParticle.Palette.FOLIAGE, 0.0).size() >= 90);

        Quad cherry = life(WindParticles.LEAF, 200.0, 0.0, LeafParticle.Palette.CHERRY, 0.0).get(0);
        Quad foliage = life(WindParticles.LEAF, 200.0, 0.0, LeafParticle.Palette.FOLIAGE, 0.0).get(0);
        // Palette id 9 is not one of the named palettes, and it must tint the same way as FOLIAGE.
        Quad unknown = life(WindParticles.LEAF, 200.0, 0.0, 9, 0.0).get(0);
        Quad spruce = life(WindParticles.LEAF, 200.0, 0.0, LeafParticle.Palette.SPRUCE, 0.0).get(0);
        // Red over green of the level's foliage colour, unpacked from its 0xRRGGBB bytes; the
        // foliage tint must keep this ratio.
        float biomeRatio = ((Main.FOLIAGE >> 16) & 0xFF) / (float) ((Main.FOLIAGE >> 8) & 0xFF);
        assertTrue(cherry.r() > cherry.g());
        assertEquals(biomeRatio, foliage.r() / foliage.g(), 1e-3);
        assertEquals(biomeRatio, unknown.r() / unknown.g(), 1e-3);
        // The spruce tint has equal red and blue.
        assertEquals(spruce.r(), spruce.b());
    }
}
