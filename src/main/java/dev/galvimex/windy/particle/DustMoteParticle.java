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
 * A dry mote on the wind. It keeps its spawn velocity with a slow settling pull and a vertical bob, spins slowly, and
 * fades in and out. Rendered as a single translucent quad tinted tawny and pale.
 */
public class DustMoteParticle extends SingleQuadParticle {

    protected DustMoteParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
            TextureAtlasSprite sprite) {
        super(level, x, y, z, sprite);
        // Start with the spawn velocity.
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        this.hasPhysics = false;
        this.gravity = 0.008F; // a faint settling pull so lifted grain drifts back down
        this.friction = 0.992F;
        // Each mote lives 34 to 59 ticks.
        this.lifetime = 34 + this.random.nextInt(26);
        this.quadSize = 0.13F + this.random.nextFloat() * 0.13F;
        this.rCol = 0.82F + this.random.nextFloat() * 0.08F;
        this.gCol = 0.72F + this.random.nextFloat() * 0.07F;
        this.bCol = 0.52F + this.random.nextFloat() * 0.06F;
        this.alpha = 0.0F;
        // Setting oRoll as well keeps the first frame from interpolating from a zero roll.
        this.roll = this.oRoll = (this.random.nextFloat() - 0.5F) * 1.2F;
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    @Override
    public void tick() {
        // Saved before super.tick so rendering interpolates from last tick's roll to this tick's.
        this.oRoll = this.roll;
        super.tick();
        if (this.removed) {
            return;
        }

        float t = this.age / (float) this.lifetime;
        // Swell in, hang, fade out — so a flock of motes reads as dust on a gust, not a strobe.
        this.alpha = (float) Math.sin(Math.min(1.0F, t) * Math.PI) * 0.6F;
        // Slow steady spin.
        this.roll += 0.02F;
        // A slow vertical bob so the drift isn't a perfectly flat line.
        this.yd += Math.sin(this.age * 0.3) * 0.0008;
    }

    public record Provider(FabricSpriteSet sprites) implements ParticleProvider<SimpleParticleType> {

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz, RandomSource random) {
            return new DustMoteParticle(level, x, y, z, vx, vy, vz, this.sprites.get(random));
        }
    }
}
