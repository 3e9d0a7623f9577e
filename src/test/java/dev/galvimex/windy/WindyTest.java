/*
 * Checks that starting the host runs the mod's client entrypoint: afterwards the config file
 * exists, each of the eight wind particle types has a provider whose particle renders with its own
 * windy sprite, and client ticks reach WindDirector. The particle checks go through Fabric's
 * provider registry and extract one particle into a fresh render state. The tick check compares
 * WindDirector's description before and after two Main.tick calls.
 */
package dev.galvimex.windy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galvimex.windy.particle.WindParticles;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Camera;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

class WindyTest {

    @Test
    void startLoadsTheEntrypointWhichWiresConfigParticlesAndTicks() {
        ClientLevel level = Host.reset(null);
        assertTrue(Files.exists(Host.GAME_DIR.resolve("config/windy.json")));

        // The two lists are read in step by index, so a type added to one must go at the same
        // place in the other.
        List<SimpleParticleType> types = List.of(WindParticles.WISP, WindParticles.LEAF, WindParticles.SNOW,
                WindParticles.DUST, WindParticles.MOTE, WindParticles.FIREFLY, WindParticles.POLLEN,
                WindParticles.HEAT_DUST);
        List<String> ids = List.of("wisp", "leaf", "snow", "dust", "mote", "firefly", "pollen", "heat_dust");
        for (int i = 0; i < types.size(); i++) {
            // A type with no registered provider gives null from the registry and fails here with
            // a NullPointerException; the particle starts at (0.5, 80, 0.5) moving 0.1 along x.
            SingleQuadParticle particle = (SingleQuadParticle) ParticleProviderRegistry.getInstance().get(types.get(i))
                    .createParticle(types.get(i), level, 0.5, 80.0, 0.5, 0.1, 0.0, 0.0, level.getRandom());
            QuadParticleRenderState state = new QuadParticleRenderState();
            // A fresh state holds only what this one particle adds, so quad 0 is its own.
            particle.extract(state, new Camera(Vec3.ZERO, new Quaternionf()), 0.0F);
            // The sprite name is checked, not the type id, so a type wired to another type's
            // textures fails here.
            assertEquals("windy:" + ids.get(i), state.quads.get(0).sprite().name().toString());
        }

        String before = WindDirector.INSTANCE.describe();
        // Main.tick ends by calling every END_CLIENT_TICK listener, so a changed description shows
        // that the entrypoint registered a tick listener that updates WindDirector.
        Main.tick();
        Main.tick();
        assertNotEquals(before, WindDirector.INSTANCE.describe());
    }
}
