package org.bukkit.inventory;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a chest inventory with the title it was made with. */
public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return contents.length; }

    public ItemStack getItem(int slot) { return contents[slot]; }

    public void setItem(int slot, ItemStack item) { contents[slot] = item; }

    /** Not Bukkit API: the title given to Bukkit.createInventory. */
    public String getTitle() { return title; }
}
