/*
 * Counts uses of a fixed set of command labels by passing each matching player command to
 * Metrics.trackCommand.
 */
package org.CynoVex.cynoVexCore.Utils;

import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {

    private final Metrics metrics;

    public CommandListener(Metrics metrics) {
        this.metrics = metrics;
    }

    // only these commands will be tracked
    private static final Set<String> MY_COMMANDS = Set.of(
            "jsc", "jscapi", "jscr", "jscreload",
            "jscp", "jscplaceholders", "jakubsasinkacore",
            "jakubsasinkastudios", "ni",
            "connection", "manage", "sqlite"
    );

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        String message = event.getMessage();

        // Takes the first word, removes every slash and lowercases it, so "/JSC reload" becomes
        // jsc; a prefixed form such as plugin:jsc does not match.
        String cmd = message.split(" ")[0].replace("/", "").toLowerCase();

        // ignore commands that are not in the whitelist
        if (!MY_COMMANDS.contains(cmd)) return;

        metrics.trackCommand(cmd);
    }
}
