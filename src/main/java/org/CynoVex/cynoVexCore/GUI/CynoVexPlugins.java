/*
 * Shows the plugins listed by getPluginsEnabled as items in a chest inventory and reacts to clicks
 * in that inventory. Icon and lore for each plugin come from a static map that
 * registerPluginGuiData fills, scheduled a few ticks after construction, and the click handler
 * reads the same map to send a plugin's website. The click handler only acts on an inventory whose
 * title equals the one the GUI builds, so both must be changed together. A plugin with no map
 * entry is still listed, but with a barrier icon and a "No data" lore line.
 */
package org.CynoVex.cynoVexCore.GUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.CynoVex.cynoVexCore.Utils.GradientUtil;
import org.CynoVex.cynoVexCore.Essentials.ItemBuilderManager;
import org.CynoVex.cynoVexCore.Essentials.LanguageManager;
import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class CynoVexPlugins implements Listener {
    private final CynoVexCore plugin;
    private LanguageManager languageManager;

    /**
     * The map is not filled here but by a task run 5 ticks later, so a GUI opened before that task
     * runs shows every plugin with the barrier fallback.
     */
    public CynoVexPlugins(CynoVexCore plugin) {
        this.plugin = plugin;
        this.languageManager = new LanguageManager(plugin);
        Bukkit.getScheduler().runTaskLater(plugin, this::registerPluginGuiData, 5L);
    }

    //GUI data for known plugins
    public record PluginGuiData(String link, Material material, List<String> lore) {
    }

    /**
     * Static, so it is shared by every instance; it is keyed by the bare plugin name, which must
     * match both the names in getPluginsEnabled and the color-stripped item names read back in
     * onInventoryClick.
     */
    private static final Map<String, PluginGuiData> pluginGui = new HashMap<>();

    //Show GUI with all enabled plugins, its size is rounded up to a multiple of 9
    public void CynoVexPluginsGUI(Player player) {
        List<String> plugins = plugin.getPluginsEnabled();
        // Integer division does the rounding: 10 plugins give (9 / 9 + 1) * 9 = 18 slots, and 0
        // plugins give (-1 / 9 + 1) * 9 = 9, which Math.max also keeps at 9.
        int size = Math.max(9, ((plugins.size() - 1) / 9 + 1) * 9);

        // This exact formatted title is recomputed in onInventoryClick to recognise the GUI.
        Inventory gui = Bukkit.createInventory(null, size, GradientUtil.gradientFormatted("Alex Morgan Plugins", "&l", "#FF55FF", "#7B88FB", "#FB4163"));

        // Filler for unused slots; its one-space name, once color is stripped, matches no plugin,
        // so clicks on it do nothing beyond being cancelled.
        ItemStack empty = new ItemBuilderManager.ItemBuilder(Material.LIGHT_BLUE_STAINED_GLASS_PANE)
                .name(" ")
                .itemFlags(ItemFlag.HIDE_DESTROYS)
                .build();

        int i = 0;
        // The slot index only advances for plugins that are placed, so plugins that are missing or
        // disabled leave no gaps.
        for (String name : plugins) {
            Plugin plugin = Bukkit.getPluginManager().getPlugin(name);
            if (plugin == null || !plugin.isEnabled()) {
                continue;
            }
            PluginGuiData data = pluginGui.get(name);
            Material material = Material.BARRIER;
            List<String> lore = List.of("§cNo data");
            if (data != null) {
                material = data.material();
                lore = data.lore();
            }

            // The display name is the plugin name behind a single color code, which the click
            // handler strips to recover the map key; the hidden Mending enchant gives the item a
            // glow without showing enchantment text.
            ItemStack Item = new ItemBuilderManager.ItemBuilder(material)
                    .name("§6" + name)
                    .lore(lore)
                    .enchant(Enchantment.MENDING, 1)
                    .unbreakable(true)
                    .itemFlags(ItemFlag.HIDE_ENCHANTS)
                    .itemFlags(ItemFlag.HIDE_STORED_ENCHANTS)
                    .itemFlags(ItemFlag.HIDE_UNBREAKABLE)
                    .build();

            gui.setItem(i, Item);
            i++;
        }

        // Every slot after the last plugin item is filled with the filler pane up to the rounded
        // size.
        while (i < size) {
            gui.setItem(i, empty);
            i++;
        }

        player.openInventory(gui);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();

        ItemStack clickedItem = event.getCurrentItem();
        String title = event.getView().getTitle();

        // Clicks in any other inventory leave this handler before anything is cancelled.
        if (!title.equals(GradientUtil.gradientFormatted("Alex Morgan Plugins", "&l", "#FF55FF", "#7B88FB", "#FB4163"))) {
            return;
        }

        // A player who is neither op nor holding the admin permission is only sent the
        // no-permission message, and the handler returns before the event is cancelled.
        if (!player.isOp() && !player.hasPermission("jakubsasinkacore.admin")) {
            player.sendMessage("§4§l[!] §c" + languageManager.getText("no_permission"));
            return;
        }

        if (clickedItem == null) {
            return;
        }

        // Once past the checks, every click in this GUI is cancelled, so items can't be taken or
        // moved whichever button was used.
        event.setCancelled(true);

        if (event.getClick().isLeftClick()) {

            if (clickedItem.getItemMeta() == null || !clickedItem.getItemMeta().hasDisplayName()) {
                return;
            }

            String name = ChatColor.stripColor(clickedItem.getItemMeta().getDisplayName());

            // Checking the enabled list skips the filler pane and any item whose stripped name is
            // not a listed plugin; a listed plugin with no map entry sends nothing.
            if (plugin.getPluginsEnabled().contains(name)) {
                PluginGuiData data = pluginGui.get(name);
                if (data != null) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eWebsite: " + data.link()));
                }
            }

        } else if (event.getClick().isRightClick()) {
            if (clickedItem.getItemMeta() == null || !clickedItem.getItemMeta().hasDisplayName()) {
                return;
            }
            String name = ChatColor.stripColor(clickedItem.getItemMeta().getDisplayName());
            if (plugin.getPluginsEnabled().contains(name)) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e" + languageManager.getText("admin.coming_soon")));

            }

        } else if (event.getClick().isMouseClick()) {
            //more info
            if (clickedItem.getItemMeta() == null || !clickedItem.getItemMeta().hasDisplayName()) {
                return;
            }
            // Left and right clicks were handled above, so this branch gets the remaining mouse
            // clicks such as the middle button, matching the middle-click hint in the lore.
            String name = ChatColor.stripColor(clickedItem.getItemMeta().getDisplayName());
            if (plugin.getPluginsEnabled().contains(name)) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e" + languageManager.getText("admin.coming_soon")));

            }

        }
    }

    /**
     * Builds the three click-hint lore lines from language keys once per call, then clears the
     * shared map and refills it, so the texts reflect the language loaded when this runs. The core
     * plugin always gets an entry; every other plugin gets one only if the plugin manager finds it
     * and it is enabled, and its website and version come from the matching API field on the main
     * plugin.
     */
    public void registerPluginGuiData() {
        //Default
        String shop = "§e" + languageManager.getText("admin.menu.Plugins_GUI.left_click") + " " + languageManager.getText("admin.menu.Plugins_GUI.to_open_website");
        String more_info = "§e" + languageManager.getText("admin.menu.Plugins_GUI.middle_click") + " " + languageManager.getText("admin.menu.Plugins_GUI.more_info");
        String settings = "§e" + languageManager.getText("admin.menu.Plugins_GUI.right_click") + " " + languageManager.getText("admin.menu.Plugins_GUI.plugin_settings");


        //Core plugin
        pluginGui.clear();
        pluginGui.put("CynoVexCore", new PluginGuiData(
                plugin.PlWebsite().toString(),
                Material.STICK,
                List.of(
                        "§7Installed Version: " + plugin.PlVersion(),
                        (""),
                        (shop),
                        (more_info),
                        (settings)
                )
        ));

        //FishingPlus
        Plugin fishing = Bukkit.getPluginManager().getPlugin("FishingPlus");
        if (fishing != null && fishing.isEnabled()) {
            pluginGui.put("FishingPlus", new PluginGuiData(
                    plugin.fishingAPI.getPlWebsite().toString(),
                    Material.FISHING_ROD,
                    List.of(
                            "§7Installed Version: " + plugin.fishingAPI.getPlVersion(),
                            (""),
                            (shop),
                            (more_info),
                            (settings)
                    )
            ));
        }

        //SpeedRun
        Plugin speedrun = Bukkit.getPluginManager().getPlugin("SpeedRun");
        Plugin speedrunPlus = Bukkit.getPluginManager().getPlugin("SpeedRunPlus");
        if (speedrun != null && speedrun.isEnabled()) {
            pluginGui.put("SpeedRun", new PluginGuiData(
                    plugin.speedRunAPI.getPlWebsite().toString(),
                    Material.DIAMOND_BOOTS,
                    List.of(
                            "§7Installed Version: " + plugin.speedRunAPI.getPlVersion(),
                            (""),
                            (shop),
                            (more_info),
                            (settings)
                    )
            ));
        }

        // SpeedRunPlus is stored under its own key but reuses the website and version from
        // speedRunAPI, so both SpeedRun entries show the same link and version.
        if (speedrunPlus != null && speedrunPlus.isEnabled()) {
            pluginGui.put("SpeedRunPlus", new PluginGuiData(
                    plugin.speedRunAPI.getPlWebsite().toString(),
                    Material.DIAMOND_BOOTS,
                    List.of(
                            "§7Installed Version: " + plugin.speedRunAPI.getPlVersion(),
                            (""),
                            (shop),
                            (more_info),
                            (settings)
                    )
            ));
        }

        //Archery
        Plugin archery = Bukkit.getPluginManager().getPlugin("Archery");
        if (archery != null && archery.isEnabled()) {
            pluginGui.put("Archery", new PluginGuiData(
                    plugin.archeryAPI.getPlWebsite().toString(),
                    Material.BOW,
                    List.of(
                            "§7Installed Version: " + plugin.archeryAPI.getPlVersion(),
                            (""),
                            (shop),
                            (more_info),
                            (settings)
                    )
            ));
        }

        //StreamerPack
        Plugin kuklincYT02 = Bukkit.getPluginManager().getPlugin("StreamerPack");
        // The local variable name differs from the key; the entry is stored and looked up under
        // "StreamerPack".
        if (kuklincYT02 != null && kuklincYT02.isEnabled()) {
            pluginGui.put("StreamerPack", new PluginGuiData(
                    plugin.kuklincYT02API.getPlWebsite().toString(),
                    Material.FLINT_AND_STEEL,
                    List.of(
                            "§7Installed Version: " + plugin.kuklincYT02API.getPlVersion(),
                            (""),
                            (shop),
                            (more_info),
                            (settings)
                    )
            ));
        }

    }
}
