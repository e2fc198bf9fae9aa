/*
 * Handles /connection. A sender must be an operator or hold any node the permissions manager lists
 * for Connection. It then closes and reopens the plugin's one database connection through
 * Database.reconnect and reports either the address or the stored error. With the ScoreBoard type
 * it only says that no database is used.
 */
package org.CynoVex.cynoVexCore.Commands;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.CynoVex.cynoVexCore.Database.Database;
import org.CynoVex.cynoVexCore.Essentials.PermissionsManager;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * /connection: closes and reopens the database connection and tells whether it worked.
 */
public class Connection implements CommandExecutor {
    private final CynoVexCore plugin;

    public Connection(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Operators skip the list check. hasAnyPermission is false for an empty list, as
        // CoreApiTest shows, so an id with no nodes leaves the command to operators only.
        if (!sender.isOp() && !PermissionsManager.hasAnyPermission(sender, plugin.getPermissionsManager().getPermission("Connection"))) {
            sender.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");
            return true;
        }
        Database database = plugin.getDatabase();
        // getType has already normalised the config value, so this exact-case comparison also
        // catches unknown types. Those count as ScoreBoard and never reach reconnect.
        if (database.getType().equals("ScoreBoard")) {
            sender.sendMessage("§eNo database is used; the scores stay on the scoreboard.");
        } else if (database.reconnect()) {
            sender.sendMessage("§aReconnected to the " + database.getType() + " database §b" + database.getAddress());
        } else {
            sender.sendMessage("§4§l[!] §cCould not connect to the " + database.getType() + " database: " + database.getError());
        }
        return true;
    }
}
