// Stand-in for Fabric, written from this mod's calls; no registry here serves it.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

/** Who typed a client command; feedback goes to the console. */
public class FabricClientCommandSource {
    public void sendFeedback(Component message) {
        System.out.println(message.getString());
    }
}
