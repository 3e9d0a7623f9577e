/*
 * Drives WindDirector.INSTANCE with the host's client ticks. It reads the wind back through
 * describe(), gustStrength() and windX(), and uses one reflective write to a private field. Tests
 * cover gust timing against the gustiness setting, freezing while paused or disabled, the gust's
 * rise and decay, and which emitters fire under which biome and weather. They also cover where
 * particles appear relative to blocks, and how the vanilla particle setting scales spawning. The
 * director is one instance shared by every test, so each test starts from Host.reset and usually
 * calm() or startGust() to fix its state.
 */
package dev.galvimex.windy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState.Quad;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * The %d in QUIET takes the gustiness value.
 */
class WindDirectorTest {
    /** Every emitter off, so long runs only advance the wind. */
    private static final String QUIET = "{\"general\": {\"gustiness\": %d}, \"effects\": {\"stripes\": false,"
            + " \"motes\": false, \"wisps\": false, \"leaves\": false, \"snow\": false, \"dust\": false},"
            + " \"ambient\": {\"enabled\": false}}";
    private final WindDirector wind = WindDirector.INSTANCE;

    /**
     * Ticks until describe() contains the given text, giving up after 2000 ticks; on failure the
     * readout becomes the assertion message.
     */
    private void tickUntil(String readout) {
        for (int i = 0; i < 2000 && !wind.describe().contains(readout); i++) {
            Main.tick();
        }
        assertTrue(wind.describe().contains(readout), wind.describe());
    }

    @Test
    void gustsComeAsGustinessSaysAndTheFieldFreezesWhilePausedOrDisabled() {
        Host.reset(QUIET.formatted(100));
        // calm() restarts the wait, so the count below measures one full interval.
        wind.calm();
        double heading = wind.windX();
        int ticks = 0;
        while (!wind.describe().contains("GUST") && ticks < 1300) {
            Main.tick();
            ticks++;
        }
        // At gustiness 100 the first gust must start 1200 ticks after calm, give or take 2, and
        // the heading must have changed by then.
        assertEquals(1200, ticks, 2);
        assertNotEquals(heading, wind.windX());

        Minecraft.getInstance().paused = true;
        String frozen = wind.describe();
        // Host.ticks runs full client ticks; while the game is paused the readout must not change.
        Host.ticks(5);
        assertEquals(frozen, wind.describe());
        Minecraft.getInstance().paused = false;
        // This file holds only enabled false, so the emitters go back to their defaults, yet the
        // wind must still stay frozen.
        Host.config("{\"general\": {\"enabled\": false}}");
        Host.ticks(5);
        assertEquals(frozen, wind.describe());

        Host.config(QUIET.formatted(0));
        wind.calm();
        Host.ticks(1500);
        // At gustiness 0, 1500 ticks after calm the readout still shows the full ~1200 wait, so no
        // gust comes and the countdown does not run down.
        assertTrue(wind.describe().endsWith("calm, next gust in ~1200 ticks"), wind.describe());
    }

    @Test
    void gustEnvelopeRisesHoldsDecaysAndTheReadoutFoldsTheHeading() throws Exception {
        Host.reset(QUIET.formatted(65));
        // Asked for 5.0, the gust holds at 1.4, so strength is capped there; it also starts from
        // zero rather than at full strength.
        wind.startGust(5.0F, 100);
        assertEquals(0.0F, wind.gustStrength());
        tickUntil("(80 ticks left)");
        // 20 ticks into the gust, strength is 0.8 of full (1.12); it is full by 50 ticks left and
        // back to 0.8 of full 20 ticks before the end.
        assertEquals(1.4F * 0.8F, wind.gustStrength(), 1e-4);
        tickUntil("(50 ticks left)");
        assertEquals(1.4F, wind.gustStrength(), 1e-4);
        // The readout gives strength as a percent of 1.0, so 0.8 shows as 80%.
        tickUntil("GUST 80% (20 ticks left)");
        assertEquals(0.8F, wind.gustStrength(), 1e-4);
        tickUntil("calm");
        assertEquals(0.0F, wind.gustStrength());

        // windYaw is private, so the test sets it through reflection.
        Field yaw = WindDirector.class.getDeclaredField("windYaw");
        yaw.setAccessible(true);
        yaw.setFloat(wind, -0.5F);
        // -0.5 radians is about -28.6 degrees, which the readout folds up to 331.
        assertTrue(wind.describe().startsWith("wind heading 331 deg, base "), wind.describe());
    }

