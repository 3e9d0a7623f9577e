// Stand-in for Fabric, written from this mod's calls; no registry here serves it.
package net.fabricmc.api;

/** A client entrypoint named in fabric.mod.json; the host calls it once at start. */
public interface ClientModInitializer {
    void onInitializeClient();
}
