package org.bukkit.inventory;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): what owns an inventory; the menus pass none. */
public interface InventoryHolder {
}
