package org.bukkit.command;

import java.util.List;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): suggests the next argument of a command; null means player names. */
public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
