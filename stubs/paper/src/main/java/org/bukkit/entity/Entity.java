package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): something placed in a world. */
public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private boolean removed;
    private boolean persistent = true;

    public UUID getUniqueId() { return uniqueId; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    /**
     * Always true here; Bukkit returns false for a removed entity or one with passengers.
     */
    public boolean teleport(Location target) {
        location = target.clone();
        return true;
    }

    public void remove() { removed = true; }

    public boolean isValid() { return !removed; }

    public void setPersistent(boolean persistent) { this.persistent = persistent; }
}
