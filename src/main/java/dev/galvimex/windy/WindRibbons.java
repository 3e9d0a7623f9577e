package dev.galvimex.windy;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Traveling wind-stripe ribbons: long pale curtain streaks that slide across
 * the landscape on the wind, like air made briefly visible.
 *
 * Client-side simulation: a stripe is a short polyline whose head advects with
 * the wind while the older points trail behind. The chain is drawn as a
 * camera-facing strip, transparent at its ends and densest in its middle.
 * Streaks are born at random spots around the player above the surface and
 * fade in and out with age; they are dropped when too old or too far away.
 */
public final class WindRibbons {

    /**
     * Single shared instance, ticked and rendered through the hooks registered in Windy.
     */
    public static final WindRibbons INSTANCE = new WindRibbons();

    private static final Identifier RIBBON_TEX = Identifier.parse("windy:textures/ribbon.png");

    /** Translucent ribbon texture layer without depth writes. */
    private static final RenderType RIBBON = RenderType.create("windy:ribbon",
            RenderSetup.builder(RenderPipelines.WEATHER_NO_DEPTH_WRITE).withTexture("Sampler0", RIBBON_TEX)
                    .useLightmap().createRenderSetup());

    /**
     * Packed light of 15 block and 15 sky, so ribbons are not darkened by night or shade.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * Trail length cap: the oldest point is dropped once a ribbon has more than this.
     */
    private static final int MAX_POINTS = 24;
    private static final int MAX_RIBBONS = 20;

    private static final class Ribbon {
        final List<Vec3> points = new ArrayList<>(MAX_POINTS);
        double x, y, z;       // head position
        double vx, vy, vz;    // per-tick velocity of the head
        int age;
        int lifetime;
        float width;          // stripe width in blocks
        float phase;
        float speedMul;
    }

    private final List<Ribbon> ribbons = new ArrayList<>();
    /**
     * Ribbon positions belong to one level; a level change clears them.
     */
    private ClientLevel boundLevel;

    private WindRibbons() {}

    /** Client tick: spawn new streaks and advect the existing ones. */
    public void onClientTick() {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        // With no world, all ribbons are dropped so none survive into the next session.
        if (level == null || player == null) {
            ribbons.clear();
            boundLevel = null;
            return;
        }
        // Runs before the pause check, so a level switch while paused still clears stale ribbons.
        if (level != boundLevel) {
            boundLevel = level;
            ribbons.clear();
        }
        if (mc.isPaused()) {
            return;
        }
        WindyConfig cfg = WindyConfig.get();
        // Disabling clears the list, so re-enabling starts empty instead of resuming old streaks.
        if (!cfg.enabled() || !cfg.stripes() || cfg.intensity() == WindyConfig.Intensity.OFF) {
            ribbons.clear();
            return;
        }

        WindDirector wind = WindDirector.INSTANCE;
        // Windy ticks the director first, so these are this tick's values, or the last ones if the
        // director skipped.
        float eff = wind.effectiveStrength();
        float gust = wind.gustStrength();
        double wx = wind.windX();
        double wz = wind.windZ();
        RandomSource rng = level.getRandom();
        double intensityMul = switch (cfg.intensity()) {
            case SUBTLE -> 0.5;
            case LIVELY -> 1.7;
            default -> 1.0;
        };

        // Population rides the wind: swirl into existence when the wind wakes,
        // drain away when it drops. Gust-boosted so bursts show some air.
        int target = (int) Math.min(MAX_RIBBONS, (2.0f + 4.0f * eff + 9.0f * gust) * intensityMul);
        int radius = Math.min(cfg.radius() + 10, 40);

        // At most one spawn per tick, with a 50% chance. Excess ribbons above target are never
        // culled here; they only drain by age or distance.
        if (ribbons.size() < target && rng.nextFloat() < 0.5f) {
            // Spawn at a random spot around the player, a few blocks above the
            // local surface.
            double sx = player.getX() + (rng.nextDouble() * 2.0 - 1.0) * radius;
            double sz = player.getZ() + (rng.nextDouble() * 2.0 - 1.0) * radius;
            BlockPos col = BlockPos.containing(sx, player.getY(), sz);
            if (level.isLoaded(col)) {
                int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, col.getX(), col.getZ());
                Ribbon r = new Ribbon();
                r.x = sx;
                r.y = top + 1.2 + rng.nextDouble() * 4.5;
                r.z = sz;
                r.age = 0;
                r.lifetime = 90 + rng.nextInt(80);  // ~4.5-8.5s at 20 tps
                r.width = 0.05f + rng.nextFloat() * 0.055f;   // sheet-of-air, not a band
                r.phase = rng.nextFloat() * ((float) Math.PI * 2f);
                r.speedMul = 0.8f + rng.nextFloat() * 0.45f;
                // The spawn point is the first trail point; the loop below adds the second on this
                // same tick.
                r.points.add(new Vec3(r.x, r.y, r.z));
                ribbons.add(r);
            }
        }

