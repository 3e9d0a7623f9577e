// Stand-in for the Minecraft client's start, written from this mod's calls; no registry here serves the game.
// It does the host's part only: loads the client entrypoints of fabric.mod.json, builds a small world, and
// runs ticks, frames and typed lines.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.joml.Quaternionf;

/**
 * Minecraft's own Main parses launch options and opens the game; this one instead starts the mod's
 * entrypoints and then runs lines from standard input until quit or end of input.
 */
public final class Main {
    public static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    /** Foliage colour of every biome the host sets. */
    public static final int FOLIAGE = 0x77AB2F;
    private static final String USAGE = "usage: /<command> | tick <n> | biome <id> <temperature> <true|false>"
            + " | time <clock ticks> | rain <0..1> | particles all|decreased|minimal | pause true|false | quit";

    private Main() {
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String out = run(line.trim());
            if (!out.isEmpty()) {
                System.out.println(out);
            }
        }
    }

    /** Calls each client entrypoint of fabric.mod.json, hands out the dispatcher, then puts the player in the world. */
    public static void start() throws IOException, ReflectiveOperationException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("No fabric.mod.json on the classpath");
            }
            for (JsonElement entry : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        // Fabric hands command callbacks a CommandBuildContext as the second argument; this host
        // passes the particle type registry instead.
        ClientCommandRegistrationCallback.EVENT.listeners()
                .forEach(callback -> callback.register(DISPATCHER, BuiltInRegistries.PARTICLE_TYPE));
        Minecraft mc = Minecraft.getInstance();
        mc.level = world();
        mc.player = new LocalPlayer(0.5, 64.0, 0.5);
    }

    /** Grass whose top is y = 64 over 96 x 96 blocks, a sand patch, and five trees of different leaves. */
    public static ClientLevel world() {
        ClientLevel level = new ClientLevel(48, 1L);
        for (int x = -48; x < 48; x++) {
            for (int z = -48; z < 48; z++) {
                boolean sand = x >= 4 && x < 16 && z >= -16 && z < -4;
                level.setBlock(new BlockPos(x, 63, z), (sand ? Blocks.SAND : Blocks.GRASS_BLOCK).defaultBlockState());
            }
        }
        Block[] leaves = {Blocks.OAK_LEAVES, Blocks.BIRCH_LEAVES, Blocks.CHERRY_LEAVES, Blocks.SPRUCE_LEAVES,
                Blocks.AZALEA_LEAVES};
        for (int i = 0; i < leaves.length; i++) {
            int tx = -12 + 6 * i;
            for (int y = 64; y < 67; y++) {
                level.setBlock(new BlockPos(tx, y, 8), Blocks.OAK_LOG.defaultBlockState());
            }
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    for (int y = 67; y < 69; y++) {
                        level.setBlock(new BlockPos(tx + dx, y, 8 + dz), leaves[i].defaultBlockState());
                    }
                }
            }
        }
        level.setBiome("minecraft:plains", new Biome(0.8F, true, FOLIAGE));
        return level;
    }

    /** Runs one typed line and returns what it prints (command feedback goes to standard output itself). */
    public static String run(String line) {
        Minecraft mc = Minecraft.getInstance();
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                DISPATCHER.execute(line.substring(1), new FabricClientCommandSource());
                return "";
            }
            switch (words[0]) {
                case "" -> {
                    return "";
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        tick();
                    }
                    return report(render());
                }
                case "biome" -> mc.level.setBiome(words[1], new Biome(Float.parseFloat(words[2]), bool(words[3]), FOLIAGE));
                case "time" -> mc.level.clockTime = Long.parseLong(words[1]);
                case "rain" -> {
                    float rain = Float.parseFloat(words[1]);
                    if (rain < 0.0F || rain > 1.0F) {
                        return USAGE;
                    }
                    mc.level.rainLevel = rain;
                }
                case "particles" -> mc.options.particles().set(ParticleStatus.valueOf(words[1].toUpperCase(Locale.ROOT)));
                case "pause" -> mc.paused = bool(words[1]);
                default -> {
                    return USAGE;
                }
            }
            return "ok";
        } catch (CommandSyntaxException e) {
            return e.getMessage();
        } catch (RuntimeException e) {
            return USAGE;
        }
    }

    private static boolean bool(String word) {
        if (!word.equals("true") && !word.equals("false")) {
            throw new IllegalArgumentException(word);
        }
        return word.equals("true");
    }

    /** One client tick: world time and particles (unless paused), then END_CLIENT_TICK. */
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (!mc.isPaused()) {
            mc.level.tick();
            mc.particleEngine.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(mc));
    }

    public record Frame(SubmitNodeCollector submits, QuadParticleRenderState quads) {
    }

    /** One frame from the player's eyes: COLLECT_SUBMITS, then every live quad particle. */
    public static Frame render() {
        Minecraft mc = Minecraft.getInstance();
        Camera camera = new Camera(mc.player.getEyePosition(), new Quaternionf());
        SubmitNodeCollector submits = new SubmitNodeCollector();
        LevelRenderContext context = new LevelRenderContext(
                new LevelRenderState(new CameraRenderState(camera.position())), new PoseStack(), submits);
        LevelRenderEvents.COLLECT_SUBMITS.listeners().forEach(listener -> listener.collectSubmits(context));
        QuadParticleRenderState quads = new QuadParticleRenderState();
        mc.particleEngine.extract(quads, camera, mc.getDeltaTracker().getGameTimeDeltaPartialTick(false));
        return new Frame(submits, quads);
    }

    /** The report line; it starts a new count of spawned particles. */
    private static String report(Frame frame) {
        Minecraft mc = Minecraft.getInstance();
        Map<String, Integer> vertices = new TreeMap<>();
        frame.submits().buffers.forEach((type, buffer) -> vertices.put(type.name(), buffer.vertices.size()));
        String line = "time " + mc.level.getGameTime() + " | live " + mc.particleEngine.liveCounts() + " | spawned "
                + mc.particleEngine.spawned + " | vertices " + vertices + " | quads " + frame.quads().quads.size();
        mc.particleEngine.spawned.clear();
        return line;
    }
}