    @Test
    void windParticlesSpawnWhereTheirConditionsHold() {
        // Plains by day with no rain and a strong gust running.
        ClientLevel level = Host.reset(null);
        wind.startGust(1.4F, 200);
        Map<String, Integer> plains = Host.ticks(40);
        assertTrue(plains.containsKey("windy:wisp") && plains.containsKey("windy:mote")
                && plains.containsKey("windy:leaf"), plains.toString());
        // Plains must get neither dust nor snow.
        assertFalse(plains.containsKey("windy:dust") || plains.containsKey("windy:snow"), plains.toString());

        level.rainLevel = 1.0F;
        // Rain on plains brings no snow; snow appears only once the biome is switched to snowy
        // plains at temperature 0.
        assertFalse(Host.ticks(20).containsKey("windy:snow"));
        Host.biome("minecraft:snowy_plains", 0.0F, true);
        Map<String, Integer> snowing = Host.ticks(20);
        assertTrue(snowing.containsKey("windy:snow") && !snowing.containsKey("windy:dust"), snowing.toString());

        Host.biome("minecraft:desert", 2.0F, false);
        level.rainLevel = 0.0F;
        assertTrue(Host.ticks(40).containsKey("windy:dust"));
    }

    @Test
    void spawnPointsFollowAirSkySandAndLeafKind() {
        ClientLevel level = Host.reset(null);
        Host.biome("minecraft:desert", 2.0F, false);
        wind.startGust(1.4F, 200);
        // freshQuads gives positions relative to a camera at the player's eyes, so adding the eye
        // position recovers the world point.
        Vec3 eye = Minecraft.getInstance().player.getEyePosition();
        int leaves = 0;
        for (Quad q : Host.freshQuads(60)) {
            BlockPos at = BlockPos.containing(eye.x + q.x(), eye.y + q.y(), eye.z + q.z());
            // The block one below the MOTION_BLOCKING height is the topmost blocking block in that
            // column, where dust and leaves are expected to come from.
            BlockState top = level.getBlockState(new BlockPos(at.getX(),
                    level.getHeight(Heightmap.Types.MOTION_BLOCKING, at.getX(), at.getZ()) - 1, at.getZ()));
            // The particle kind is read from the path of its sprite's name.
            switch (q.sprite().name().getPath()) {
                case "wisp" -> assertTrue(level.getBlockState(at).isAir() && level.canSeeSky(at));
                case "mote" -> assertTrue(level.getBlockState(at).isAir());
                case "dust" -> assertTrue(top.is(BlockTags.SAND));
                case "leaf" -> {
                    leaves++;
                    assertTrue(top.is(BlockTags.LEAVES));
                    // Only cherry leaves may tint red above 0.7, and only spruce leaves may have
                    // red equal to blue.
                    assertEquals(top.is(Blocks.CHERRY_LEAVES), q.r() > 0.7F);
                    assertEquals(top.is(Blocks.SPRUCE_LEAVES), q.r() == q.b());
                }
                default -> {
                }
            }
        }
        // Stops the test from passing when no leaf was sampled.
        assertTrue(leaves > 0);
    }

    @Test
    void vanillaParticleSettingStopsOrHalvesUnlessIgnored() {
        Host.reset(null);
        Minecraft mc = Minecraft.getInstance();
        wind.calm();
        // With the wind calm, mote counts over 200 ticks are compared, first at ALL.
        int all = Host.ticks(200).get("windy:mote");
        mc.options.particles().set(ParticleStatus.DECREASED);
        int decreased = Host.ticks(200).get("windy:mote");
        // DECREASED must spawn about half as many motes, with the ratio within 0.15 of 0.5.
        assertEquals(0.5, decreased / (double) all, 0.15);

        mc.options.particles().set(ParticleStatus.MINIMAL);
        String before = wind.describe();
        // MINIMAL spawns nothing, yet the wind readout must still change.
        assertTrue(Host.ticks(20).isEmpty());
        assertNotEquals(before, wind.describe());
        // Once the vanilla setting is ignored, motes return even at MINIMAL.
        Host.config("{\"compatibility\": {\"respectVanillaParticleSetting\": false}}");
        assertTrue(Host.ticks(20).containsKey("windy:mote"));
    }
}
