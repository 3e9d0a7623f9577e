// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.util;

import java.util.Random;

/** The game's random numbers, over java.util.Random. */
public class RandomSource extends Random {
    public RandomSource() {
    }

    public RandomSource(long seed) {
        super(seed);
    }
}
