package org.bukkit.event.inventory;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): the mouse button of an inventory click. */
public enum ClickType {
    LEFT, RIGHT, MIDDLE;

    public boolean isLeftClick() { return this == LEFT; }

    public boolean isRightClick() { return this == RIGHT; }

    public boolean isMouseClick() { return true; }
}
