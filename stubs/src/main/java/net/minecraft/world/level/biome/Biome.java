// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.world.level.biome;

/** A biome's climate and foliage colour (0xRRGGBB). */
public final class Biome {
    private final float baseTemperature;
    private final boolean hasPrecipitation;
    private final int foliageColor;

    public Biome(float baseTemperature, boolean hasPrecipitation, int foliageColor) {
        this.baseTemperature = baseTemperature;
        this.hasPrecipitation = hasPrecipitation;
        this.foliageColor = foliageColor;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    public boolean hasPrecipitation() {
        return hasPrecipitation;
    }

    public int getFoliageColor() {
        return foliageColor;
    }

    public enum Precipitation {
        NONE, RAIN, SNOW
    }
}
