// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.resources;

/** The id a registered value stands under. */
public record ResourceKey<T>(Identifier identifier) {
}
