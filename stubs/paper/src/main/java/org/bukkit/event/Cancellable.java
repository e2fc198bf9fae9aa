package org.bukkit.event;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): an event a listener may stop. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
