/*
 * Runs the windy client commands through the host's Brigadier dispatcher, using a command source
 * that records each feedback message as plain text. One test drives gust, status and calm, then
 * checks both the feedback and WindDirector's state. The other checks that out-of-range,
 * non-numeric, incomplete and unknown commands throw a syntax error and send no feedback. It also
 * checks that the range ends 0.3 and 1.4 are accepted.
 */
package dev.galvimex.windy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class WindyCommandsTest {
    private final List<String> feedback = new ArrayList<>();
    /**
     * Only sendFeedback is overridden; each message's plain string is appended in the order it is
     * sent.
     */
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(Component message) {
            feedback.add(message.getString());
        }
    };

    @Test
    void gustStatusAndCalmDriveTheWind() throws Exception {
        Host.reset(null);
        WindDirector wind = WindDirector.INSTANCE;
        Main.DISPATCHER.execute("windy gust 0.8", source);
        // After 50 ticks the gust's strength has reached exactly 0.8.
        Host.ticks(50);
        assertEquals(0.8F, wind.gustStrength(), 1e-6);
        Main.DISPATCHER.execute("windy status", source);
        // Given no value, gust uses 1.2, as its feedback shows.
        Main.DISPATCHER.execute("windy gust", source);
        Main.DISPATCHER.execute("windy calm", source);
        assertEquals("[Windy] gust incoming at 80%.", feedback.get(0));
        // After those 50 ticks, status must show 140 to 159 ticks left in the gust.
        assertTrue(feedback.get(1).matches("\\[Windy] wind heading \\d+ deg, base \\d+%, GUST 80% \\(1[45]\\d ticks left\\)"),
                feedback.get(1));
        assertEquals("[Windy] gust incoming at 120%.", feedback.get(2));
        assertEquals("[Windy] the air goes still.", feedback.get(3));
        assertEquals(0.0F, wind.gustStrength());
        // Calm sets the strength to zero and restarts the wait at ~1200 ticks.
        assertTrue(wind.describe().endsWith("calm, next gust in ~1200 ticks"), wind.describe());
    }

    @Test
    void outOfRangeMalformedAndIncompleteCommandsAreRefused() throws Exception {
        Host.reset(null);
        // 0.29 and 1.41 sit just outside the accepted 0.3 to 1.4 range, strong is not a number,
        // and bare windy and windy blow have no valid subcommand.
        for (String bad : List.of("windy gust 0.29", "windy gust 1.41", "windy gust strong", "windy", "windy blow")) {
            CommandSyntaxException e = assertThrows(CommandSyntaxException.class, () -> Main.DISPATCHER.execute(bad, source));
            assertFalse(e.getMessage().isBlank());
        }
        // A refused command sends no feedback.
        assertTrue(feedback.isEmpty());
        Main.DISPATCHER.execute("windy gust 0.3", source);
        Main.DISPATCHER.execute("windy gust 1.4", source);
        assertEquals(List.of("[Windy] gust incoming at 30%.", "[Windy] gust incoming at 140%."), feedback);
    }
}
