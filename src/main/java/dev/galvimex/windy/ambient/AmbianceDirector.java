package dev.galvimex.windy.ambient;

import dev.galvimex.windy.WindyConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

/**
 * Client-tick orchestrator that fills the player's surroundings with biome-appropriate ambient motes (fireflies, pollen,
 * heat dust, embers, snowflakes, petals). Particles are purely local and cosmetic; the loop is bounded by the configured
 * density and radius.
 */
public final class AmbianceDirector {

    /**
     * The biome cache below lives on this single instance, so every tick must go through INSTANCE.
     */
    public static final AmbianceDirector INSTANCE = new AmbianceDirector();

    /**
     * Starts as null, which never equals a key, so the first tick always classifies.
     */
    private String cachedBiomeKey = null;
    // Re-classified only when the actual biome changes, so the per-tick spawn path stays cheap.
    private BiomePalette cachedPalette = BiomePalette.NONE;

    private AmbianceDirector() {
    }

    public void onClientTick() {
        WindyConfig cfg = WindyConfig.get();
        if (!cfg.ambientEnabled() || cfg.ambientDensity() == WindyConfig.Density.OFF) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null || mc.isPaused()) {
            return;
        }
        RandomSource random = level.getRandom();
        BlockPos feet = player.blockPosition();
        Holder<Biome> biome = level.getBiome(feet);

        // Only the path of the biome key is used, so the namespace doesn't affect classification.
        String key = biome.unwrapKey().map(rk -> rk.identifier().getPath()).orElse("");
        // Classification only reruns when the path changes, so time of day and weather never reach
        // the cached palette.
        if (!key.equals(this.cachedBiomeKey)) {
            this.cachedBiomeKey = key;
            this.cachedPalette = BiomePalette.classify(key, biome.value().getBaseTemperature(),
                    biome.value().hasPrecipitation());
        }
        BiomePalette palette = this.cachedPalette;
        if (palette == BiomePalette.NONE || !palette.enabledIn(cfg) || palette.particles.isEmpty()) {
            return;
        }
        if (cfg.dayNightAware() && palette.timeGate != BiomePalette.TimeGate.ALWAYS) {
            // The overworld clock is taken modulo one day, and ticks 0 to 11999 count as day; e.g.
            // time 30000 gives 6000, which is day.
            boolean daytime = level.getOverworldClockTime() % 24000L < 12000L;
            boolean active = switch (palette.timeGate) {
                case DAY -> daytime;
                case DUSK_NIGHT -> !daytime;
                case ALWAYS -> true;
            };
            if (!active) {
                return;
            }
        }

        // Base budget, scaled by the vanilla particle setting, rain and enclosure.
        double budget = baseBudget(cfg.ambientDensity());
        if (cfg.respectVanillaParticleSetting()) {
            // MINIMAL stops all spawning, DECREASED halves the budget, and any other setting
            // leaves it unchanged.
            switch (mc.options.particles().get()) {
                case MINIMAL -> {
                    return;
                }
                case DECREASED -> budget *= 0.5;
                default -> {
                }
            }
        }
        // Only outdoor palettes fade with rain or enclosure, so nether embers keep their full
        // budget.
        if (palette.outdoor) {
            if (cfg.weatherAware()) {
                // Full rain (level 1.0) zeroes the budget, and the early return below catches
                // that.
                budget *= 1.0 - level.getRainLevel(1.0F);
            }
            if (cfg.respectEnclosure() && !level.canSeeSky(feet)) {
                budget *= 0.7;
            }
        }
        if (budget <= 0.0) {
            return;
        }
        // Probabilistic rounding keeps fractional budgets active (e.g. a 0.75 budget spawns ~75% of ticks).
        int count = (int) Math.floor(budget) + (random.nextDouble() < budget - Math.floor(budget) ? 1 : 0);
        if (count <= 0) {
            return;
        }

        Vec3 center = player.getEyePosition();
        int radius = cfg.ambientRadius();
        for (int i = 0; i < count; i++) {
            Vec3 pos = SpawnField.sample(level, center, radius, palette.verticalBias, random);
            // A sample that lands in a block is dropped, not retried, so enclosed places get fewer
            // motes than the budget.
            if (pos == null) {
                continue;
            }
            // The isEmpty check above guarantees nextInt gets a positive bound.
            ParticleOptions type = palette.particles.get(random.nextInt(palette.particles.size())).get();
            // Each axis gets up to ±0.006 blocks per tick of random drift, and vy adds the
            // palette's rise on top.
            double jitter = 0.012;
            double vx = (random.nextDouble() - 0.5) * jitter;
            double vy = palette.rise + (random.nextDouble() - 0.5) * jitter;
            double vz = (random.nextDouble() - 0.5) * jitter;
            level.addParticle(type, pos.x, pos.y, pos.z, vx, vy, vz);
        }
    }

    /**
     * OFF and any other value give 0; onClientTick has already returned for OFF.
     */
    private static double baseBudget(WindyConfig.Density density) {
        return switch (density) {
            case SUBTLE -> 2.5;
            case LUSH -> 8.0;
            case DENSE -> 18.0;
            default -> 0.0;
        };
    }
}
