package org.bukkit.event;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): something that happened, handed to the listeners registered for it. */
public abstract class Event {
}
