// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;

/** The client: its level, player, options and particle engine, set up by the host's main. */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public boolean paused;
    private final DeltaTracker deltaTracker = new DeltaTracker();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean isPaused() {
        return paused;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }
}
