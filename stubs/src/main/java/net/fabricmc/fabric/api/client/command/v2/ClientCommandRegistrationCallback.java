// Stand-in for Fabric, written from this mod's calls; no registry here serves it.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.Registry;

/** Fired once at start with the client command dispatcher. */
@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    /** The stand-in has no registry access of its own; the host hands in its particle registry. */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Registry<?> registryAccess);
}
