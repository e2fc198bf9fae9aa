package org.CynoVex.cynoVexCore.Essentials;

import java.util.List;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Holds the ItemBuilder the menus use to make their items.
 */
public class ItemBuilderManager {
    private final CynoVexCore plugin;

    public ItemBuilderManager(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    public static class ItemBuilder {
        private final ItemStack item;
        private final ItemMeta meta;

        public ItemBuilder(Material material) {
            this.item = new ItemStack(material);
            // getItemMeta hands back a copy, so every step edits this meta and build() writes it
            // to the stack.
            this.meta = item.getItemMeta();
        }

        public ItemBuilder name(String name) {
            meta.setDisplayName(name);
            return this;
        }

        public ItemBuilder lore(List<String> lore) {
            meta.setLore(lore);
            return this;
        }

        /**
         * Only a player head takes an owner; other items are left as they are.
         */
        public ItemBuilder owner(String playerName) {
            if (meta instanceof SkullMeta skullMeta) {
                skullMeta.setOwningPlayer(Bukkit.getOfflinePlayer(playerName));
            }
            return this;
        }

        public ItemBuilder enchant(Enchantment enchant, int level) {
            // The true flag lifts the level cap, so the level is stored as given.
            meta.addEnchant(enchant, level, true);
            return this;
        }

        public ItemBuilder unbreakable(boolean unbreakable) {
            meta.setUnbreakable(unbreakable);
            return this;
        }

        public ItemBuilder itemFlags(ItemFlag... flags) {
            meta.addItemFlags(flags);
            return this;
        }

        public ItemStack build() {
            item.setItemMeta(meta);
            return item;
        }
    }
}
