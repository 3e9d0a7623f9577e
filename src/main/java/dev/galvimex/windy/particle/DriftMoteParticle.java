package dev.galvimex.windy.particle;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A single-sprite tinted quad that drifts from its spawn velocity with a gentle autonomous sway, fading alpha, and
 * optional blink — the shared engine for the ambience motes.
 */
public class DriftMoteParticle extends SingleQuadParticle {

    private final boolean blink;
    private final float baseAlpha;
    // Per-mote phase offset for the sway and blink.
    private final double wanderPhase;

    /**
     * The color is packed as 0xRRGGBB, and any bits above the low 24 are ignored.
     */
    protected DriftMoteParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
            TextureAtlasSprite sprite, int color, boolean blink, float gravity, int lifetime, float size,
            float baseAlpha) {
        super(level, x, y, z, sprite);
        this.blink = blink;
        this.baseAlpha = baseAlpha;

        this.hasPhysics = false;
        this.gravity = gravity;
        // Adds up to half the base lifetime, so a base of 40 gives 40 to 59 ticks; the max guards
        // nextInt against a zero bound when the base is 1.
        this.lifetime = lifetime + this.random.nextInt(Math.max(1, lifetime / 2));
        // Each mote's size is scaled by a factor from 0.7 to 1.3.
        this.quadSize = size * (0.7F + this.random.nextFloat() * 0.6F);

        // Start with the spawn velocity.
        this.xd = dx;
        this.yd = dy;
        this.zd = dz;

        this.rCol = ((color >> 16) & 0xFF) / 255.0F;
        this.gCol = ((color >> 8) & 0xFF) / 255.0F;
        this.bCol = (color & 0xFF) / 255.0F;
        this.alpha = 0.0F; // fades in over the first ticks
        this.wanderPhase = this.random.nextDouble() * Math.PI * 2.0;
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Override
    public void tick() {
        // super.tick moves, ages and may remove the particle, so the sway and fade below only run
        // on live motes.
        super.tick();
        if (this.removed) {
            return;
        }

        double t = this.age + this.wanderPhase;
        // A small sine sway makes individual motes meander, damped each tick.
        this.xd += Math.cos(t * 0.2) * 0.0009;
        this.zd += Math.sin(t * 0.17) * 0.0009;
        this.xd *= 0.94;
        this.zd *= 0.94;

        // In/out fade over the lifetime, with an optional firefly blink.
        float fade = Math.min(1.0F, Math.min(this.age / 5.0F, (this.lifetime - this.age) / 10.0F));
        float a = this.baseAlpha * Math.max(0.0F, fade);
        if (this.blink) {
            // The blink factor swings between 0.6 and 1.0, so a blinking mote never fully
            // vanishes.
            a *= 0.6F + 0.4F * (0.5F + 0.5F * (float) Math.sin(t * 0.3));
        }
        this.alpha = a < 0.0F ? 0.0F : Math.min(a, 1.0F);
    }

    public record Provider(FabricSpriteSet sprites, int color, boolean blink, float gravity, int lifetime, float size,
            float baseAlpha) implements ParticleProvider<SimpleParticleType> {

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z,
                double dx, double dy, double dz, RandomSource random) {
            return new DriftMoteParticle(level, x, y, z, dx, dy, dz, this.sprites.get(random), this.color, this.blink,
                    this.gravity, this.lifetime, this.size, this.baseAlpha);
        }
    }
}
