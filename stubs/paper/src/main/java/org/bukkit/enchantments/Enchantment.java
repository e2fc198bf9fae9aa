package org.bukkit.enchantments;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): the enchantments the project's menus use. */
public final class Enchantment {
    public static final Enchantment MENDING = new Enchantment("mending");
    public static final Enchantment LUCK_OF_THE_SEA = new Enchantment("luck_of_the_sea");
    public static final Enchantment SOUL_SPEED = new Enchantment("soul_speed");
    public static final Enchantment POWER = new Enchantment("power");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() { return key; }
}
