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
 * A tiny speck tumbling in the current. It drifts on its spawn velocity with small random nudges, spins, and fades in
 * and out. Rendered as a single translucent pale quad.
 */
public class MoteParticle extends SingleQuadParticle {

    private final float spinSpeed;

    protected MoteParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
            TextureAtlasSprite sprite) {
        super(level, x, y, z, sprite);
        // Start with the spawn velocity.
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        this.hasPhysics = false;
        this.gravity = 0.0F;
        this.friction = 0.97F;
        // Each mote lives 40 to 79 ticks.
        this.lifetime = 40 + this.random.nextInt(40);
        this.quadSize = 0.04F + this.random.nextFloat() * 0.03F;
        float grey = 0.85F + this.random.nextFloat() * 0.15F;
        setColor(grey, grey, grey);
        this.alpha = 0.0F;
        this.spinSpeed = (this.random.nextFloat() - 0.5F) * 0.3F;
        this.roll = this.oRoll = this.random.nextFloat() * ((float) Math.PI * 2.0F);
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
        // Small random nudges make it tumble instead of gliding in a straight line.
        this.xd += (this.random.nextDouble() - 0.5) * 0.004;
        this.yd += (this.random.nextDouble() - 0.5) * 0.002;
        this.zd += (this.random.nextDouble() - 0.5) * 0.004;
        this.roll += this.spinSpeed;

        float t = this.age / (float) this.lifetime;
        this.alpha = (float) Math.sin(Math.min(1.0F, t) * Math.PI) * 0.5F;
    }

    public record Provider(FabricSpriteSet sprites) implements ParticleProvider<SimpleParticleType> {

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz, RandomSource random) {
            return new MoteParticle(level, x, y, z, vx, vy, vz, this.sprites.get(random));
        }
    }
}
