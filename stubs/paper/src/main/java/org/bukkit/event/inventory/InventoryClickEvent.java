package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a click on a slot of the open inventory. */
public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int slot, ClickType click) {
        this.view = view;
        this.slot = slot;
        this.click = click;
    }

    public InventoryView getView() { return view; }

    public HumanEntity getWhoClicked() { return view.getPlayer(); }

    public Inventory getInventory() { return view.getTopInventory(); }

    public int getSlot() { return slot; }

    public ClickType getClick() { return click; }

    /**
     * Always read from the top inventory; Bukkit reads the clicked slot of whichever inventory was
     * clicked.
     */
    public ItemStack getCurrentItem() { return view.getTopInventory().getItem(slot); }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
