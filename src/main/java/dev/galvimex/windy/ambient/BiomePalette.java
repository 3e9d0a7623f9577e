/*
 * Maps a biome's path string to a palette of ambient motes, each constant bundling particle
 * suppliers, a time gate, an outdoor flag, a vertical spawn bias and an upward drift. classify
 * picks the first substring family that matches, and AmbianceDirector calls it only when the biome
 * key changes, caching the result. The director then checks enabledIn against the config, honours
 * the time gate, scales its spawn budget for outdoor palettes, and feeds verticalBias and rise
 * into spawning.
 */
package dev.galvimex.windy.ambient;

import dev.galvimex.windy.WindyConfig;
import dev.galvimex.windy.particle.WindParticles;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

/**
 * The ambient-mote vocabulary per biome — pure data plus a tiny classifier, no rendering. Biome families are classified
 * by matching on the biome path, so we never need to enumerate vanilla biome ids.
 */
public enum BiomePalette {

    NONE(List.of(), TimeGate.ALWAYS, false, 0.0F, 0.0F),
    /**
     * Both entries are the same supplier, so every random pick yields a firefly.
     */
    FIREFLIES(List.of(() -> WindParticles.FIREFLY, () -> WindParticles.FIREFLY), TimeGate.DUSK_NIGHT, true, 0.15F,
            0.004F),
    SPORES(List.of(() -> WindParticles.POLLEN, () -> ParticleTypes.SPORE_BLOSSOM_AIR), TimeGate.DAY, true, 0.10F,
            0.002F),
    HEAT_DUST(List.of(() -> WindParticles.HEAT_DUST, () -> ParticleTypes.WHITE_ASH), TimeGate.DAY, true, -0.20F,
            0.006F),
    EMBERS(List.of(() -> ParticleTypes.LAVA, () -> ParticleTypes.FLAME, () -> ParticleTypes.SMALL_FLAME,
            () -> ParticleTypes.SMOKE), TimeGate.ALWAYS, false, 0.15F, 0.030F),
    SOUL_EMBERS(List.of(() -> ParticleTypes.SOUL_FIRE_FLAME, () -> ParticleTypes.SOUL, () -> ParticleTypes.SMOKE),
            TimeGate.ALWAYS, false, 0.15F, 0.030F),
    SNOW(List.of(() -> ParticleTypes.SNOWFLAKE), TimeGate.ALWAYS, true, 0.10F, 0.010F),
    PETALS(List.of(() -> ParticleTypes.CHERRY_LEAVES), TimeGate.ALWAYS, true, 0.25F, 0.020F);

    /**
     * Checked only when day/night awareness is on; day means clock time modulo 24000 is below
     * 12000.
     */
    public enum TimeGate { ALWAYS, DAY, DUSK_NIGHT }

    public final List<Supplier<ParticleOptions>> particles;
    public final TimeGate timeGate;
    /**
     * Only outdoor palettes have their budget cut by rain and by the lack of open sky.
     */
    public final boolean outdoor;
    /**
     * Multiplied by the spawn radius: 0.15 with radius 16 lifts samples 2.4 blocks, while -0.20
     * lowers them 3.2 blocks.
     */
    public final float verticalBias;
    /**
     * Added to each mote's y velocity before the ±0.006 jitter.
     */
    public final float rise;

    BiomePalette(List<Supplier<ParticleOptions>> particles, TimeGate timeGate, boolean outdoor, float verticalBias,
            float rise) {
        this.particles = particles;
        this.timeGate = timeGate;
        this.outdoor = outdoor;
        this.verticalBias = verticalBias;
        this.rise = rise;
    }

    /**
     * Both ember palettes share one toggle, and NONE is never enabled.
     */
    public boolean enabledIn(WindyConfig cfg) {
        return switch (this) {
            case NONE -> false;
            case FIREFLIES -> cfg.fireflies();
            case SPORES -> cfg.pollen();
            case HEAT_DUST -> cfg.heatDust();
            case EMBERS, SOUL_EMBERS -> cfg.embers();
            case SNOW -> cfg.snowSparkle();
            case PETALS -> cfg.cherryPetals();
        };
    }

    /** Classify a biome by its path. More specific families are matched first; unmatched biomes stay silent. */
    public static BiomePalette classify(String path, float temperature, boolean hasPrecipitation) {
        // A null path becomes empty, matches no name, and falls through to the temperature test.
        if (path == null) {
            path = "";
        }
        if (path.contains("soul_sand")) {
            return SOUL_EMBERS;
        }
        if (path.contains("basalt_deltas") || path.contains("nether_wastes") || path.contains("crimson_forest")
                || path.contains("warped_forest")) {
            return EMBERS;
        }
        // Must precede the snow check, since "cherry_grove" also contains "grove".
        if (path.contains("cherry")) {
            return PETALS;
        }
        if (path.contains("swamp") || path.contains("mangrove")) {
            return FIREFLIES;
        }
        if (path.contains("jungle") || path.contains("bamboo") || path.contains("flower_forest")
                || path.contains("lush_caves")) {
            return SPORES;
        }
        if (path.contains("desert") || path.contains("badlands") || path.contains("mesa") || path.contains("savanna")) {
            return HEAT_DUST;
        }
        // Any biome colder than 0.15 that no earlier family matched gets snow, whatever its name.
        if (path.contains("snowy") || path.contains("frozen") || path.contains("ice") || path.contains("grove")
                || path.contains("peak") || path.contains("taiga") || temperature < 0.15F) {
            return SNOW;
        }
        if (path.contains("forest") || path.contains("birch") || path.contains("meadow")) {
            return FIREFLIES;
        }
        return NONE;
    }
}
