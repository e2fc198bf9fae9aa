package org.bukkit.event;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): an object whose @EventHandler methods receive events. */
public interface Listener {
}