        double px = player.getX();
        double pz = player.getZ();
        Iterator<Ribbon> it = ribbons.iterator();
        while (it.hasNext()) {
            Ribbon r = it.next();
            r.age++;
            double dx = r.x - px;
            double dz = r.z - pz;
            // Distance is horizontal only; height never culls a ribbon.
            if (r.age > r.lifetime || dx * dx + dz * dz > 56.0 * 56.0) {
                it.remove();
                continue;
            }

            // Advect: wind-aligned drift with a slow sideways sway (stripes
            // weave like flowing fabric), and a soft pull toward a lane above
            // the local surface so they ride over the trees.
            double speed = (0.30 + 0.34 * eff) * r.speedMul;
            // (wx, wz) rotated 90 degrees, perpendicular to the wind.
            double perpX = -wz, perpZ = wx;
            // Sway of ±0.34 across the wind with a period of about 57 ticks.
            double weave = Math.sin(r.age * 0.11 + r.phase) * 0.34;
            r.vx = (wx + perpX * weave) * speed;
            r.vz = (wz + perpZ * weave) * speed;
            r.vy = Math.sin(r.age * 0.07 + r.phase * 2.0f) * 0.022;

            // Vertical velocity is rebuilt from the sine each tick, so the lane pull is only a
            // nudge every fourth tick. Being 3 blocks below the lane adds 0.135 on that tick.
            if (r.age % 4 == 0) {
                BlockPos here = BlockPos.containing(r.x, r.y, r.z);
                if (level.isLoaded(here)) {
                    int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, here.getX(), here.getZ());
                    // Each ribbon keeps a fixed lane offset of up to ±1.6 around two blocks above
                    // the surface.
                    double lane = top + 2.0 + Math.sin(r.phase * 3.0f) * 1.6;
                    r.vy += (lane - r.y) * 0.045;   // hover a few blocks above the canopy
                }
            }

