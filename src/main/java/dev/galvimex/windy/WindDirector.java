package dev.galvimex.windy;

import dev.galvimex.windy.particle.LeafParticle;
import dev.galvimex.windy.particle.WindParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Client-side "wind director": maintains the global wind field (a slowly
 * meandering heading plus a layered strength, with periodic gusts) and turns it
 * into particle spawning every client tick.
 *
 * Heading is stored as a yaw angle and drifts with small noise instead of
 * flipping randomly, so motion reads as an organic wander rather than jitter.
 * Strength is the sum of two sines plus a discrete gust envelope, giving calm
 * stretches punctuated by short bursts.
 */
public final class WindDirector {

    /**
     * Single shared instance; all wind state is mutable and advanced only from onClientTick, so
     * readers get the values from the most recent advanced tick.
     */
    public static final WindDirector INSTANCE = new WindDirector();

    /** Current heading as a yaw angle in radians. */
    private float windYaw;
    /** Slowly varying base strength in [0,1]. */
    private float baseStrength;
    /** Ticks remaining in the current gust (0 = none). */
    private int gustTicksLeft;
    /** Total length of the current gust, for the envelope shape. */
    private int gustDuration;
    /** Peak amplitude of the current gust, 0.3..1.4. */
    private float gustPeak;
    /** Countdown until the next gust may start. */
    private int gustCooldown = 400;
    /** Last computed effective strength, cached so particle emitters read it cheaply. */
    private float lastEffective;
    /** Last game time we ran a full emit pass for, so multiple ticks/frame don't double-spawn. */
    private long lastGameTime = Long.MIN_VALUE;

    private WindDirector() {
        // Random starting heading in [0, 2π); later only small noise is added, so the yaw is never
        // wrapped and can grow past that range.
        this.windYaw = (float) (Math.random() * Math.PI * 2.0);
    }

    /** Unit wind-direction X (cos of current yaw). */
    public double windX() { return Math.cos(this.windYaw); }

    /** Unit wind-direction Z (sin of current yaw). */
    public double windZ() { return Math.sin(this.windYaw); }

    /** Current effective strength in [0, ~1.4] (base + active gust). */
    public float effectiveStrength() { return this.lastEffective; }

    /** Current gust envelope in [0, peak] (0 when calm). */
    public float gustStrength() { return this.gustEnvelope(); }

    /** Force a gust now with the given peak (clamped 0.3..1.4). */
    public void startGust(float peak, int duration) {
        // Duration is not clamped; zero or negative makes the envelope read 0, so the gust has no
        // visible effect.
        this.gustDuration = duration;
        this.gustTicksLeft = duration;
        // startGust leaves gustCooldown untouched, so a forced gust does not delay the next
        // natural one beyond the usual calm countdown.
        this.gustPeak = clamp(peak, 0.3f, 1.4f);
    }

    /** Cut off any active gust and keep wind calm for a while. */
    public void calm() {
        this.gustTicksLeft = 0;
        // Only lengthens the calm: an existing cooldown longer than 1200 ticks is kept.
        this.gustCooldown = Math.max(this.gustCooldown, 1200);
    }

    /** One-line readout for the /windy diagnostic command. */
    public String describe() {
        float gust = this.gustEnvelope();
        // Yaw is unbounded, so floorMod folds it into 0..359; e.g. -0.5 rad is -28.6 deg, rounds
        // to -29 and shows as 331.
        int heading = Math.floorMod(Math.round(Math.toDegrees(this.windYaw)), 360);
        String state;
        if (this.gustTicksLeft > 0) {
            state = String.format("GUST %.0f%% (%d ticks left)", gust * 100.0f, this.gustTicksLeft);
        } else {
            state = String.format("calm, next gust in ~%d ticks", Math.max(0, this.gustCooldown));
        }
        return String.format("wind heading %d deg, base %.0f%%, %s", heading, this.baseStrength * 100.0f, state);
    }

