// Stand-in for Fabric, written from this mod's calls; no registry here serves it.
package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Where the game keeps its files: run/ under the working folder, or the folder the gameDir property names. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("gameDir", "run")).resolve("config");
    }
}
