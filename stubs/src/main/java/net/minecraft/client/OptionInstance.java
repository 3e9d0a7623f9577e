// Stand-in for the Minecraft client, written from this mod's calls; no registry here serves it.
package net.minecraft.client;

/** One option's current value. */
public final class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