    /** Shaped gust envelope: quick attack, sustain, slow decay. 0..peak. */
    private float gustEnvelope() {
        // Also guards the division below against a zero duration.
        if (this.gustTicksLeft <= 0 || this.gustDuration <= 0) {
            return 0.0f;
        }
        // Progress through the gust, 0 at start; e.g. duration 100 with 80 ticks left gives t =
        // 0.2.
        float t = 1.0f - (float) this.gustTicksLeft / this.gustDuration; // 0 -> 1
        float env;
        // Linear attack over the first quarter, full peak until 65%, then linear decay. Both joins
        // are continuous: 0.25/0.25 and 0.35/0.35 both give 1. With t = 0.2 the envelope is 0.8 of
        // peak.
        if (t < 0.25f) {
            env = t / 0.25f;
        } else if (t > 0.65f) {
            env = (1.0f - t) / 0.35f;
        } else {
            env = 1.0f;
        }
        return this.gustPeak * env;
    }

    /**
     * Early returns happen before lastGameTime is updated, so while disabled or paused the wind is
     * frozen and effectiveStrength keeps its last value.
     */
    public void onClientTick() {
        WindyConfig cfg = WindyConfig.get();
        if (!cfg.enabled() || cfg.intensity() == WindyConfig.Intensity.OFF) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null || mc.isPaused()) {
            return;
        }
        RandomSource rng = level.getRandom();
        long now = level.getGameTime();
        // Advance wind state and emit at most once per game time.
        if (now == this.lastGameTime) {
            return;
        }
        this.lastGameTime = now;

        // ---- Advance the wind field ----------------------------------------
        // Heading: a little gaussian noise each tick so direction wanders
        // without ever snapping.
        this.windYaw += (float) (rng.nextGaussian() * 0.004);

        // Base strength: sum of low-frequency sines -> smooth calm/busy swings.
        this.baseStrength = clamp(0.46f
                + 0.30f * (float) Math.sin(now * 0.00092 + 1.7)
                + 0.22f * (float) Math.sin(now * 0.00027 + 4.1), 0.0f, 1.0f);

        // Gusts: countdown, start, and tick the active one's envelope.
        if (this.gustTicksLeft > 0) {
            // The cooldown does not count down during a gust, so it measures calm ticks only.
            this.gustTicksLeft--;
        } else if (cfg.gustiness() > 0 && --this.gustCooldown <= 0) {
            // Natural gusts peak at 0.6..1.2 and last 70..179 ticks. On this tick t is 0, so the
            // gust contributes nothing until the next tick.
            this.startGust(0.6f + rng.nextFloat() * 0.6f, 70 + rng.nextInt(110));
            // Next gust arrives sooner when gustiness is high.
            this.gustCooldown = 160 + rng.nextInt(1 + (int) (1400 * (1.05f - cfg.gustiness() / 100.0f)));
        }

        float gust = this.gustEnvelope();
        // Maximum before clamping is 0.45 + 1.4 = 1.85, so the upper clamp matters for strong
        // gusts.
        float eff = clamp(this.baseStrength * 0.45f + gust, 0.0f, 1.4f);
        this.lastEffective = eff;

        double wx = Math.cos(this.windYaw);
        double wz = Math.sin(this.windYaw);

        // ---- Emitter density multiplier ------------------------------------
        double densityMul = switch (cfg.intensity()) {
            case SUBTLE -> 0.45;
            case LIVELY -> 2.0;
            default -> 1.0;
        };
        // Honor the vanilla "Particles" graphics setting unless the user opted out.
        boolean force = !cfg.respectVanillaParticleSetting();
        if (cfg.respectVanillaParticleSetting()) {
            ParticleStatus status = mc.options.particles().get();
            if (status == ParticleStatus.MINIMAL) {
                // Wind state has already advanced this tick, so MINIMAL only suppresses spawning,
                // not the wind field.
                return;
            }
            if (status == ParticleStatus.DECREASED) {
                densityMul *= 0.5;
            }
        }

        // Spawn area is a square of half-width up to 32 blocks around the player.
        int radius = Math.min(cfg.radius(), 32);
        double px = player.getX();
        double py = player.getY();
        double pz = player.getZ();
        float rain = level.getRainLevel(1.0f);

