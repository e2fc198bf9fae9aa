package org.bukkit.entity;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): the entity that clicks in an inventory; here always a Player. */
public abstract class HumanEntity extends Entity {
    public abstract String getName();
}
