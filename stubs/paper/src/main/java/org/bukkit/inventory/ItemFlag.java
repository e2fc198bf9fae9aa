package org.bukkit.inventory;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): tooltip parts an item hides. */
public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_UNBREAKABLE, HIDE_DESTROYS, HIDE_DYE, HIDE_STORED_ENCHANTS
}
