/*
 * Registers a client-only command tree under "windy" whose subcommands report, start or stop wind
 * through the shared WindDirector singleton. "status" echoes the director's description, "gust"
 * starts a gust at a default or typed strength, and "calm" stills the air; each handler returns 1
 * to signal success.
 */
package dev.galvimex.windy;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

/**
 * Client-side {@code /windy} command tree for quick tuning without leaving the game. It simply
 * drives {@link WindDirector}.
 */
public final class WindyCommands {
	private WindyCommands() {}

	public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
		dispatcher.register(
			ClientCommands.literal("windy")
				.then(ClientCommands.literal("status")
					.executes(ctx -> {
						ctx.getSource().sendFeedback(Component.literal("[Windy] " + WindDirector.INSTANCE.describe()));
						return 1;
					}))
				.then(ClientCommands.literal("gust")
					.executes(ctx -> gust(ctx.getSource(), 1.2f))
					.then(ClientCommands.argument("strength", FloatArgumentType.floatArg(0.3f, 1.4f))
						.executes(ctx -> gust(ctx.getSource(), FloatArgumentType.getFloat(ctx, "strength")))))
				.then(ClientCommands.literal("calm")
					.executes(ctx -> {
						WindDirector.INSTANCE.calm();
						ctx.getSource().sendFeedback(Component.literal("[Windy] the air goes still."));
						return 1;
					}))
		);
	}

	/**
	 * Brigadier rejects typed strengths outside 0.3 to 1.4 before this runs, but the bare "gust"
	 * form passes 1.2.
	 */
	private static int gust(FabricClientCommandSource source, float strength) {
		WindDirector.INSTANCE.startGust(strength, 200);
		// Strength is shown as a whole percentage, e.g. 1.2 formats as "120%".
		source.sendFeedback(Component.literal(String.format("[Windy] gust incoming at %.0f%%.", strength * 100.0f)));
		return 1;
	}
}
