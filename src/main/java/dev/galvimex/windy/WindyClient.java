/*
 * Wires the client-side listeners: particle providers go on the supplied mod bus, while the wind,
 * ambiance and ribbon singletons and client command registration go on the global Forge bus.
 */
package dev.galvimex.windy;

import dev.galvimex.windy.ambient.AmbianceDirector;
import dev.galvimex.windy.particle.WindParticles;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

/** Client-only event wiring. */
final class WindyClient {
    private WindyClient() {}

    static void init(IEventBus modBus) {
        modBus.addListener(WindParticles::registerProviders);
        // register on an instance subscribes its annotated handler methods.
        MinecraftForge.EVENT_BUS.register(WindDirector.INSTANCE);
        MinecraftForge.EVENT_BUS.register(AmbianceDirector.INSTANCE);
        MinecraftForge.EVENT_BUS.register(WindRibbons.INSTANCE);
        MinecraftForge.EVENT_BUS.addListener(WindyCommands::onRegisterClientCommands);
    }
}
