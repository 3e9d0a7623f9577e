package dev.galvimex.windy.particle;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A shed leaf on the wind, tinted by palette (biome foliage, cherry, birch, azalea, spruce). Airborne it flutters,
 * spins and falls with a capped speed; on reaching a floor it lands, settles and fades out.
 *
 * <p>Rendered as a single translucent quad; its spin is carried on the quad's roll.
 */
public class LeafParticle extends SingleQuadParticle {

    /** Palette indices carried in the y velocity argument passed to the provider. */
    public static final class Palette {
        public static final int FOLIAGE = 0;
        public static final int CHERRY = 1;
        public static final int BIRCH = 2;
        public static final int AZALEA = 3;
        public static final int SPRUCE = 4;

        private Palette() {
        }
    }

    private final float flutterPhase;
    private final float spinSpeed;

    /**
     * There is no y velocity parameter; the provider spends that slot on the palette index, and
     * the initial fall is rolled here.
     */
    protected LeafParticle(ClientLevel level, double x, double y, double z, double vx, double vz, int palette,
            TextureAtlasSprite sprite) {
        super(level, x, y, z, sprite);
        // Horizontal spawn velocity plus a slight initial fall.
        this.xd = vx;
        this.yd = -0.02 - this.random.nextDouble() * 0.02;
        this.zd = vz;
        // Physics is on so onGround gets set and the settled branch in tick can run.
        this.hasPhysics = true;
        this.gravity = 0.09F;
        this.friction = 0.985F;
        this.lifetime = 90 + this.random.nextInt(60);
        this.quadSize = 0.125F + this.random.nextFloat() * 0.075F;

        applyPalette(level, x, y, z, palette);
        this.alpha = 0.95F;

        this.flutterPhase = this.random.nextFloat() * ((float) Math.PI * 2.0F);
        this.spinSpeed = (this.random.nextFloat() - 0.5F) * 0.45F;
        this.roll = this.oRoll = this.random.nextFloat() * ((float) Math.PI * 2.0F);
    }

    /**
     * Unknown indices fall back to the biome foliage tint sampled at the spawn block.
     */
    private void applyPalette(ClientLevel level, double x, double y, double z, int palette) {
        float r;
        float g;
        float b;
        switch (palette) {
            case Palette.CHERRY -> {
                r = 0.91F;
                g = 0.65F;
                b = 0.79F;
            }
            case Palette.BIRCH -> {
                r = 0.50F;
                g = 0.66F;
                b = 0.33F;
            }
            case Palette.AZALEA -> {
                r = 0.40F;
                g = 0.62F;
                b = 0.28F;
            }
            case Palette.SPRUCE -> {
                r = 0.38F;
                g = 0.60F;
                b = 0.38F;
            }
            default -> {
                int color = BiomeColors.getAverageFoliageColor(level, BlockPos.containing(x, y, z));
                r = ((color >> 16) & 0xFF) / 255.0F;
                g = ((color >> 8) & 0xFF) / 255.0F;
                b = (color & 0xFF) / 255.0F;
            }
        }
        // A little per-leaf variation so a plume isn't one flat tint.
        float v = 0.85F + this.random.nextFloat() * 0.30F;
        setColor(Math.min(1.0F, r * v), Math.min(1.0F, g * v), Math.min(1.0F, b * v));
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Override
    public void tick() {
        // Saved before super.tick so the rendered spin interpolates between ticks.
        this.oRoll = this.roll;
        super.tick();
        if (this.removed) {
            return;
        }

        if (!this.onGround) {
            // Airborne: add a flutter sway, cap the fall speed and spin.
            this.xd += Math.sin(this.age * 0.22 + this.flutterPhase) * 0.006;
            this.zd += Math.cos(this.age * 0.19 + this.flutterPhase) * 0.006;
            // At most -0.12 blocks per tick of fall, even though gravity keeps pulling.
            if (this.yd < -0.12) {
                this.yd = -0.12; // soft terminal cap so it flutters rather than plummets
            }
            this.roll += this.spinSpeed * 0.35F;
        } else {
            // Settled: shed its momentum and fade out over the last moments.
            this.xd *= 0.4;
            this.zd *= 0.4;
            // Landing cuts the remaining life to 14 ticks but never extends a shorter one.
            if (this.lifetime - this.age > 14) {
                this.age = this.lifetime - 14;
            }
        }

        // Fades over the final 18% of the lifetime: for lifetime 100 it starts at age 82 and is
        // 0.475 at age 91.
        float t = this.age / (float) this.lifetime;
        if (t > 0.82F) {
            this.alpha = 0.95F * (1.0F - (t - 0.82F) / 0.18F);
        }
    }

    public record Provider(FabricSpriteSet sprites) implements ParticleProvider<SimpleParticleType> {

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz, RandomSource random) {
            // The y velocity carries the palette index.
            return new LeafParticle(level, x, y, z, vx, vz, (int) Math.round(vy), this.sprites.get(random));
        }
    }
}
