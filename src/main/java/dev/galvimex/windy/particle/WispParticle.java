package dev.galvimex.windy.particle;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A pale wisp riding a gust. It keeps its spawn velocity with no settling pull, so it runs level with the wind, and
 * swells in and out over a short life. Drawn as a streak along its travel.
 */
public class WispParticle extends StreakParticle {

    protected WispParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
            TextureAtlasSprite sprite) {
        super(level, x, y, z, sprite);
        // Start with the spawn velocity.
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        this.hasPhysics = false;
        this.gravity = 0.0F;
        this.friction = 0.985F;
        // Each wisp lives 24 to 43 ticks.
        this.lifetime = 24 + this.random.nextInt(20);
        this.quadSize = 0.30F + this.random.nextFloat() * 0.15F;
        setColor(0.92F, 0.96F, 1.0F);
        this.alpha = 0.0F;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.removed) {
            return;
        }
        // Swell in and out, fainter than dust, so a gust reads as moving air rather than a flock.
        float t = this.age / (float) this.lifetime;
        this.alpha = (float) Math.sin(Math.min(1.0F, t) * Math.PI) * 0.45F;
    }

    public record Provider(FabricSpriteSet sprites) implements ParticleProvider<SimpleParticleType> {

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz, RandomSource random) {
            return new WispParticle(level, x, y, z, vx, vy, vz, this.sprites.get(random));
        }
    }
}
