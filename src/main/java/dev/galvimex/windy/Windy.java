package dev.galvimex.windy;

import dev.galvimex.windy.ambient.AmbianceDirector;
import dev.galvimex.windy.particle.WindParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-only ambient wind. A slowly-meandering wind field (heading + layered
 * strength + intermittent gusts) drives lightweight particles drifting with the
 * wind, plus traveling wind-stripe ribbons.
 *
 * The visual logic lives in {@link WindDirector}, {@link WindRibbons}, the
 * ambiance director and the particle classes. This class is just wiring.
 */
public final class Windy implements ClientModInitializer {
    public static final String MOD_ID = "windy";
    public static final String VERSION = "1.2.0";
    public static final Logger LOGGER = LoggerFactory.getLogger("Windy");

    @Override
    public void onInitializeClient() {
        // Loaded first because every tick and render handler reads the config.
        WindyConfig.load();

        // Particle container: client particle sprite provider registration.
        WindParticles.registerProviders();

        // Drive the wind field, ambiance and ribbons from the client tick.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Order matters: ribbons read the director's strength and gust, so the director must
            // tick before them.
            WindDirector.INSTANCE.onClientTick();
            AmbianceDirector.INSTANCE.onClientTick();
            WindRibbons.INSTANCE.onClientTick();
        });
        // Traveling wind-stripe ribbons, drawn as camera-facing world geometry.
        LevelRenderEvents.COLLECT_SUBMITS.register(WindRibbons.INSTANCE::onCollectSubmits);

        // /windy debug command (live verification of the wind field).
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> WindyCommands.register(dispatcher));

        LOGGER.info("[Windy] Initialised.");
    }
}
