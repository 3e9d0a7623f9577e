/*
 * Checks how WindyConfig.load builds its settings from up to three JSON files in the game's config
 * folder. zephyr.json and driftmote.json seed the values, windy.json overrides them, and
 * windy.json is then rewritten in grouped sections. Each test uses load() to point gameDir at a
 * JUnit temp folder, write or delete the three files and load them. It then reads back both
 * WindyConfig.get() and the rewritten file. Host.reset runs after each test to restore the host's
 * gameDir and default config.
 */
package dev.galvimex.windy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WindyConfigTest {
    @TempDir
    Path game;

    @AfterEach
    void restore() {
        Host.reset(null);
    }

    private JsonObject load(String zephyr, String driftmote, String windy) throws Exception {
        // Reset puts the host's default config in place first; gameDir is then pointed at this
        // test's temp folder.
        Host.reset(null);
        System.setProperty("gameDir", game.toString());
        Path dir = Files.createDirectories(game.resolve("config"));
        for (String[] file : new String[][] {{"zephyr.json", zephyr}, {"driftmote.json", driftmote}, {"windy.json", windy}}) {
            // Each file is deleted first and written only when its content is not null, so a null
            // argument means that file is absent.
            Files.deleteIfExists(dir.resolve(file[0]));
            if (file[1] != null) {
                Files.writeString(dir.resolve(file[0]), file[1]);
            }
        }
        WindyConfig.load();
        // Returns windy.json as load rewrote it.
        return JsonParser.parseString(Files.readString(dir.resolve("windy.json"))).getAsJsonObject();
    }

    @Test
    void legacyFilesSeedWindyJsonOverridesAndTheRewriteIsGrouped() throws Exception {
        // zephyr gives radius 30, intensity 3 and stripes off; driftmote gives density 0, radius
        // 60 and ambient off; windy.json's general radius of 20 wins over zephyr's 30.
        JsonObject written = load("{\"radius\": 30, \"intensity\": 3, \"stripes\": false}",
                "{\"density\": 0, \"radius\": 60, \"enabled\": false}",
                "{\"general\": {\"radius\": 20, \"bogus\": 1}, \"extra\": {}}");
        WindyConfig c = WindyConfig.get();
        assertEquals(20, c.radius());
        // Intensity 3 maps to LIVELY and density 0 to OFF; driftmote's enabled false sets
        // ambientEnabled, leaving the general switch on.
        assertEquals(WindyConfig.Intensity.LIVELY, c.intensity());
        assertFalse(c.stripes());
        assertEquals(WindyConfig.Density.OFF, c.ambientDensity());
        assertEquals(60, c.ambientRadius());
        assertFalse(c.ambientEnabled());
        assertTrue(c.enabled());

        assertEquals(20, written.getAsJsonObject("general").get("radius").getAsInt());
        assertEquals("LIVELY", written.getAsJsonObject("general").get("intensity").getAsString());
        // The rewrite adds a _comment_radius key next to radius and drops both the unknown bogus
        // key and the extra section.
        assertTrue(written.getAsJsonObject("general").has("_comment_radius"));
        assertFalse(written.getAsJsonObject("effects").get("stripes").getAsBoolean());
        assertEquals("OFF", written.getAsJsonObject("ambient").get("density").getAsString());
        assertTrue(written.getAsJsonObject("compatibility").has("respectVanillaParticleSetting"));
        assertFalse(written.getAsJsonObject("general").has("bogus"));
        assertFalse(written.has("extra"));
    }

    @Test
    void missingMalformedAndWrongTypedValuesFallBack() throws Exception {
        String defaults = Files.readString(Host.GAME_DIR.resolve("config/windy.json"));
        // A truncated file keeps every default, and the rewritten file must equal the host's
        // default one.
        JsonObject written = load(null, null, "{\"general\": {\"radius\": 2");
        assertEquals(JsonParser.parseString(defaults), written);

        load(null, null, "[1, 2]");
        // A top-level array is not an object, so radius falls back to 18.
        assertEquals(18, WindyConfig.get().radius());

        // Each bad value falls back on its own: the string radius gives zephyr's 40 and null
        // enabled gives true. Intensity 5 gives NORMAL, effects as a string leaves stripes on, and
        // the unknown density storm gives LUSH.
        load("{\"radius\": 40}", null, "{\"general\": {\"radius\": \"wide\", \"enabled\": null, \"intensity\": 5},"
                + " \"effects\": \"none\", \"ambient\": {\"fireflies\": {}, \"density\": \"storm\"}}");
        WindyConfig c = WindyConfig.get();
        assertEquals(40, c.radius());
        assertTrue(c.enabled());
        assertEquals(WindyConfig.Intensity.NORMAL, c.intensity());
        assertTrue(c.stripes());
        assertTrue(c.fireflies());
        assertEquals(WindyConfig.Density.LUSH, c.ambientDensity());
    }

    @Test
    void numbersClampAndEnumNamesMatchInAnyCase() throws Exception {
        // Seed numbers are clamped: intensity 7 to LIVELY, gustiness 500 to 100, density -1 to OFF
        // and ambient radius 1 up to 8.
        load("{\"intensity\": 7, \"gustiness\": 500}", "{\"density\": -1, \"radius\": 1}", null);
        WindyConfig c = WindyConfig.get();
        assertEquals(WindyConfig.Intensity.LIVELY, c.intensity());
        assertEquals(100, c.gustiness());
        assertEquals(WindyConfig.Density.OFF, c.ambientDensity());
        assertEquals(8, c.ambientRadius());

        // c was fetched before this load yet reports the new values, so values read through it
        // follow each reload.
        load(null, null, "{\"general\": {\"radius\": 100, \"gustiness\": -5, \"intensity\": \"subtle\"},"
                + " \"ambient\": {\"radius\": 100, \"density\": \"dEnSe\"}}");
        // Radius is capped at 48 and gustiness floored at 0, and enum names match in any letter
        // case.
        assertEquals(48, c.radius());
        assertEquals(0, c.gustiness());
        assertEquals(WindyConfig.Intensity.SUBTLE, c.intensity());
        // Ambient radius tops out at 64.
        assertEquals(64, c.ambientRadius());
        assertEquals(WindyConfig.Density.DENSE, c.ambientDensity());

        load(null, null, "{\"general\": {\"radius\": 2}}");
        // Radius 2 is raised to 8, the same floor as the ambient radius.
        assertEquals(8, c.radius());
    }
}
