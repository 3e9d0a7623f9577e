package dev.galvimex.windy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration holder for Windy. Values are loaded on startup, persisted to a
 * single file in the standard modloader config directory, and grouped into their own
 * sections during save. Values are read through the accessor methods of {@link #get()}.
 *
 * <p>Two legacy configs - {@code zephyr.json} (the living-wind) and
 * {@code driftmote.json} (the ambient particles) - are read on every load as seed
 * values, so existing users keep their tuning. Any keys present in {@code windy.json}
 * then take priority. The legacy files are only read, never touched or deleted.
 *
 * <h2>On-disk format</h2>
 * The reader is forgiving - it looks values up by key name, falling back to the current
 * value on any missing or malformed entry, so a hand-edited file never breaks the mod.
 * The writer only ever emits known keys, so unknown entries in the file are dropped on the
 * next save. Comments are emitted as {@code "_comment_<key>"} entries beside every field
 * so the file is self-documenting in any plain editor.
 */
public final class WindyConfig {
	/**
	 * Single shared instance. The field initialisers below are the built-in defaults that every
	 * missing or malformed key falls back to.
	 */
	private static final WindyConfig INSTANCE = new WindyConfig();
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * windy.json stores these by name but the legacy files store them by ordinal, so reordering
	 * the constants changes how legacy values map.
	 */
	public enum Intensity {
		OFF, SUBTLE, NORMAL, LIVELY
	}

	public enum Density {
		OFF, SUBTLE, LUSH, DENSE
	}

	// --- general: "How much wind... and how far it reaches." ---
	private boolean enabled = true;
	private Intensity intensity = Intensity.NORMAL;
	private int radius = 18;
	private int gustiness = 65;

	// --- effects: Individual wind effects. ---
	private boolean stripes = true;
	private boolean motes = true;
	private boolean wisps = true;
	private boolean leaves = true;
	private boolean snow = true;
	private boolean dust = true;

	// --- ambient: "Ambient motes that hang in the air of each biome." ---
	private boolean ambientEnabled = true;
	private Density ambientDensity = Density.LUSH;
	private int ambientRadius = 18;
	private boolean fireflies = true;
	private boolean pollen = true;
	private boolean heatDust = true;
	private boolean embers = true;
	private boolean snowSparkle = true;
	private boolean cherryPetals = true;
	private boolean dayNightAware = true;
	private boolean weatherAware = true;
	private boolean respectEnclosure = true;

	// --- compatibility: "How Windy behaves alongside vanilla settings." ---
	private boolean respectVanillaParticleSetting = true;

	private WindyConfig() {}

	public static WindyConfig get() {
		return INSTANCE;
	}

	// --- general accessors ---
	public boolean enabled() { return enabled; }
	public Intensity intensity() { return intensity; }
	public int radius() { return radius; }
	public int gustiness() { return gustiness; }

	// --- effects accessors ---
	public boolean stripes() { return stripes; }
	public boolean motes() { return motes; }
	public boolean wisps() { return wisps; }
	public boolean leaves() { return leaves; }
	public boolean snow() { return snow; }
	public boolean dust() { return dust; }

	// --- compatibility accessor ---
	public boolean respectVanillaParticleSetting() { return respectVanillaParticleSetting; }

	// --- ambient accessors ---
	public boolean ambientEnabled() { return ambientEnabled; }
	public Density ambientDensity() { return ambientDensity; }
	public int ambientRadius() { return ambientRadius; }
	public boolean fireflies() { return fireflies; }
	public boolean pollen() { return pollen; }
	public boolean heatDust() { return heatDust; }
	public boolean embers() { return embers; }
	public boolean snowSparkle() { return snowSparkle; }
	public boolean cherryPetals() { return cherryPetals; }
	public boolean dayNightAware() { return dayNightAware; }
	public boolean weatherAware() { return weatherAware; }
	public boolean respectEnclosure() { return respectEnclosure; }

	private static Path configPath() {
		return FabricLoader.getInstance().getConfigDir().resolve("windy.json");
	}

	/**
	 * Load {@code config/windy.json}. Values are first seeded from the legacy
	 * {@code zephyr.json} + {@code driftmote.json} one key at a time so existing tuning
	 * carries over, then overridden by {@code windy.json}, then the fresh grouped file is
	 * written. The writer drops any keys it doesn't recognise.
	 */
	public static void load() {
		// Both legacy files are read on every load, not only the first. Once windy.json holds
		// every key, its values override them. A missing legacy file yields null and leaves the
		// field defaults in place.
		JsonObject legacy = readJson(FabricLoader.getInstance().getConfigDir().resolve("zephyr.json"),
				"Seeding config defaults from legacy config/zephyr.json.");
		JsonObject legacyAmbient = readJson(FabricLoader.getInstance().getConfigDir().resolve("driftmote.json"),
				"Seeding ambient-mote defaults from legacy config/driftmote.json.");
		INSTANCE.applyLegacy(legacy, legacyAmbient);

		// No found-message is logged here, so a missing windy.json on first run stays silent.
		JsonObject root = readJson(configPath(), null);
		if (root != null) {
			INSTANCE.applyOwn(root);
		}

		// This always rewrites windy.json. The first run creates it, clamped values and canonical
		// enum names replace what was read, and unknown keys are dropped.
		save();
	}

	/** Seed everything from the two pre-merge files, legacy key names, missing keys defaulted. */
	private void applyLegacy(JsonObject old, JsonObject oldAmbient) {
		// Each field's current value is its fallback, so a key absent from the legacy file keeps
		// the built-in default.
		enabled = bool(old, "enabled", enabled);
		// Legacy files store intensity and density as ordinals, not names. enumAt clamps them, so
		// 7 becomes LIVELY and -1 becomes OFF. A missing key resets to the ordinal default given
		// here rather than keeping the current value.
		intensity = enumAt(Intensity.values(), integer(old, "intensity", Intensity.NORMAL.ordinal()));
		radius = clamp(integer(old, "radius", radius), 8, 48);
		gustiness = clamp(integer(old, "gustiness", gustiness), 0, 100);
		stripes = bool(old, "stripes", stripes);
		motes = bool(old, "motes", motes);
		wisps = bool(old, "wisps", wisps);
		leaves = bool(old, "leaves", leaves);
		snow = bool(old, "snow", snow);
		dust = bool(old, "dust", dust);
		respectVanillaParticleSetting = bool(old, "respectVanillaParticleSetting", respectVanillaParticleSetting);

		// Ambient values come from the second file, whose "enabled" and "radius" keys are separate
		// from the general ones above.
		ambientEnabled = bool(oldAmbient, "enabled", ambientEnabled);
		ambientDensity = enumAt(Density.values(), integer(oldAmbient, "density", Density.LUSH.ordinal()));
		// Ambient radius allows up to 64 while the general radius stops at 48. The comments
		// written by save state the same ranges.
		ambientRadius = clamp(integer(oldAmbient, "radius", ambientRadius), 8, 64);
		fireflies = bool(oldAmbient, "fireflies", fireflies);
		pollen = bool(oldAmbient, "pollen", pollen);
		heatDust = bool(oldAmbient, "heatDust", heatDust);
		embers = bool(oldAmbient, "embers", embers);
		snowSparkle = bool(oldAmbient, "snowSparkle", snowSparkle);
		cherryPetals = bool(oldAmbient, "cherryPetals", cherryPetals);
		dayNightAware = bool(oldAmbient, "dayNightAware", dayNightAware);
		weatherAware = bool(oldAmbient, "weatherAware", weatherAware);
		respectEnclosure = bool(oldAmbient, "respectEnclosure", respectEnclosure);
	}

	/** Apply windy.json's own section/key layout over the current values. */
	private void applyOwn(JsonObject root) {
		// section returns null for an absent or non-object section, and every reader treats null
		// as a missing key, so a whole section may be omitted.
		JsonObject general = section(root, "general");
		enabled = bool(general, "enabled", enabled);
		// Names match case-insensitively, so "lively" loads as LIVELY. An unknown name keeps the
		// current value.
		intensity = enumOf(Intensity.values(), string(general, "intensity", intensity.name()), intensity);
		// Out-of-range numbers are clamped rather than rejected: a radius of 100 loads as 48, and
		// 2 loads as 8.
		radius = clamp(integer(general, "radius", radius), 8, 48);
		gustiness = clamp(integer(general, "gustiness", gustiness), 0, 100);

		JsonObject effects = section(root, "effects");
		stripes = bool(effects, "stripes", stripes);
		motes = bool(effects, "motes", motes);
		wisps = bool(effects, "wisps", wisps);
		leaves = bool(effects, "leaves", leaves);
		snow = bool(effects, "snow", snow);
		dust = bool(effects, "dust", dust);

		JsonObject ambient = section(root, "ambient");
		ambientEnabled = bool(ambient, "enabled", ambientEnabled);
		ambientDensity = enumOf(Density.values(), string(ambient, "density", ambientDensity.name()), ambientDensity);
		ambientRadius = clamp(integer(ambient, "radius", ambientRadius), 8, 64);
		fireflies = bool(ambient, "fireflies", fireflies);
		pollen = bool(ambient, "pollen", pollen);
		heatDust = bool(ambient, "heatDust", heatDust);
		embers = bool(ambient, "embers", embers);
		snowSparkle = bool(ambient, "snowSparkle", snowSparkle);
		cherryPetals = bool(ambient, "cherryPetals", cherryPetals);
		dayNightAware = bool(ambient, "dayNightAware", dayNightAware);
		weatherAware = bool(ambient, "weatherAware", weatherAware);
		respectEnclosure = bool(ambient, "respectEnclosure", respectEnclosure);

		JsonObject compat = section(root, "compatibility");
		respectVanillaParticleSetting = bool(compat, "respectVanillaParticleSetting", respectVanillaParticleSetting);
	}

	/** Emit the grouped, fully-commented config/windy.json. */
	public static void save() {
		WindyConfig c = INSTANCE;
		JsonObject root = new JsonObject();

		JsonObject general = new JsonObject();
		general.addProperty("_comment", "How much wind there is and how far it reaches.");
		put(general, "enabled", c.enabled, "Master switch for the living wind.");
		put(general, "intensity", c.intensity.name(), "How much of the wind you see per tick. OFF stops it entirely. One of: OFF, SUBTLE, NORMAL, LIVELY.");
		put(general, "radius", c.radius, "How far around you the wind is drawn, in blocks. 8-48.");
		put(general, "gustiness", c.gustiness, "How often the wind gathers into a gust, as a percentage. 0 keeps the world calm. 0-100.");
		root.add("general", general);

		JsonObject effects = new JsonObject();
		effects.addProperty("_comment", "Individual wind effects.");
		put(effects, "stripes", c.stripes, "Long flowing ribbons of air that snake downwind and follow the land over hills.");
		put(effects, "motes", c.motes, "Tiny specks tumbling in the current, everywhere the wind reaches.");
		put(effects, "wisps", c.wisps, "Pale streaks that ride the wind while a gust is up.");
		put(effects, "leaves", c.leaves, "Leaves pulled from tree canopies, tinted to each biome's own foliage.");
		put(effects, "snow", c.snow, "Snow whipped near-horizontal while it snows in cold biomes.");
		put(effects, "dust", c.dust, "Dry motes lifted off sand in hot, rainless biomes.");
		root.add("effects", effects);

		JsonObject ambient = new JsonObject();
		ambient.addProperty("_comment", "Ambient motes that hang in the air of each biome.");
		put(ambient, "enabled", c.ambientEnabled, "Master switch for the ambient biome motes.");
		put(ambient, "density", c.ambientDensity.name(), "How much living air to emit. OFF stops it entirely. One of: OFF, SUBTLE, LUSH, DENSE.");
		put(ambient, "radius", c.ambientRadius, "Radius of the sphere around you that motes appear in, in blocks. 8-64.");
		put(ambient, "fireflies", c.fireflies, "Warm motes over swamps and forests after dark.");
		put(ambient, "pollen", c.pollen, "Spores drifting through jungles, flower forests and lush caves by day.");
		put(ambient, "heatDust", c.heatDust, "Fine ash skidding across deserts, badlands and savannas.");
		put(ambient, "embers", c.embers, "Embers, flame flecks and smoke near lava and in the volcanic Nether.");
		put(ambient, "snowSparkle", c.snowSparkle, "Sparkling snow motes on frozen peaks and snowy biomes.");
		put(ambient, "cherryPetals", c.cherryPetals, "Blossom petals swirling through cherry groves.");
		put(ambient, "dayNightAware", c.dayNightAware, "Fireflies come out at dusk; spores and dust show by day.");
		put(ambient, "weatherAware", c.weatherAware, "Fade outdoor motes out during rain and thunder.");
		put(ambient, "respectEnclosure", c.respectEnclosure, "Damp outdoor motes when you can't see the sky (indoors / deep underground).");
		root.add("ambient", ambient);

		JsonObject compat = new JsonObject();
		compat.addProperty("_comment", "How Windy behaves alongside vanilla settings.");
		put(compat, "respectVanillaParticleSetting", c.respectVanillaParticleSetting, "Ease off when the vanilla particle setting is Decreased, and stop on Minimal.");
		root.add("compatibility", compat);

		// A failed write is logged and swallowed. The values already in memory stay in effect.
		try {
			Path path = configPath();
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(root));
		} catch (Exception e) {
			Windy.LOGGER.warn("[Windy] Could not write config/windy.json", e);
		}
	}

	// --- save helpers: every property is paired with its dedicated "_comment_<key>" line ---

	private static void put(JsonObject o, String key, boolean value, String comment) {
		// The comment entry is added before its value, and Gson keeps insertion order, so it
		// prints directly above the key it describes.
		o.addProperty("_comment_" + key, comment);
		o.addProperty(key, value);
	}

	private static void put(JsonObject o, String key, int value, String comment) {
		o.addProperty("_comment_" + key, comment);
		o.addProperty(key, value);
	}

	private static void put(JsonObject o, String key, String value, String comment) {
		o.addProperty("_comment_" + key, comment);
		o.addProperty(key, value);
	}

	// --- load helpers ---

	private static JsonObject section(JsonObject root, String name) {
		return (root == null || !root.has(name) || !root.get(name).isJsonObject()) ? null : root.getAsJsonObject(name);
	}

	/** Read a JSON object file, or null if it's missing/malformed. Logs {@code foundMessage} when it is non-null and the file was read. */
	private static JsonObject readJson(Path path, String foundMessage) {
		try {
			// A missing file returns null silently. Only an existing file that cannot be read or
			// parsed logs a warning.
			if (!Files.exists(path)) {
				return null;
			}
			JsonElement parsed = JsonParser.parseString(Files.readString(path));
			// Valid JSON that is not an object, such as a top-level array, is treated like a
			// missing file, without a warning.
			if (!parsed.isJsonObject()) {
				return null;
			}
			// The message is logged only once the file has parsed as an object.
			if (foundMessage != null) {
				Windy.LOGGER.info("[Windy] " + foundMessage);
			}
			return parsed.getAsJsonObject();
		} catch (Exception e) {
			Windy.LOGGER.warn("[Windy] Could not read " + path.getFileName() + ", using built-in defaults", e);
			return null;
		}
	}

	private static boolean bool(JsonObject o, String key, boolean def) {
		try {
			// An explicit JSON null or a nested object throws inside Gson and falls back to def.
			return (o == null || !o.has(key)) ? def : o.get(key).getAsBoolean();
		} catch (Exception ignored) {
			return def;
		}
	}

	private static int integer(JsonObject o, String key, int def) {
		try {
			// A non-numeric string such as "wide" throws NumberFormatException and falls back to
			// def.
			return (o == null || !o.has(key)) ? def : o.get(key).getAsInt();
		} catch (Exception ignored) {
			return def;
		}
	}

	private static String string(JsonObject o, String key, String def) {
		try {
			return (o == null || !o.has(key)) ? def : o.get(key).getAsString();
		} catch (Exception ignored) {
			return def;
		}
	}

	/**
	 * Assumes min <= max, which holds for every call in this class.
	 */
	private static int clamp(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	private static <E extends Enum<E>> E enumAt(E[] values, int ordinal) {
		// Clamping the index means any stored ordinal maps to some constant instead of throwing.
		return values[clamp(ordinal, 0, values.length - 1)];
	}

	private static <E extends Enum<E>> E enumOf(E[] values, String name, E def) {
		for (E v : values) {
			if (v.name().equalsIgnoreCase(name)) {
				return v;
			}
		}
		return def;
	}
}
