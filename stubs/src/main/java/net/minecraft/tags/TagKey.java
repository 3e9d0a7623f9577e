// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/** A named group of registered values. */
public record TagKey<T>(Identifier location) {
}
