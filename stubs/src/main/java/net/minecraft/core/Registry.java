// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Values registered under ids; the stand-in only looks ids up. */
public final class Registry<T> {
    private final Map<T, Identifier> ids = new HashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.ids.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }
}
