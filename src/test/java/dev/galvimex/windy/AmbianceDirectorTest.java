/*
 * Exercises the ambient particle side through the shared test host. Each test resets the world and
 * config with Host.reset, then sets a biome, a time of day and the weather. It then runs client
 * ticks and reads the per-type spawn counts. The palette classifier is also checked directly, as
 * is the spawn-point sampler against a solid cube of grass. Host keeps one static level for every
 * test, so starting each test from reset is what undoes changes made by earlier ones.
 */
package dev.galvimex.windy;

import static dev.galvimex.windy.ambient.BiomePalette.EMBERS;
import static dev.galvimex.windy.ambient.BiomePalette.FIREFLIES;
import static dev.galvimex.windy.ambient.BiomePalette.HEAT_DUST;
import static dev.galvimex.windy.ambient.BiomePalette.NONE;
import static dev.galvimex.windy.ambient.BiomePalette.PETALS;
import static dev.galvimex.windy.ambient.BiomePalette.SNOW;
import static dev.galvimex.windy.ambient.BiomePalette.SOUL_EMBERS;
import static dev.galvimex.windy.ambient.BiomePalette.SPORES;
import static dev.galvimex.windy.ambient.BiomePalette.classify;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galvimex.windy.ambient.SpawnField;

import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * The %s in AMBIENT_ONLY takes a density name; the tests pass it in different letter cases, such
 * as LUSH and dense.
 */
class AmbianceDirectorTest {
    /** Wind emitters off, so only ambient motes are counted. */
    private static final String AMBIENT_ONLY = "{\"general\": {\"enabled\": false}, \"ambient\": {\"density\": \"%s\"}}";

    @Test
    void swampFirefliesComeOutAtNight() {
        ClientLevel level = Host.reset(AMBIENT_ONLY.formatted("LUSH"));
        Host.biome("minecraft:swamp", 0.8F, true);
        // 18000 is midnight on the vanilla clock, while reset leaves it at 6000 (noon); swamp
        // fireflies are expected only after this change.
        level.clockTime = 18000L;
        assertTrue(Host.ticks(5).containsKey("windy:firefly"));
    }

    @Test
    void timeWeatherAndDensityGateThePalette() {
        ClientLevel level = Host.reset(AMBIENT_ONLY.formatted("LUSH"));
        Host.biome("minecraft:swamp", 0.8F, true);
        // Reset left the clock at noon, so the swamp palette must stay silent until night.
        assertTrue(Host.ticks(10).isEmpty());
        Host.biome("minecraft:jungle", 0.95F, true);
        Map<String, Integer> jungle = Host.ticks(10);
        // Either id counts, since the jungle palette may spawn one or the other.
        assertTrue(jungle.containsKey("windy:pollen") || jungle.containsKey("minecraft:spore_blossom_air"));
        // 42000 lands at the same time of day as 18000 once a 24000-tick day is taken off, and the
        // jungle palette must go quiet then.
        level.clockTime = 42000L;
        assertTrue(Host.ticks(10).isEmpty());

        // Host.config replaces the whole file, so the LUSH density from reset is gone here and
        // falls back to its default while day/night gating is turned off.
        Host.config("{\"ambient\": {\"dayNightAware\": false}}");
        assertFalse(Host.ticks(10).isEmpty());
        // Full rain silences the jungle palette.
        level.rainLevel = 1.0F;
        assertTrue(Host.ticks(10).isEmpty());
        // Nether wastes has no precipitation and still spawns while rainLevel stays at 1.0, so
        // rain gates only biomes that can rain.
        Host.biome("minecraft:nether_wastes", 2.0F, false);
        assertFalse(Host.ticks(10).isEmpty());

        // A fresh reset clears the dayNightAware override and the rain before the density
        // comparison.
        Host.reset(AMBIENT_ONLY.formatted("SUBTLE"));
        Host.biome("minecraft:desert", 2.0F, false);
        int subtle = Host.ticks(40).values().stream().mapToInt(Integer::intValue).sum();
        Host.config(AMBIENT_ONLY.formatted("dense"));
        int dense = Host.ticks(40).values().stream().mapToInt(Integer::intValue).sum();
        // The subtle > 0 check stops the test passing trivially when both counts are zero.
        assertTrue(dense > 4 * subtle && subtle > 0, subtle + " / " + dense);
    }

    @Test
    void classifyMatchesTheSpecificFamiliesFirst() {
        assertEquals(PETALS, classify("cherry_grove", 0.5F, true));
        assertEquals(SNOW, classify("grove", -0.2F, true));
        assertEquals(SPORES, classify("flower_forest", 0.7F, true));
        assertEquals(EMBERS, classify("crimson_forest", 2.0F, false));
        assertEquals(SOUL_EMBERS, classify("soul_sand_valley", 2.0F, false));
        assertEquals(FIREFLIES, classify("mangrove_swamp", 0.8F, true));
        assertEquals(HEAT_DUST, classify("eroded_badlands", 2.0F, false));
        assertEquals(FIREFLIES, classify("dark_forest", 0.7F, true));
        // The same dark_forest at 0.1 gives SNOW, so a cold temperature beats the firefly family.
        assertEquals(SNOW, classify("dark_forest", 0.1F, true));
        assertEquals(NONE, classify("plains", 0.8F, true));
        // A null path is accepted and still classified, here as SNOW at temperature 0.
        assertEquals(SNOW, classify(null, 0.0F, true));
    }

    @Test
    void spawnFieldKeepsOnlyAirPointsInTheShiftedSphere() {
        ClientLevel level = Main.world();
        RandomSource random = new RandomSource(7L);
        // Fills a 7x7x7 grass cube, x and z from -3 to 3 and y from 77 to 83, which covers every
        // point within radius 2 of the centre 0.5, 80.5, 0.5.
        for (int x = -3; x <= 3; x++) {
            for (int y = 77; y <= 83; y++) {
                for (int z = -3; z <= 3; z++) {
                    level.setBlock(new BlockPos(x, y, z), Blocks.GRASS_BLOCK.defaultBlockState());
                }
            }
        }
        // With every candidate inside solid grass, sample returns null rather than a point, on
        // each of fifty tries.
        for (int i = 0; i < 50; i++) {
            assertNull(SpawnField.sample(level, new Vec3(0.5, 80.5, 0.5), 2, 0.0F, random));
        }
        for (int i = 0; i < 200; i++) {
            // Centre y 120, radius 10 and shift 0.5 move the sphere's centre to y 125 (120 + 0.5 ×
            // 10); every point returned must lie within 10 of it.
            Vec3 p = SpawnField.sample(level, new Vec3(0.5, 120.0, 0.5), 10, 0.5F, random);
            assertNotNull(p);
            assertTrue(p.subtract(new Vec3(0.5, 125.0, 0.5)).length() <= 10.0);
        }
    }
}
