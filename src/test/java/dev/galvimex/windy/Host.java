package dev.galvimex.windy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState.Quad;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.level.biome.Biome;

/** Starts the stand-in host once, its game folder in a temp dir, and puts back what a test changes. */
final class Host {
    static final Path GAME_DIR;
    static final ClientLevel LEVEL;
    static final LocalPlayer PLAYER;
    private static final String DEFAULT_CONFIG;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("windy-game");
            System.setProperty("gameDir", GAME_DIR.toString());
            Main.start();
            LEVEL = Minecraft.getInstance().level;
            PLAYER = Minecraft.getInstance().player;
            DEFAULT_CONFIG = Files.readString(GAME_DIR.resolve("config/windy.json"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Host() {
    }

    /** The start's world and options by day, the default config, then windyJson (when given) over it. */
    static ClientLevel reset(String windyJson) {
        Minecraft mc = Minecraft.getInstance();
        mc.level = LEVEL;
        mc.player = PLAYER;
        mc.paused = false;
        mc.options.particles().set(ParticleStatus.ALL);
        biome("minecraft:plains", 0.8F, true);
        LEVEL.rainLevel = 0.0F;
        LEVEL.clockTime = 6000L;
        mc.particleEngine.live.clear();
        config(DEFAULT_CONFIG);
        if (windyJson != null) {
            config(windyJson);
        }
        return LEVEL;
    }

    static void biome(String id, float temperature, boolean precipitation) {
        LEVEL.setBiome(id, new Biome(temperature, precipitation, Main.FOLIAGE));
    }

    static void config(String windyJson) {
        try {
            System.setProperty("gameDir", GAME_DIR.toString());
            Files.writeString(GAME_DIR.resolve("config/windy.json"), windyJson);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        WindyConfig.load();
    }

    /** Runs client ticks; returns the particles added per type id meanwhile. */
    static Map<String, Integer> ticks(int n) {
        Map<String, Integer> spawned = Minecraft.getInstance().particleEngine.spawned;
        spawned.clear();
        for (int i = 0; i < n; i++) {
            Main.tick();
        }
        return new TreeMap<>(spawned);
    }

    /** Over n ticks, each tick's new particles as quads where they were added (camera at the player's eyes). */
    static List<Quad> freshQuads(int n) {
        List<Quad> quads = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Minecraft.getInstance().particleEngine.live.clear();
            Main.tick();
            quads.addAll(Main.render().quads().quads);
        }
        return quads;
    }
}
