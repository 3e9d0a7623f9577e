package dev.galvimex.windy.particle;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * Snow whipped near-horizontal. It keeps the wind's sideways push while it sinks slowly, is drawn as a short streak
 * along that slanted travel, and melts away where it lands.
 */
public class SnowStreakParticle extends StreakParticle {

    protected SnowStreakParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
            TextureAtlasSprite sprite) {
        super(level, x, y, z, sprite);
        // Start with the spawn velocity: fast sideways, a slow downward fall.
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        // Physics is on so a flake stops on the ground or a canopy instead of sinking through it.
        this.hasPhysics = true;
        this.gravity = 0.02F;
        this.friction = 0.99F;
        // Each flake lives 30 to 54 ticks.
        this.lifetime = 30 + this.random.nextInt(25);
        this.quadSize = 0.06F + this.random.nextFloat() * 0.05F;
        setColor(0.95F, 0.97F, 1.0F);
        this.alpha = 0.9F;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.removed) {
            return;
        }
        if (this.onGround) {
            // Landed: it melts into the snow cover.
            this.removed = true;
            return;
        }
        // Fades over the final quarter of the lifetime.
        float t = this.age / (float) this.lifetime;
        if (t > 0.75F) {
            this.alpha = 0.9F * (1.0F - (t - 0.75F) / 0.25F);
        }
    }

    public record Provider(FabricSpriteSet sprites) implements ParticleProvider<SimpleParticleType> {

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz, RandomSource random) {
            return new SnowStreakParticle(level, x, y, z, vx, vy, vz, this.sprites.get(random));
        }
    }
}