        // ---- Wisps: loose, drifting, mostly light --------------------------
        if (cfg.wisps() && eff > 0.24f) {
            // Starts just above the gate; at eff 0.24 the budget is 0.18 per tick, and at eff 1.4
            // it is 5.4 times densityMul.
            double budget = 4.5 * densityMul * (eff - 0.20f);
            int count = poisson(budget, rng);
            for (int i = 0; i < count; i++) {
                double x = px + (rng.nextDouble() * 2.0 - 1.0) * radius;
                double z = pz + (rng.nextDouble() * 2.0 - 1.0) * radius;
                double y = py + (rng.nextDouble() * 14.0 - 4.0);

                BlockPos pos = BlockPos.containing(x, y, z);
                // isLoaded is checked first so unloaded positions are never queried for block
                // state or sky.
                if (!level.isLoaded(pos) || !level.getBlockState(pos).isAir() || !level.canSeeSky(pos)) {
                    continue;
                }

                // Direction is wind with a little turbulence; per-particle speed.
                double speed = 0.28 + 0.30 * eff + rng.nextDouble() * 0.10;
                double vx = wx * speed + rng.nextGaussian() * 0.02;
                double vz = wz * speed + rng.nextGaussian() * 0.02;
                // Offset of 0.45 gives a slight upward bias: the range is -0.009..0.011.
                double vy = (rng.nextDouble() - 0.45) * 0.02;

                level.addParticle(WindParticles.WISP, force, false, x, y, z, vx, vy, vz);
            }
        }

        // ---- Motes: near-still dust drifting in the wind -------------------
        if (cfg.motes()) {
            // Motes never fully stop: at eff 0 the budget is still 1.65 per tick at density 1.
            double budget = 5.5 * densityMul * (0.30 + 0.55 * eff);
            int count = poisson(budget, rng);
            for (int i = 0; i < count; i++) {
                double x = px + (rng.nextDouble() * 2.0 - 1.0) * radius;
                double z = pz + (rng.nextDouble() * 2.0 - 1.0) * radius;
                double y = py + (rng.nextDouble() * 18.0 - 6.0);

                BlockPos pos = BlockPos.containing(x, y, z);
                if (!level.isLoaded(pos) || !level.getBlockState(pos).isAir()) {
                    continue;
                }
                int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
                // Skips spots more than ten blocks below the column's top motion-blocking block.
                if (y < top - 10) {
                    continue;
                }

                double speed = (0.14 + 0.30 * eff) * (0.6 + rng.nextDouble() * 0.4);
                double vx = wx * speed + rng.nextGaussian() * 0.015;
                double vz = wz * speed + rng.nextGaussian() * 0.015;
                double vy = (rng.nextDouble() - 0.40) * 0.015;

                level.addParticle(WindParticles.MOTE, force, false, x, y, z, vx, vy, vz);
            }
        }

        // ---- Leaves: gust-driven torn foliage ------------------------------
        // Leaves lift off the top of the canopy; gusts raise the count sharply.
        if (cfg.leaves()) {
            // Nonzero even when calm: with gust 0 and base 0 the budget is 3.2 × 0.4 × 0.6 = 0.768
            // per tick.
            double budget = 3.2 * densityMul * (0.4 + 1.1 * gust) * (0.6 + 0.4 * baseStrength);
            int count = poisson(budget, rng);
            for (int i = 0; i < count; i++) {
                int x = (int) Math.floor(px + (rng.nextDouble() * 2.0 - 1.0) * radius);
                int z = (int) Math.floor(pz + (rng.nextDouble() * 2.0 - 1.0) * radius);
                int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                // The heightmap value is one above the highest motion-blocking block, so top - 1
                // is that block itself.
                BlockPos leafPos = new BlockPos(x, top - 1, z);
                if (!level.isLoaded(leafPos)) {
                    continue;
                }
                BlockState leaf = level.getBlockState(leafPos);
                if (!leaf.is(BlockTags.LEAVES)) {
                    continue;
                }
                int palette = paletteFor(leaf);
                double lx = x + rng.nextDouble();
                double lz = z + rng.nextDouble();
                double ly = top + 0.05 + rng.nextDouble() * 0.4;

                double speed = 0.10 + 0.22 * eff;
                double vx = wx * speed + rng.nextGaussian() * 0.03;
                double vz = wz * speed + rng.nextGaussian() * 0.03;

                // The y-velocity slot carries the leaf palette index.
                level.addParticle(WindParticles.LEAF, force, false, lx, ly, lz, vx, palette, vz);
            }
        }

