// Stand-in for Fabric, written from this mod's calls; no registry here serves it.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    /** Fired once a frame while the level's geometry is collected. */
    public static final Event<CollectSubmits> COLLECT_SUBMITS = new Event<>();

    private LevelRenderEvents() {
    }

    @FunctionalInterface
    public interface CollectSubmits {
        void collectSubmits(LevelRenderContext context);
    }
}
