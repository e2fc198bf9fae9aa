/*
 * Runs a chest-menu editor in which a player builds a minigame area (two positions and a pirate
 * value) and writes it to the plugin config, next to direct create and delete helpers. onAreaGUI
 * stores a draft per player UUID in tempAreas and opens the menu. Clicking an input item records
 * in awaitingInput which field to fill and closes the menu; the player's next chat message fills
 * that field, and the menu reopens. Clicking save writes the draft under
 * Minigames.<minigame>.Locations.<name> and drops it. The click handler finds its menu by title
 * and its buttons by display name, so those strings must stay in step with openGUI.
 */
package org.CynoVex.cynoVexCore.GUI;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.CynoVex.cynoVexCore.Essentials.ItemBuilderManager;
import org.CynoVex.cynoVexCore.CynoVexCore;
import org.CynoVex.cynoVexCore.Utils.GradientUtil;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class AreaManager implements Listener {

    private final CynoVexCore plugin;

    public AreaManager(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    // Temporary data storage
    private final Map<UUID, TempArea> tempAreas = new ConcurrentHashMap<>();
    /**
     * Maps a player's UUID to the draft field (pos1, pos2 or pirate) that their next chat message
     * fills; onChatInput removes the entry on use, so it lasts for one message. Both maps are
     * concurrent because chat events can arrive off the main thread.
     */
    private final Map<UUID, String> awaitingInput = new ConcurrentHashMap<>();

    /**
     * Draft for one editing session; the three string fields stay null until entered, and openGUI
     * shows the not-set text for each null one.
     */
    private static class TempArea {
        World world;
        String minigame;
        String name;
        String pos1;
        String pos2;
        String pirate;
    }

    // Starts a new area editing session and opens the GUI
    public void onAreaGUI(Player player, String minigame, String name) {
        TempArea data = new TempArea();
        data.minigame = minigame;
        data.name = name;
        data.world = player.getWorld();
        // Starting a new session replaces any draft the player already had, so its entered values
        // are lost.
        tempAreas.put(player.getUniqueId(), data);
        openGUI(player, data);
    }

    /**
     * Builds a new menu on every call from the draft's current values, so reopening after chat
     * input shows the updated lore.
     */
    public void openGUI(Player player, TempArea data) {
        // onInventoryClick recognises this menu by checking that the view title contains this same
        // gradient string, so the text, format and colours must match there.
        Inventory gui = Bukkit.createInventory(null, 27, GradientUtil.gradientFormatted("Area Manager", "&l", "#FB8111", "#3BE300", "#0085AF"));

        String not_set = plugin.getLanguageManager().getText("admin.Area.Not_set");
        // Mending together with HIDE_ENCHANTS gives the item the enchanted glint without showing
        // an enchantment line.
        ItemStack Exit  = new ItemBuilderManager.ItemBuilder(Material.BEDROCK)
                .name("§c" + plugin.getLanguageManager().getText("admin.Area.exit"))
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("§6" + plugin.getLanguageManager().getText("admin.Area.exit_editor")))
                .enchant(Enchantment.MENDING,1)
                .build();

        ItemStack Name  = new ItemBuilderManager.ItemBuilder(Material.BOOK)
                .name("§e" + data.name)
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("§dMinigame: " + data.minigame, "§dWorld: " + data.world.getName()))
                .enchant(Enchantment.MENDING,1)
                .build();

        ItemStack empty = new ItemBuilderManager.ItemBuilder(Material.WHITE_STAINED_GLASS_PANE)
                .name(" ")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .build();

        // The click handler matches this item by its colour-stripped name "location 1", so
        // renaming it breaks pos1 input; loc2 and pirate are matched the same way.
        ItemStack loc1 = new ItemBuilderManager.ItemBuilder(Material.STICK)
                .name("§eLocation 1")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("§c" + (data.pos1 == null ? not_set : data.pos1)))
                .build();

        ItemStack loc2 = new ItemBuilderManager.ItemBuilder(Material.STICK)
                .name("§eLocation 2")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("§c" + (data.pos2 == null ? not_set : data.pos2)))
                .build();

        ItemStack pirate = new ItemBuilderManager.ItemBuilder(Material.GOLD_INGOT)
                .name("§ePirate")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("§c" + (data.pirate == null ? not_set : data.pirate)))
                .build();

        // The save case in the click handler matches the stripped name "save", so it fires only
        // when the admin.Area.save text reads save in some letter case.
        ItemStack save  = new ItemBuilderManager.ItemBuilder(Material.KNOWLEDGE_BOOK)
                .name("§a" + plugin.getLanguageManager().getText("admin.Area.save"))
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("§e" + plugin.getLanguageManager().getText("admin.Area.click_to_save")))
                .build();

        // Layout of the 27 slots (three rows): info book top centre, the three inputs across the
        // middle row at 11, 13 and 15, save bottom centre at 22, and exit in the last slot, 26.
        gui.setItem(4, Name);

        gui.setItem(11, loc1);
        gui.setItem(13, pirate);
        gui.setItem(15, loc2);
        gui.setItem(22, save);

        gui.setItem(26, Exit);

        // Every slot that is still empty after the buttons are placed gets the blank pane, which
        // the click handler ignores.
        for (int i = 0; i < gui.getSize(); i++) {
            ItemStack item = gui.getItem(i);
            if (item == null || item.getType() == Material.AIR) {
                gui.setItem(i, empty);
            }
        }

        player.openInventory(gui);
    }

    /**
     * Writes an area straight to config, with no draft or menu, using the given world's name.
     */
    public void createArea(Player player, String minigame, String name, World world, String pos1, String pos2, String pirate) {
        String path = "Minigames." + minigame + ".Locations." + name;
        FileConfiguration config = plugin.Config;

        // The pirate value is stored only for the Fishing minigame, matched ignoring case.
        if(minigame.equalsIgnoreCase("Fishing")){
            config.set(path + ".pirate", pirate);
        }
        config.set(path + ".world", world.getName());
        config.set(path + ".pos1", pos1);
        config.set(path + ".pos2", pos2);

        plugin.saveConfig();
        player.sendMessage("§e[§a+§e] " + name +
                " " + plugin.getLanguageManager().getText("admin.Area.created"));
    }

    public void deleteArea(Player player, String minigame, String name) {
        String path = "Minigames." + minigame + ".Locations." + name;
        FileConfiguration config = plugin.Config;

        // When the path is absent, for example because the name is mistyped, nothing is written or
        // saved.
        if (!config.contains(path)) {
            player.sendMessage("§4§l[!] §c" + plugin.getLanguageManager().getText("admin.Area.not_exist"));
            return;
        }

        // Setting the path to null removes the whole area section, including its world, pos1, pos2
        // and pirate keys.
        config.set(path, null);
        plugin.saveConfig();

        player.sendMessage("§4[§c-§4]§e " + name +
                " " + plugin.getLanguageManager().getText("admin.Area.deleted"));
    }

    /**
     * Returns true only when the draft was written; all three values, pirate included, must be set
     * before anything is stored.
     */
    private boolean saveArea(Player player, TempArea data) {
        if (data.pos1 == null || data.pos2 == null || data.pirate == null) {
            player.sendMessage("§4[!]§c " + plugin.getLanguageManager().getText("admin.Area.input_all"));
            return false;
        }

        String path = "Minigames." + data.minigame + ".Locations." + data.name;
        FileConfiguration config = plugin.Config;

        if(data.minigame.equalsIgnoreCase("Fishing")){
            config.set(path + ".pirate", data.pirate);
        }

        // The world written is the one the player is in at the moment save is clicked.
        config.set(path + ".world", player.getWorld().getName());
        config.set(path + ".pos1", data.pos1);
        config.set(path + ".pos2", data.pos2);

        plugin.saveConfig();

        player.sendMessage("§e[§a+§e] " + data.name +
                " " + plugin.getLanguageManager().getText("admin.Area.created"));
        return true;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        // Only clicks in a view whose title contains the Area Manager gradient are handled, and
        // every such click is cancelled so no item can be taken or moved.
        if (!event.getView().getTitle().contains(GradientUtil.gradientFormatted("Area Manager", "&l", "#FB8111", "#3BE300", "#0085AF"))) return;

        event.setCancelled(true);
        ItemStack item = event.getCurrentItem();
        if (item == null || item.getType() == Material.AIR) return;

        // Filler panes and the exit bedrock are caught by material before the name lookup below.
        if(item.getType() == Material.WHITE_STAINED_GLASS_PANE && item.getItemMeta() != null){
            return;
        }

        if(item.getType() == Material.BEDROCK && item.getItemMeta() != null){
            player.closeInventory();
            return;
        }

        // Buttons are told apart by display name without colour codes, lowercased in the switch;
        // for example §eLocation 1 becomes location 1.
        String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
        UUID uuid = player.getUniqueId();
        TempArea data = tempAreas.get(uuid);
        // Without a draft, such as after a successful save, clicks on the input buttons do
        // nothing.
        if (data == null) return;

        switch (name.toLowerCase()) {
            // Each input case records the field to fill and closes the menu so the player can type
            // the value in chat.
            case "location 1":
                awaitingInput.put(uuid, "pos1");
                player.closeInventory();
                player.sendMessage("§e[?] " + plugin.getLanguageManager().getText("admin.Area.input_coordinates")
                        + " " + name);
                break;
            case "location 2":
                awaitingInput.put(uuid, "pos2");
                player.closeInventory();
                player.sendMessage("§e[?] " + plugin.getLanguageManager().getText("admin.Area.input_coordinates")
                        + " " + name);
                break;
            case "pirate":
                awaitingInput.put(uuid, "pirate");
                player.closeInventory();
                player.sendMessage("§e[?] " + plugin.getLanguageManager().getText("admin.Area.input_coordinates")
                        + " " + name);
                break;
            case "save":
                // A rejected save keeps the draft and the editor open, so the missing value can
                // still be set.
                if (saveArea(player, data)) {
                    tempAreas.remove(uuid);
                    player.closeInventory();
                }
                break;
        }
    }

    @EventHandler
    public void onChatInput(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // Only players with a pending input field have their message intercepted; all other chat
        // passes through.
        if (!awaitingInput.containsKey(uuid)) return;

        // Cancelling keeps the typed value out of public chat.
        event.setCancelled(true);
        // Because the marker is removed here, a second message goes to chat normally until another
        // input button is clicked.
        String type = awaitingInput.remove(uuid);
        String input = event.getMessage();
        TempArea data = tempAreas.get(uuid);
        if (data == null) return;

        // The raw message is stored unchanged; no coordinate format is checked.
        switch (type) {
            case "pos1" -> data.pos1 = input;
            case "pos2" -> data.pos2 = input;
            case "pirate" -> data.pirate = input;
        }

        player.sendMessage("§e[§a?§e] " + type + " "
                + plugin.getLanguageManager().getText("admin.Area.used"));

        // The menu reopens through the scheduler on the main thread, because this chat event can
        // run asynchronously and Bukkit inventory work belongs on the main thread.
        Bukkit.getScheduler().runTask(plugin, () -> openGUI(player, data));
    }
}
