package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): an inventory as a player has it open. */
public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() { return player; }

    public Inventory getTopInventory() { return top; }

    public String getTitle() { return top.getTitle(); }
}