            r.x += r.vx;
            r.y += r.vy;
            r.z += r.vz;
            r.points.add(new Vec3(r.x, r.y, r.z));
            if (r.points.size() > MAX_POINTS) {
                // Keeps a sliding window of the latest MAX_POINTS positions.
                r.points.remove(0);
            }
        }
    }

    // ---------------------------------------------------------------- submit

    public void onCollectSubmits(LevelRenderContext context) {
        if (ribbons.isEmpty()) {
            return;
        }
        WindyConfig cfg = WindyConfig.get();
        if (!cfg.enabled() || !cfg.stripes()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        // Partial tick lets the head move smoothly between client ticks.
        float partial = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        Vec3 cam = context.levelState().cameraRenderState.pos;
        PoseStack poseStack = context.poseStack();
        context.submitNodeCollector().submitCustomGeometry(poseStack, RIBBON,
                (pose, buffer) -> emit(buffer, pose, cam, partial));
    }

    // ----------------------------------------------------------------- build

    private void emit(VertexConsumer buffer, PoseStack.Pose pose, Vec3 cam, float partial) {
        for (Ribbon r : ribbons) {
            int n = r.points.size();
            // A ribbon first draws on its second tick, once it has three points.
            if (n < 3) {
                continue;
            }
            // Fades in over 14 ticks and out over the last 24; e.g. age 7 with lifetime 100 gives
            // 0.5.
            float ageEnv = Math.min(1.0f, r.age / 14.0f) * Math.min(1.0f, (r.lifetime - r.age) / 24.0f);
            if (ageEnv <= 0.02f) {
                continue;
            }
            // Interpolated copy: only the head lives between ticks.
            Vec3[] pts = new Vec3[n];
            for (int i = 0; i < n - 1; i++) {
                pts[i] = r.points.get(i);
            }
            Vec3 head = r.points.get(n - 1);
            // Only the head is extrapolated by its velocity; older points are already fixed.
            pts[n - 1] = head.add(r.vx * partial, r.vy * partial, r.vz * partial);

            for (int i = 0; i < n - 1; i++) {
                // t runs from 0 at the tail to 1 at the head and doubles as the texture v
                // coordinate.
                float t0 = (float) i / (n - 1);
                float t1 = (float) (i + 1) / (n - 1);
                Vec3 s0 = sideAt(pts, i, cam, r.width, t0);
                Vec3 s1 = sideAt(pts, i + 1, cam, r.width, t1);
                int a0 = (int) (alphaAt(t0) * ageEnv * 255.0f);
                int a1 = (int) (alphaAt(t1) * ageEnv * 255.0f);
                if (a0 <= 3 && a1 <= 3) {
                    continue;
                }

                // The u values are inset from 0 and 1 to keep sampling off the texture edges.
                vtx(buffer, pose, cam, pts[i].add(s0), 0.03f, t0, a0);
                vtx(buffer, pose, cam, pts[i].subtract(s0), 0.97f, t0, a0);
                vtx(buffer, pose, cam, pts[i + 1].subtract(s1), 0.97f, t1, a1);
                vtx(buffer, pose, cam, pts[i + 1].add(s1), 0.03f, t1, a1);
            }
        }
    }

    /** Camera-facing side offset at a point, scaled by an along-track taper. */
    private static Vec3 sideAt(Vec3[] pts, int i, Vec3 cam, float width, float t) {
        int n = pts.length;
        // Central difference inside the trail, one-sided at the ends.
        Vec3 along = pts[Math.min(n - 1, i + 1)].subtract(pts[Math.max(0, i - 1)]);
        Vec3 view = pts[i].subtract(cam);
        // Perpendicular to both the trail and the view ray, so the strip faces the camera.
        Vec3 s = along.cross(view);
        double len = s.length();
        // Degenerate when looking straight along the trail; a zero offset collapses that edge.
        if (len < 1.0e-4) {
            return Vec3.ZERO;
        }
        // Widest in the middle of the stripe, narrowing toward both ends.
        double w = width * (0.35 + 0.65 * Math.sin(Math.PI * t));
        return s.scale(w / len);
    }

    /** Alpha along the stripe: transparent tips, optically dense middle. */
    private static float alphaAt(float t) {
        // 0 at both tips and 0.45 at the middle; the 0.65 exponent widens the dense part.
        return (float) Math.pow(Math.sin(Math.PI * t), 0.65) * 0.45f;
    }

    private static void vtx(VertexConsumer buffer, PoseStack.Pose pose, Vec3 cam,
                            Vec3 p, float u, float v, int a) {
        // Camera-relative positions keep float precision far from the world origin.
        buffer.addVertex(pose, (float) (p.x - cam.x), (float) (p.y - cam.y), (float) (p.z - cam.z))
                .setUv(u, v)
                .setColor(235, 245, 252, a)
                .setLight(FULL_BRIGHT);
    }
}
