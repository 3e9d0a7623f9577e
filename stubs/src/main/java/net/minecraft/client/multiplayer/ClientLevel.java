// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A small world: blocks set by the host (air elsewhere), loaded within {@code radius} blocks of the origin
 * horizontally, one biome, and a rain level and clock the host can set.
 */
public final class ClientLevel implements BlockGetter {
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final int radius;
    private final RandomSource random;
    private Holder<Biome> biome;
    private long gameTime;
    public long clockTime;
    public float rainLevel;

    public ClientLevel(int radius, long seed) {
        this.radius = radius;
        this.random = new RandomSource(seed);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
    }

    public void setBiome(String id, Biome value) {
        biome = new Holder<>(new ResourceKey<>(Identifier.parse(id)), value);
    }

    /** One tick of world time. */
    public void tick() {
        gameTime++;
        clockTime++;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getOverworldClockTime() {
        return clockTime;
    }

    /**
     * Ignores partialTick, unlike Minecraft, which interpolates between the previous and current
     * rain level.
     */
    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    public boolean isLoaded(BlockPos pos) {
        return pos.getX() >= -radius && pos.getX() < radius && pos.getZ() >= -radius && pos.getZ() < radius
                && pos.getY() >= MIN_Y && pos.getY() < MAX_Y;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** One above the highest non-air block of the column, or the bottom of the world. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Every heightmap type counts any non-air block here, unlike Minecraft, where types such
        // as MOTION_BLOCKING skip some blocks.
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (blocks.containsKey(new BlockPos(x, y, z))) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Same biome at every position, unlike Minecraft, where the biome depends on the position.
        return biome;
    }

    public Biome.Precipitation getPrecipitationAt(BlockPos pos) {
        Biome b = biome.value();
        if (!b.hasPrecipitation()) {
            return Biome.Precipitation.NONE;
        }
        return b.getBaseTemperature() < 0.15F ? Biome.Precipitation.SNOW : Biome.Precipitation.RAIN;
    }

    public void addParticle(ParticleOptions options, boolean force, boolean decreased, double x, double y, double z,
            double xd, double yd, double zd) {
        // Drops force and decreased, unlike Minecraft, which uses them in deciding whether to
        // spawn the particle.
        addParticle(options, x, y, z, xd, yd, zd);
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.getInstance().particleEngine.add(this, options, x, y, z, xd, yd, zd);
    }
}
