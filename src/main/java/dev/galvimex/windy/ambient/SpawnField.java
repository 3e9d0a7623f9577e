package dev.galvimex.windy.ambient;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

/**
 * Samples ambient-mote spawn positions around the observer: a random point inside the radius sphere, shifted
 * vertically by the palette's bias, rejected if the block there isn't air.
 */
public final class SpawnField {

    private SpawnField() {
    }

    /**
     * @return a candidate spawn position, or {@code null} if the sample landed in a non-air block.
     */
    public static Vec3 sample(BlockGetter level, Vec3 center, int radius, float verticalBias, RandomSource random) {
        // Uniform random point in a sphere.
        double dist = radius * Math.cbrt(random.nextDouble());
        double theta = random.nextDouble() * Math.PI * 2.0;
        // Taking acos of a uniform value in [-1, 1] keeps directions even instead of bunching at
        // the poles.
        double phi = Math.acos(2.0 * random.nextDouble() - 1.0);
        double dx = dist * Math.sin(phi) * Math.cos(theta);
        double dz = dist * Math.sin(phi) * Math.sin(theta);
        // The bias scales with the radius: 0.15 at radius 16 lifts the sphere by 2.4 blocks.
        double dy = dist * Math.cos(phi) + verticalBias * radius;

        Vec3 pos = new Vec3(center.x + dx, center.y + dy, center.z + dz);
        BlockPos bp = BlockPos.containing(pos);
        // Only air passes, so liquids and solid blocks both reject the sample.
        if (!level.getBlockState(bp).isAir()) {
            return null;
        }
        return pos;
    }
}
