package org.bukkit.command;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): whoever runs a command. */
public interface CommandSender {
    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String node);

    String getName();
}
