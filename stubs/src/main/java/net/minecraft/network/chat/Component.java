// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.network.chat;

/** A chat message. */
public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}