        // ---- Snow: torn down from the sky by gusts -------------------------
        // Spawns aloft and lets the wind push it sideways as it falls.
        if (cfg.snow() && rain > 0.1f) {
            double budget = 9.0 * densityMul * rain * (0.55 + 0.8 * gust);
            int count = poisson(budget, rng);
            for (int i = 0; i < count; i++) {
                int x = (int) Math.floor(px + (rng.nextDouble() * 2.0 - 1.0) * radius);
                int z = (int) Math.floor(pz + (rng.nextDouble() * 2.0 - 1.0) * radius);
                int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                // Spawns at least at the surface, or 3 blocks under the player if that is higher,
                // plus up to 9 blocks.
                double y = Math.max(top, py - 3.0) + rng.nextDouble() * 9.0;

                BlockPos pos = BlockPos.containing(x, y, z);
                // Precipitation is checked at the spawn point itself, so only spots where snow
                // falls get snow particles.
                if (!level.isLoaded(pos) || level.getPrecipitationAt(pos) != Biome.Precipitation.SNOW
                        || !level.canSeeSky(pos)) {
                    continue;
                }
                double speed = 0.30 + 0.35 * eff + rng.nextDouble() * 0.08;
                double vx = wx * speed + rng.nextGaussian() * 0.03;
                double vz = wz * speed + rng.nextGaussian() * 0.03;
                double vy = -0.02 - rng.nextDouble() * 0.05; // slow downward fall

                level.addParticle(WindParticles.SNOW, force, false,
                        x + rng.nextDouble(), y, z + rng.nextDouble(), vx, vy, vz);
            }
        }

        // ---- Dust: bulk sand, kicked up by strong gusts --------------------
        // Dry biomes only (no precipitation), spawned just above sand surfaces.
        if (cfg.dust() && rain < 0.05f) {
            double budget = 3.6 * densityMul * (0.4 + 0.9 * gust);
            int count = poisson(budget, rng);
            for (int i = 0; i < count; i++) {
                int x = (int) Math.floor(px + (rng.nextDouble() * 2.0 - 1.0) * radius);
                int z = (int) Math.floor(pz + (rng.nextDouble() * 2.0 - 1.0) * radius);
                int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                BlockPos surface = new BlockPos(x, top - 1, z);
                if (!level.isLoaded(surface) || !level.getBlockState(surface).is(BlockTags.SAND)
                        || level.getPrecipitationAt(surface) != Biome.Precipitation.NONE) {
                    continue;
                }
                // The same rain level gates both snow and dust, and the band between 0.05 and 0.1
                // spawns neither.
                double y = top + 0.2 + rng.nextDouble() * 1.2;
                double speed = 0.16 + 0.28 * eff;
                double vx = wx * speed + rng.nextGaussian() * 0.02;
                double vz = wz * speed + rng.nextGaussian() * 0.02;
                double vy = 0.004 + rng.nextDouble() * 0.006; // gently rising

                level.addParticle(WindParticles.DUST, force, false,
                        x + rng.nextDouble(), y, z + rng.nextDouble(), vx, vy, vz);
            }
        }
    }

    /** Leaf palette index for a leaf block. */
    private static int paletteFor(BlockState leaf) {
        // Returned index must match the palette order the leaf particle expects.
        if (leaf.is(Blocks.CHERRY_LEAVES)) return LeafParticle.Palette.CHERRY;
        if (leaf.is(Blocks.BIRCH_LEAVES)) return LeafParticle.Palette.BIRCH;
        if (leaf.is(Blocks.AZALEA_LEAVES) || leaf.is(Blocks.FLOWERING_AZALEA_LEAVES)) return LeafParticle.Palette.AZALEA;
        if (leaf.is(Blocks.SPRUCE_LEAVES)) return LeafParticle.Palette.SPRUCE;
        return LeafParticle.Palette.FOLIAGE; // every other leaf block
    }

    /** Cheap Poisson-ish count: integer part plus a probabilistic remainder. */
    private static int poisson(double budget, RandomSource rng) {
        // Non-positive budgets yield nothing rather than a negative count.
        if (budget <= 0.0) {
            return 0;
        }
        int base = (int) Math.floor(budget);
        // The mean equals the budget; e.g. 2.3 gives 2, plus 1 with probability 0.3.
        return base + (rng.nextDouble() < (budget - base) ? 1 : 0);
    }

    private static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : Math.min(v, hi);
    }
}
