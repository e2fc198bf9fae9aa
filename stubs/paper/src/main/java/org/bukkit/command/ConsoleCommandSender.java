package org.bukkit.command;

import org.bukkit.Bukkit;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): the server console, which may run every command. */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) { Bukkit.getServer().print("[to CONSOLE] " + message); }

    @Override
    public boolean isOp() { return true; }

    @Override
    public boolean hasPermission(String node) { return true; }

    @Override
    public String getName() { return "CONSOLE"; }
}
