// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.resources;

/** A namespaced id such as windy:wisp; the namespace defaults to minecraft. */
public record Identifier(String namespace, String path) {
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
