/*
 * Runs an admin panel for the minigames as chest menus: a command opens the main menu, a
 * per-player menu, a per-player catch statistics menu or a paged player list, and one click
 * listener handles navigation and score resets for all of them. Menus are told apart only by their
 * inventory titles, and buttons only by material plus slot, so the menu builders and the click
 * handler must change together. Two maps keyed by viewer name remember which player a viewer's
 * player menu and stats menu belong to; the command, clicks and joins keep them filled. Resets
 * from the main menu first back the clicker's scores up to a YAML file and log the deletion in
 * log.yml.
 */
package org.CynoVex.cynoVexCore.Essentials;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.CynoVex.cynoVexCore.Utils.GradientUtil;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as both command executor and event listener. The target maps filled by onCommand are only
 * seen by onInventoryClick when both calls reach this same instance.
 */
public class Manage implements CommandExecutor, Listener {

    /**
     * Source of the config, language texts, permissions manager, leaderboard API, data folder and
     * logger used throughout the class.
     */
    private final CynoVexCore plugin;

    /**
     * Loads the fishing area at once, so the plugin config must already hold
     * Minigames.Fishing.Locations.Location1 with a world name. A missing world key makes
     * Objects.requireNonNull throw, and construction fails.
     */
    public Manage(CynoVexCore plugin) {
        this.plugin = plugin;
        loadFishingArea();
    }

    /**
     * The two points of the first fishing location, set by loadFishingArea in the constructor and
     * set again on any later call.
     */
    public Location pos1;
    public Location pos2;
    /**
     * Maps a viewer's name to the player whose per-player menu they last opened. The click handler
     * reads the target from here, because that menu's title is only matched by its prefix and
     * suffix.
     */
    private final Map<String, String> openedTargetGUIs = new HashMap<>();
    /**
     * Maps a viewer's name to the player whose stats menu they last opened. The click handler
     * rebuilds the stats title from this value to recognise that menu, so the entry must be set
     * before openStatsGUI is called.
     */
    private final Map<String, String> openedTargetStats = new HashMap<>();

    /**
     * Reads the two points either from six plain coordinates or from two position strings. Worked
     * example: a section with x1: 10, y1: 64, z1: -5, x2: 20, y2: 70, z2: 5 and no pos keys gives
     * pos1 (10, 64, -5) and pos2 (20, 70, 5) in the named world.
     */
    public void loadFishingArea() {
        FileConfiguration config = plugin.getConfig();

        ConfigurationSection loc = config.getConfigurationSection("Minigames.Fishing.Locations.Location1");
        String worldName = config.getString("Minigames.Fishing.Locations.Location1.world");
        // Bukkit.getWorld returns null for a world that is not loaded. In the coordinate branch
        // both Locations then carry a null world.
        World world = Bukkit.getWorld(Objects.requireNonNull(worldName));
        assert loc != null;

        // The coordinate form is chosen only when x1 exists and neither pos1 nor pos2 does. Any
        // section that holds pos1 or pos2, or lacks x1, goes to the string form, where both
        // strings are required.
        if (loc.contains("x1") && !loc.contains("pos1") && !loc.contains("pos2")) {
            pos1 = new Location(
                    world,
                    loc.getDouble("x1"),
                    loc.getDouble("y1"),
                    loc.getDouble("z1")
            );

            pos2 = new Location(
                    world,
                    loc.getDouble("x2"),
                    loc.getDouble("y2"),
                    loc.getDouble("z2")
            );
        } else {
            // requireNonNull makes a missing pos1 or pos2 key throw here instead of handing null
            // to Functions.parseLoc.
            pos1 = Functions.parseLoc(world, Objects.requireNonNull(loc.getString("pos1")));
            pos2 = Functions.parseLoc(world, Objects.requireNonNull(loc.getString("pos2")));
        }
    }


    /**
     * Returns one display string per minigame in the fixed order Fishing, SpeedRun, Archery. The
     * first two end with a semicolon plus the localized admin.and word, so joined together they
     * read as a list; the last ends with a bare semicolon.
     */
    public String[] getLocations() {
        FileConfiguration config = plugin.getConfig();

        // Získání lokací pro každou minihru
        String fishing = getLocationString(config, "Fishing") + "; " + plugin.getLanguageManager().getText("admin.and");
        String speedRun = getLocationString(config, "SpeedRun") + "; " + plugin.getLanguageManager().getText("admin.and");
        String archery = getLocationString(config, "Archery") + ";";

        // Vrátí pole všech lokací
        return new String[]{fishing, speedRun, archery};
    }

    /**
     * Builds 'x1 y1 z1 <to> x2 y2 z2' from the keys under Minigames.<game>.Location. For x1=1,
     * y1=2, z1=3, x2=4, y2=5, z2=6, with admin.to reading 'to', it yields '1 2 3 to 4 5 6'. Values
     * are read as strings, so numbers keep the form they have in the config, such as 64 or 64.5.
     */
    private String getLocationString(FileConfiguration config, String game) {
        String base = "Minigames." + game + ".Location.";
        String loc1 = config.getString(base + "x1") + " " + config.getString(base + "y1") + " " + config.getString(base + "z1");
        String loc2 = config.getString(base + "x2") + " " + config.getString(base + "y2") + " " + config.getString(base + "z2");

        return loc1 + " " + plugin.getLanguageManager().getText("admin.to") + " " + loc2;
    }



    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The pattern match binds player. Console and command block senders get the
        // colour-translated warning and nothing else.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&4&l[!] &cTuhle funkci může použít jenom hráč!"));
            return true;
        }

        // Ops pass without any permission. Everyone else needs at least one of the permissions
        // that the permissions manager returns for Manage_All.
        if (!player.isOp() && !PermissionsManager.hasAnyPermission(player, plugin.getPermissionsManager().getPermission("Manage_All"))) {
            player.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");
            return true;
        }

        // When restriction is on, the name whitelist applies on top of the permission check, so a
        // player needs both. The denial message prints the whole allowed list.
        if(plugin.getConfig().getBoolean("Admin.manage.restriction")) {
            List<?> allowed = plugin.getConfig().getList("Admin.players");
            if (!allowed.contains(player.getName())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('§', "§4§l[!] §c" + plugin.getLanguageManager().getText("admin.menu.Manage.restriction_01") + " §a" + allowed ));
                return true;
            }
        }

        // Each pass through the guards appends one entry to GUI_Open_logs before any argument is
        // checked, so looking up an unknown player still logs an open.
        File logFile = new File(plugin.getDataFolder(), "log.yml");
        YamlConfiguration logConfig = YamlConfiguration.loadConfiguration(logFile);
        // A second copy is loaded from the same file, and the list read from the first copy is
        // written into it. Because this copy was loaded from log.yml, saving it keeps the file's
        // other sections, such as DATA_Delete_logs.
        FileConfiguration GUI_Open_logs = YamlConfiguration.loadConfiguration(logFile);
        // Entries read '<yyyy-MM-dd HH:mm:ss> - Admin: <name> <localized text>' and use server
        // local time.
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String path = "GUI_Open_logs";
        List<String> logs = logConfig.getStringList(path);
        logs.add(time + " - Admin: " + player.getName() + " " + plugin.getLanguageManager().getText("admin.file.log_open"));
        GUI_Open_logs.set(path, logs);
        // A failed save is only logged; the command goes on and still opens a menu.
        try {
            GUI_Open_logs.save(logFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Chyba #X001");
            e.printStackTrace();
        }

        // Both maps default to the sender, so any menu opened without an argument targets the
        // sender.
        openedTargetGUIs.put(player.getName(), player.getName());
        openedTargetStats.put(player.getName(), player.getName());

        // With an argument, only the player menu opens and the method returns; the main menu is
        // reached only without arguments. Arguments after the first are ignored.
        if (args.length > 0) {
            // Bukkit.getPlayer only finds online players, so an offline name falls into the
            // not-found branch. hasPlayedBefore also sends a player who is in their first session
            // there.
            Player target = Bukkit.getPlayer(args[0]);
            if (target != null && target.hasPlayedBefore()) {
                // The target is stored before openPlayerGUI, so clicks in that menu and its stats
                // button act on the target and not on the sender.
                openedTargetGUIs.put(player.getName(),target.getName());
                openedTargetStats.put(player.getName(),target.getName());
                openPlayerGUI(player, target);
            } else {
                    player.sendMessage(ChatColor.RED + plugin.getLanguageManager().getText("admin.Player") + " " + args[0] + " " + plugin.getLanguageManager().getText("admin.Not_found"));
                }
                return true;
            }

        openAdminGUI(player);
        return true;
    }

    /**
     * Builds the 27-slot main menu. The title must stay equal to the string that onInventoryClick
     * compares with. Each button's material and slot pair is what the handler dispatches on: info
     * 4, credits 8, Fishing 11, SpeedRun 13, Archery 15, player list 18, reset all 22, own head
     * 26.
     */
    public void openAdminGUI(Player player) {
        Inventory gui = Bukkit.createInventory(null, 27, "§c§lAdmin Minigames GUI");

        // Each item gets an enchantment whose listing HIDE_ENCHANTS hides, which leaves only the
        // enchanted glint visible. The Fishing button in slot 11 resets the clicker's own Fishing
        // scores.
        ItemStack Fishing = new ItemBuilderManager.ItemBuilder(Material.FISHING_ROD)
                .name("§eFishing")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§c" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_1") + " §e§l" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_2") + "§c " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_3") + " Fishing."))
                .enchant(Enchantment.LUCK_OF_THE_SEA, 3)
                .build();

        ItemStack SpeedRun = new ItemBuilderManager.ItemBuilder(Material.DIAMOND_BOOTS)
                .name("§bSpeedrun")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§c" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_1") + " §e§l" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_2") + "§c " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_3") + " SpeedRun."))
                .enchant(Enchantment.SOUL_SPEED, 3)
                .build();

        ItemStack Archery = new ItemBuilderManager.ItemBuilder(Material.BOW)
                .name("§eArchery")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§c" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_1") + " §e§l" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_2") + "§c " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Minigames_info_3") + " Archery."))
                .enchant(Enchantment.POWER, 5)
                .build();

        // The info book is only descriptive. A click on slot 4 matches no branch in the handler
        // and is simply cancelled.
        ItemStack Info = new ItemBuilderManager.ItemBuilder(Material.KNOWLEDGE_BOOK)
                .name("§e§l" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Information_book_name"))
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of(
                        "",
                        "§c" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Information_book_info_1"),
                        "§c " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Information_book_info_2"),
                        "§d" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Information_book_info_3"),
                        "§d " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Information_book_info_4"),
                        "",
                        "§9" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Information_book_info_5"),
                        "§9 " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Information_book_info_6"))
                        ).enchant(Enchantment.MENDING, 1)
                .build();

        // Reset-all button for slot 22. The handler backs up and clears every Fishing, SpeedRun
        // and Archery objective for the clicker.
        ItemStack All = new ItemBuilderManager.ItemBuilder(Material.NETHER_STAR)
                .name("§c§l" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.All_stats_name"))
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§c" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.All_stats_info_1"), "§d" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.All_stats_info_2"), "§d " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.All_stats_info_3")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Shows the viewer's own head. Clicking it opens the per-player menu with the viewer as
        // target.
        ItemStack PlayerHead = new ItemBuilderManager.ItemBuilder(Material.PLAYER_HEAD)
                .name("§e" + player.getName())
                .owner(player.getName())
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Your_stats")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Button for the paged player list. Its owner name only sets which skin the head shows;
        // the handler checks just the material and slot 18.
        ItemStack Players = new ItemBuilderManager.ItemBuilder(Material.PLAYER_HEAD)
                .name("§e§l" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Players_name"))
                .owner("SampleHeadOwner")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Players_info_1")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Credits button. A click repeats the same line in chat.
        ItemStack Credits = new ItemBuilderManager.ItemBuilder(Material.DEBUG_STICK)
                .name("§6§lCredits")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Credits_Created") + " §7- §eDevName01"))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Slots 0 to 26 form three rows of nine. The three game buttons sit in the middle row at
        // columns 3, 5 and 7, with reset all centred below them.
        gui.setItem(4, Info);
        gui.setItem(8, Credits);
        gui.setItem(11, Fishing);
        gui.setItem(13, SpeedRun);
        gui.setItem(15, Archery);
        gui.setItem(18, Players);
        gui.setItem(22, All);
        gui.setItem(26, PlayerHead);

        player.openInventory(gui);
    }

    /**
     * For each of 22 catch types, shows a fixed value number and the target's count from the
     * matching Fishing_<MATERIAL> objective on the target's own scoreboard, plus the CaughtFish
     * total in the last slot. The title embeds the target name and must match what
     * onInventoryClick builds from openedTargetStats.
     */
    public void openStatsGUI(Player player, Player target) {
        Inventory gui = Bukkit.createInventory(null, 27, "§d" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Statistics") + " §7- §b" + target.getName());

        Scoreboard board = target.getScoreboard();

        // Objective names are Fishing_ followed by the material name. The same names appear in the
        // reset lists in onInventoryClick, so adding a catch type means adding it in both places.
        Objective bowObjective = board.getObjective("Fishing_BOW");
        Objective enchantedBookObjective = board.getObjective("Fishing_ENCHANTED_BOOK");
        Objective fishingRodObjective = board.getObjective("Fishing_FISHING_ROD");
        Objective nameTagObjective = board.getObjective("Fishing_NAME_TAG");
        Objective nautilusShellObjective = board.getObjective("Fishing_NAUTILUS_SHELL");
        Objective saddleObjective = board.getObjective("Fishing_SADDLE");
        Objective codObjective = board.getObjective("Fishing_COD");
        Objective pufferfishObjective = board.getObjective("Fishing_PUFFERFISH");
        Objective salmonObjective = board.getObjective("Fishing_SALMON");
        Objective tropicalFishObjective = board.getObjective("Fishing_TROPICAL_FISH");
        Objective bambooObjective = board.getObjective("Fishing_BAMBOO");
        Objective boneObjective = board.getObjective("Fishing_BONE");
        Objective bowlObjective = board.getObjective("Fishing_BOWL");
        Objective inkSacObjective = board.getObjective("Fishing_INK_SAC");
        Objective leatherObjective = board.getObjective("Fishing_LEATHER");
        Objective leatherBootsObjective = board.getObjective("Fishing_LEATHER_BOOTS");
        Objective lilyPadObjective = board.getObjective("Fishing_LILY_PAD");
        Objective rottenFleshObjective = board.getObjective("Fishing_ROTTEN_FLESH");
        Objective stickObjective = board.getObjective("Fishing_STICK");
        Objective stringObjective = board.getObjective("Fishing_STRING");
        Objective tripwireHookObjective = board.getObjective("Fishing_TRIPWIRE_HOOK");
        Objective potionObjective = board.getObjective("Fishing_POTION");
        Objective caughtFishObjective = board.getObjective("CaughtFish");

        // Localized labels are fetched once and reused in every lore.
        String value = plugin.getLanguageManager().getText("admin.menu.Manage.value");
        String caught = plugin.getLanguageManager().getText("admin.menu.Manage.caught");

        // The value numbers in the lore are fixed in code, from 1 (Cod, Bamboo, Rotten Flesh,
        // Stick) up to 5 (Bow, Enchanted Book, Fishing Rod). The caught line is read when the menu
        // is built and does not refresh while the menu stays open.
        ItemStack Bow = new ItemBuilderManager.ItemBuilder(Material.BOW)
                .name("§eBow")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of(
                        "",
                        "§d" + value + ": 5",
                        "§d" + caught + ": " + bowObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack EnchantedBook = new ItemBuilderManager.ItemBuilder(Material.ENCHANTED_BOOK)
                .name("§eEnchanted Book")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 5", "§d" + caught + ": " + enchantedBookObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack FishingRod = new ItemBuilderManager.ItemBuilder(Material.FISHING_ROD)
                .name("§eFishing Rod")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 5", "§d" + caught + ": " + fishingRodObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack NameTag = new ItemBuilderManager.ItemBuilder(Material.NAME_TAG)
                .name("§eName Tag")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 4", "§d" + caught + ": " + nameTagObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack NautilusShell = new ItemBuilderManager.ItemBuilder(Material.NAUTILUS_SHELL)
                .name("§eNautilus Shell")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 4", "§d" + caught + ": " + nautilusShellObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Saddle = new ItemBuilderManager.ItemBuilder(Material.SADDLE)
                .name("§eSaddle")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 4", "§d" + caught + ": " + saddleObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Cod = new ItemBuilderManager.ItemBuilder(Material.COD)
                .name("§eCod")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 1", "§d" + caught + ": " + codObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Pufferfish = new ItemBuilderManager.ItemBuilder(Material.PUFFERFISH)
                .name("§ePufferfish")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 3", "§d" + caught + ": " + pufferfishObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Salmon = new ItemBuilderManager.ItemBuilder(Material.SALMON)
                .name("§eSalmon")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 2", "§d" + caught + ": " + salmonObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack TropicalFish = new ItemBuilderManager.ItemBuilder(Material.TROPICAL_FISH)
                .name("§eTropical Fish")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 4", "§d" + caught + ": " + tropicalFishObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Bamboo = new ItemBuilderManager.ItemBuilder(Material.BAMBOO)
                .name("§eBamboo")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 1", "§d" + caught + ": " + bambooObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Bone = new ItemBuilderManager.ItemBuilder(Material.BONE)
                .name("§eBone")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 2", "§d" + caught + ": " + boneObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Bowl = new ItemBuilderManager.ItemBuilder(Material.BOWL)
                .name("§eBowl")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 3", "§d" + caught + ": " + bowlObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack InkSac = new ItemBuilderManager.ItemBuilder(Material.INK_SAC)
                .name("§eInk Sac")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 3", "§d" + caught + ": " + inkSacObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Leather = new ItemBuilderManager.ItemBuilder(Material.LEATHER)
                .name("§eLeather")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 3", "§d" + caught + ": " + leatherObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack LeatherBoots = new ItemBuilderManager.ItemBuilder(Material.LEATHER_BOOTS)
                .name("§eLeather Boots")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 2", "§d" + caught + ": " + leatherBootsObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack LilyPad = new ItemBuilderManager.ItemBuilder(Material.LILY_PAD)
                .name("§eLily Pad")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 2", "§d" + caught + ": " + lilyPadObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack RottenFlesh = new ItemBuilderManager.ItemBuilder(Material.ROTTEN_FLESH)
                .name("§eRotten Flesh")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 1", "§d" + caught + ": " + rottenFleshObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Stick = new ItemBuilderManager.ItemBuilder(Material.STICK)
                .name("§eStick")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 1", "§d" + caught + ": " + stickObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack String = new ItemBuilderManager.ItemBuilder(Material.STRING)
                .name("§eString")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 3", "§d" + caught + ": " + stringObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack TripwireHook = new ItemBuilderManager.ItemBuilder(Material.TRIPWIRE_HOOK)
                .name("§eTripwire Hook")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 3", "§d" + caught + ": " + tripwireHookObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // The POTION item stands for the water bottle catch and reads the Fishing_POTION
        // objective.
        ItemStack WaterBottle = new ItemBuilderManager.ItemBuilder(Material.POTION)
                .name("§eWater Bottle")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + value + ": 2", "§d" + caught + ": " + potionObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // The total comes from CaughtFish, a separate objective; it is not summed from the
        // per-item counts above.
        ItemStack All = new ItemBuilderManager.ItemBuilder(Material.PAPER)
                .name("§e" + plugin.getLanguageManager().getText("admin.menu.Manage.total_caught") + ": ")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + plugin.getLanguageManager().getText("admin.menu.Manage.total_caught_02") + ": " + caughtFishObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Slots 0 to 21 are filled in one run, slots 22 to 25 stay empty and the total sits at 26.
        // Enchanted Book is placed before Bow here, unlike the order in which the items are built.
        gui.setItem(0, EnchantedBook);
        gui.setItem(1, Bow);
        gui.setItem(2, FishingRod);
        gui.setItem(3, NameTag);
        gui.setItem(4, NautilusShell);
        gui.setItem(5, Saddle);
        gui.setItem(6, Cod);
        gui.setItem(7, Pufferfish);
        gui.setItem(8, Salmon);
        gui.setItem(9, TropicalFish);
        gui.setItem(10, Bamboo);
        gui.setItem(11, Bone);
        gui.setItem(12, Bowl);
        gui.setItem(13, InkSac);
        gui.setItem(14, Leather);
        gui.setItem(15, LeatherBoots);
        gui.setItem(16, LilyPad);
        gui.setItem(17, RottenFlesh);
        gui.setItem(18, Stick);
        gui.setItem(19, String);
        gui.setItem(20, TripwireHook);
        gui.setItem(21, WaterBottle);
        gui.setItem(26, All);

        player.openInventory(gui);
    }

    /**
     * Builds the per-player menu for target, opened for player. Every figure comes from the
     * target's own scoreboard at build time. The title's '§e§l' prefix and ' - GUI' suffix are
     * what onInventoryClick matches, while the target itself comes from openedTargetGUIs, so
     * callers set that map first.
     */
    public void openPlayerGUI(Player player, Player target) {
        Inventory gui = Bukkit.createInventory(null, 27, "§e§l" + target.getName() + " - GUI");

        Scoreboard board = target.getScoreboard();

        // The numeric Rank score is turned into a rank name by the leaderboard API, with 'Hráč'
        // passed as the first argument.
        int RankX = board.getObjective("Rank").getScore(target.getName()).getScore();
        String Rank = plugin.getLeaderBoardAPI().getRankName("Hráč", RankX);

        // In this menu the three game buttons reset the target's scores, not the viewer's, through
        // the player-menu branch of the handler.
        ItemStack Fishing = new ItemBuilderManager.ItemBuilder(Material.FISHING_ROD)
                .name("§eFishing")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§4§l!§c" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Minigames_info_1") + " §e" + target.getName() + " §c" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Minigames_info_2") + " Fishing.§4§l!"))
                .enchant(Enchantment.LUCK_OF_THE_SEA, 3)
                .build();

        ItemStack SpeedRun = new ItemBuilderManager.ItemBuilder(Material.DIAMOND_BOOTS)
                .name("§bSpeedrun")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§4§l!§c" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Minigames_info_1") + " §e" + target.getName() + " §c" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Minigames_info_2") + " Speedrun.§4§l!"))
                .enchant(Enchantment.SOUL_SPEED, 3)
                .build();

        ItemStack Archery = new ItemBuilderManager.ItemBuilder(Material.BOW)
                .name("§eArchery")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§4§l!§c" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Minigames_info_1") + " §e" + target.getName() + " §c" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Minigames_info_2") + " Archery.§4§l!"))
                .enchant(Enchantment.POWER, 5)
                .build();

        // Bedrock in slot 26 returns the viewer to the main menu.
        ItemStack Back = new ItemBuilderManager.ItemBuilder(Material.BEDROCK)
                .name("§cAdmin GUI")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§c" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Back_to_Admin_GUI")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // The info book lore groups the target's figures by minigame. Fishing shows the rank name
        // and RankP percentage, coins and points, luck and lure, fish caught and fishing time.
        // Speedrun shows Sprintkm and Sprintm plus the TopSpeedRunner total. Archery shows
        // TargetCoins and TargetHit.
        ItemStack InfoM = new ItemBuilderManager.ItemBuilder(Material.KNOWLEDGE_BOOK)
                .name("§e§l" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Information_book_name") + " - " + target.getName())
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of(
                        "", "§d§l------Fishing------",
                        "§a" + plugin.getLanguageManager().getText("General.Rank") + " / %: §b" + Rank + " / " + board.getObjective("RankP").getScore(target.getName()).getScore() + "% / 100%",
                        "§a" + plugin.getLanguageManager().getText("General.Coins") + " / " + plugin.getLanguageManager().getText("General.Points") + ": §b" + board.getObjective("Coins").getScore(target.getName()).getScore() + " / " + board.getObjective("Points").getScore(target.getName()).getScore(),
                        "§a" + plugin.getLanguageManager().getText("General.Luck") + " / " + plugin.getLanguageManager().getText("General.Lure") + ": §b" + board.getObjective("Luck").getScore(target.getName()).getScore() + " / " + board.getObjective("Lure").getScore(target.getName()).getScore(),
                        "§a" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Info.Fish_Caught") + ": §b" + board.getObjective("CaughtFish").getScore(target.getName()).getScore(),
                        "§a" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Info.Time") + ": §b" + board.getObjective("TimeFishing").getScore(target.getName()).getScore(),
                        "",
                        "§d§l------Speedrun------",
                        "§a" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Info.SprintKm") + " / " + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Info.SprintM") + ": §b" + board.getObjective("Sprintkm").getScore(target.getName()).getScore() + "km / " + board.getObjective("Sprintm").getScore(target.getName()).getScore() + "m",
                        "§a" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Info.Total_Meters") + ": §b" + board.getObjective("TopSpeedRunner").getScore(target.getName()).getScore() + "m",
                        "",
                        "§d§l------Archery------",
                        "§a" + plugin.getLanguageManager().getText("General.Coins") + " / " + plugin.getLanguageManager().getText("General.Points") + ": §b" + board.getObjective("TargetCoins").getScore(target.getName()).getScore() + " / " + board.getObjective("TargetHit").getScore(target.getName()).getScore(),
                        ""))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Credits = new ItemBuilderManager.ItemBuilder(Material.DEBUG_STICK)
                .name("§6§lCredits")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Credits_Created") + " §7- §eDevName01"))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Opens the stats menu for the same target. The handler looks the target up again in
        // openedTargetGUIs instead of reading it from this item.
        ItemStack Statistiky = new ItemBuilderManager.ItemBuilder(Material.KNOWLEDGE_BOOK)
                .name("§e§l" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Statistics"))
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§d" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Statistics_for") + " §e" + target.getName()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // The info, credits and three game buttons use the same slots as the main menu, so the
        // same material and slot tests apply. Slot 22 leads to stats and 26 back to the main menu.
        gui.setItem(4, InfoM);
        gui.setItem(8, Credits);
        gui.setItem(11, Fishing);
        gui.setItem(13, SpeedRun);
        gui.setItem(15, Archery);
        gui.setItem(22, Statistiky);
        gui.setItem(26, Back);

        player.openInventory(gui);
    }

    /**
     * Builds one 54-slot page of the player list. Mode 'speedrun' ranks by TopSpeedRunner and
     * every other mode by Points. 'fishing' and 'speedrun' sort by score, highest first; anything
     * else sorts by name, ignoring case. Out-of-range page numbers are clamped, so callers may
     * pass page plus or minus one freely. The info item at slot 49 stores mode and page for later
     * clicks.
     */
    public void openPlayersGUI(Player player, String mode, int page) {
        // The list reads the main scoreboard, while openPlayerGUI and openStatsGUI read the
        // target's own scoreboard. They show the same numbers only for players who use the main
        // one.
        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        Objective pointsObj = board.getObjective("Points");
        Objective speedObj = board.getObjective("TopSpeedRunner");

        // Without a Points objective nothing opens in any mode, since this is checked before the
        // mode is looked at.
        if (pointsObj == null) return;

        Map<String, Integer> playersMap = new HashMap<>();

        Objective selectedObjective = pointsObj;

        if (mode.equalsIgnoreCase("speedrun")) {
            // Speedrun mode returns quietly in the same way when TopSpeedRunner is missing.
            if (speedObj == null) return;
            selectedObjective = speedObj;
        }

        // Walks every entry known to the main scoreboard and keeps only those with a score set in
        // the chosen objective. Entries tracked only by other objectives are left out.
        for (String entry : selectedObjective.getScoreboard().getEntries()) {
            Score score = selectedObjective.getScore(entry);
            if (score.isScoreSet()) {
                playersMap.put(entry, score.getScore());
            }
        }

        // Převod na List<Map.Entry<String, Integer>>
        List<Map.Entry<String, Integer>> players = new ArrayList<>(playersMap.entrySet());

        // Třídění podle módu
        switch (mode.toLowerCase()) {
            // Modes are compared in lower case here and with equalsIgnoreCase in the click
            // handler, so 'SpeedRun' and 'speedrun' behave the same.
            case "fishing":
                players.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
                break;
            case "speedrun":
                players.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
                break;
            // 'alphabetically' and unknown modes both sort by the raw entry name, before any
            // 'Dynamic' text is removed for display.
            case "alphabetically":
                players.sort(Map.Entry.comparingByKey(String.CASE_INSENSITIVE_ORDER));
                break;
            default:
                players.sort(Map.Entry.comparingByKey(String.CASE_INSENSITIVE_ORDER));
                break;
        }

        // Worked example: 100 entries give ceil(100 / 45) = 3 pages, and page 3 covers indexes 90
        // to 99 in slots 0 to 9. An empty list still counts as one page, so the menu opens with no
        // heads.
        int playersPerPage = 45;
        int totalPages = Math.max(1, (int) Math.ceil((double) players.size() / playersPerPage));

        if (page < 1) page = 1;
        if (page > totalPages) page = totalPages;

        // The title is the gradient text followed by '[page/total]'. The click handler recognises
        // the list by the gradient prefix alone, so the page part may change.
        Inventory gui = Bukkit.createInventory(null, 54, GradientUtil.gradientFormatted("Players","&l","#FB2397","#8E35FF") + " §f§l[" + page + "/" + totalPages + "]");

        int start = (page - 1) * playersPerPage;
        int end = Math.min(start + playersPerPage, players.size());
        int slot = 0;
        for (int i = start; i < end; i++) {
            Map.Entry<String, Integer> entry = players.get(i);
            // Every 'Dynamic' occurrence is removed from the entry name before it is shown and
            // used as the head's owner. The click handler later resolves the player from this
            // shown name.
            String name = entry.getKey().replace("Dynamic", "");
            int score = entry.getValue();
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(name);

            // The ranking shows i + 1, the position in the whole sorted list, so the first head on
            // page 2 reads #46.
            ItemStack playerHead = new ItemBuilderManager.ItemBuilder(Material.PLAYER_HEAD)
                    .owner(offlinePlayer.getName())
                    .name("§e" + name)
                    .lore(List.of(
                            "§7" + plugin.getLanguageManager().getText("admin.menu.Manage.ranking") + ": §6#" + (i + 1),
                            "",
                            "§e" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.left_click") + " " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.more_info"),
                            "§e" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.right_click") + " " + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.stats") ))
                    .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE)
                    .build();

            gui.setItem(slot, playerHead);
            slot++;
        }

        // Arrows appear only when there is a page to move to. Their slots, 47 and 51, are the ones
        // the handler checks.
        if (page > 1) {
            ItemStack previous = new ItemBuilderManager.ItemBuilder(Material.ARROW)
                    .name("§a" + plugin.getLanguageManager().getText("admin.menu.Manage.last_page"))
                    .lore(List.of("§7" + plugin.getLanguageManager().getText("admin.menu.Manage.click_back")))
                    .build();
            gui.setItem(47, previous);
        }

        if (page < totalPages) {
            ItemStack next = new ItemBuilderManager.ItemBuilder(Material.ARROW)
                    .name("§a" + plugin.getLanguageManager().getText("admin.menu.Manage.next_page"))
                    .lore(List.of("§7" + plugin.getLanguageManager().getText("admin.menu.Manage.click_continue")))
                    .build();
            gui.setItem(51, next);
        }

        // The display name holds '§d<mode label>: §f<mode>', and the second lore line holds '<page
        // label>: §e<page>/<total>'. getModeFromInfo, getPageFromInfo and getMaxPageFromInfo parse
        // exactly these, so the format and slot 49 must stay in step with them. The page line must
        // also be the first lore line that contains a slash once colours are stripped.
        ItemStack info = new ItemBuilderManager.ItemBuilder(Material.KNOWLEDGE_BOOK)
                .name("§d" + plugin.getLanguageManager().getText("admin.menu.Manage.mode") + ": §f" + mode)
                .enchant(Enchantment.MENDING, 1)
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DESTROYS, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("§7" + plugin.getLanguageManager().getText("admin.menu.Manage.total_players") + ": §b" + players.size(),
                        "§7" + plugin.getLanguageManager().getText("admin.menu.Manage.page") + ": §e" + page + "/" + totalPages))
                .build();

        ItemStack Back = new ItemBuilderManager.ItemBuilder(Material.BEDROCK)
                .name("§cAdmin GUI")
                .itemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DYE, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_STORED_ENCHANTS)
                .lore(List.of("", "§c" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Back_to_Admin_GUI")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        gui.setItem(49, info);
        gui.setItem(53, Back);

        player.openInventory(gui);
    }

    /**
     * Dispatches on the open view's title to one of four menus: the exact main-menu title, the
     * '§e§l ... - GUI' player menu, the stats title rebuilt from openedTargetStats, or the
     * gradient player-list prefix. Clicks in any other inventory pass through untouched. Inside
     * each menu a button is recognised by material, the presence of item meta and the clicked
     * slot.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        ItemStack clickedItem = event.getCurrentItem();


        // The permission check is repeated here, so a player who lost the permission after opening
        // the menu gets a message instead of a reset.
        if (event.getView().getTitle().equals("§c§lAdmin Minigames GUI")) {

            if (!player.isOp() && !PermissionsManager.hasAnyPermission(player, plugin.getPermissionsManager().getPermission("Manage_All"))) {
                player.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");
                return;
            }

            // An empty slot gives a null item, and the handler returns here before any material
            // test is reached.
            if (clickedItem == null) return;

            // Cancelling keeps the button in the menu and out of the clicker's inventory.
            event.setCancelled(true);

            String playerName = player.getName();

            // The files are prepared on every click in this menu, including navigation clicks that
            // write nothing. The backup folder is created inside the plugin data folder on first
            // use.
            File backupFolder = new File(plugin.getDataFolder(), "backup");
            File logFile = new File(plugin.getDataFolder(), "log.yml");
            File errorfile = new File(plugin.getDataFolder(), "error.yml");
            if (!backupFolder.exists()) {
                backupFolder.mkdir();
            }

            YamlConfiguration logConfig = YamlConfiguration.loadConfiguration(logFile);
            YamlConfiguration errorConfig = YamlConfiguration.loadConfiguration(errorfile);
            String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            // Each reset from this menu appends to the DATA_Delete_logs list of log.yml, which is
            // a separate section from the GUI_Open_logs list written by onCommand.
            String path = "DATA_Delete_logs";

            // Reset branches act on playerName, which is the clicker's own name, on the main
            // scoreboard. The order matters: scores are read into the backup, the backup is saved,
            // and only then are the scores reset and the log entry written. A failed backup save
            // is logged, and the reset still runs.
            if (clickedItem.getType() == Material.FISHING_ROD && clickedItem.getItemMeta() != null && event.getSlot() == 11) {

                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
                // Backup names start with a timestamp made of underscores and dashes, followed by
                // _Fishing.yml. Because the file is loaded before writing, a second reset within
                // the same second adds its keys to that file instead of replacing it.
                String time2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                File backupFile = new File(backupFolder, time2 + "_Fishing.yml");
                FileConfiguration backupConfig = YamlConfiguration.loadConfiguration(backupFile);

                // The Fishing set holds six general objectives plus the 22 Fishing_ item counters
                // that the stats menu shows.
                String[] objectiveNames = {
                        "Luck", "Lure", "Coins", "CaughtFish", "Points", "TimeFishing",
                        "Fishing_ENCHANTED_BOOK", "Fishing_BOW", "Fishing_FISHING_ROD", "Fishing_NAME_TAG", "Fishing_NAUTILUS_SHELL",
                        "Fishing_SADDLE", "Fishing_COD", "Fishing_PUFFERFISH", "Fishing_SALMON", "Fishing_TROPICAL_FISH",
                        "Fishing_BAMBOO", "Fishing_BONE", "Fishing_BOWL", "Fishing_INK_SAC", "Fishing_LEATHER",
                        "Fishing_LEATHER_BOOTS", "Fishing_LILY_PAD", "Fishing_ROTTEN_FLESH", "Fishing_STICK",
                        "Fishing_STRING", "Fishing_TRIPWIRE_HOOK", "Fishing_POTION"
                };
                // Only set scores are backed up, under '<player>.<objective>'. A clicker with 40
                // Coins gets '<name>.Coins: 40'; missing objectives and unset scores leave no key.
                for (String objName : objectiveNames) {
                    Objective obj = board.getObjective(objName);
                    if (obj != null && obj.getScore(playerName).isScoreSet()) {
                        int score = obj.getScore(playerName).getScore();
                        backupConfig.set(playerName + "." + objName, score);
                    }
                }
                try {
                    backupConfig.save(backupFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(plugin.getLanguageManager().getText("admin.file.Error_save_01") + " Fishing " + plugin.getLanguageManager().getText("admin.file.Error_save_02"));
                    e.printStackTrace();
                }

                // resetScoreForObjectives uses the same set-score test, so the entries it resets
                // are the ones just backed up.
                resetScoreForObjectives(board, playerName, objectiveNames);

                player.sendMessage("§a" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Progress_reset"));

                // The entry reads '<time> - <player> <Delete text> Fishing <Data text>'.
                List<String> logs = logConfig.getStringList(path);
                logs.add(time + " - " + playerName + " " + plugin.getLanguageManager().getText("admin.file.Delete") + " Fishing " + plugin.getLanguageManager().getText("admin.file.Data"));
                logConfig.set(path, logs);
                try {
                    logConfig.save(logFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(plugin.getLanguageManager().getText("admin.file.Error_save_01") + " log.yml");
                    // If log.yml cannot be written, the whole list is saved to
                    // error_<player>_<timestamp>.yml in the data folder. errorConfig starts from
                    // the contents of error.yml, but it is written only to that new file.
                    errorConfig.set(path, logs);
                    try {
                        errorConfig.save(new File(plugin.getDataFolder(), "error_" + playerName + "_" + time2 + ".yml"));
                    } catch (IOException ex) {
                        // When even the fallback file fails, the handler returns without printing
                        // the first stack trace.
                        return;
                    }
                    e.printStackTrace();
                }

            } else if (clickedItem.getType() == Material.DIAMOND_BOOTS && clickedItem.getItemMeta() != null && event.getSlot() == 13) {

                // Same backup, reset and log sequence as Fishing, writing
                // <timestamp>_SpeedRun.yml.
                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
                String time2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                File backupFile = new File(backupFolder, time2 + "_SpeedRun.yml");
                FileConfiguration backupConfig = YamlConfiguration.loadConfiguration(backupFile);

                // The SpeedRun set holds eight sprint, movement, AFK and TopSpeedRunner
                // objectives; the player menu resets the same list.
                String[] objectiveNames = {"Sprint", "Sprint2", "Sprint3", "Sprintkm", "Sprintm", "Move", "AFK", "TopSpeedRunner"};
                for (String objName : objectiveNames) {
                    Objective obj = board.getObjective(objName);
                    if (obj != null && obj.getScore(playerName).isScoreSet()) {
                        int score = obj.getScore(playerName).getScore();
                        backupConfig.set(playerName + "." + objName, score);
                    }
                }


                try {
                    backupConfig.save(backupFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(plugin.getLanguageManager().getText("admin.file.Error_save_01") +" SpeedRun "+ plugin.getLanguageManager().getText("admin.file.Error_save_02"));
                    e.printStackTrace();
                }

                resetScoreForObjectives(board, playerName, objectiveNames);

                player.sendMessage("§a" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Progress_reset"));

                List<String> logs = logConfig.getStringList(path);
                logs.add(time + " - " + playerName + " " + plugin.getLanguageManager().getText("admin.file.Delete") + " SpeedRun " + plugin.getLanguageManager().getText("admin.file.Data"));
                logConfig.set(path, logs);
                try {
                    logConfig.save(logFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(plugin.getLanguageManager().getText("admin.file.Error_save_01") + " log.yml");
                    errorConfig.set(path, logs);
                    try {
                        errorConfig.save(new File(plugin.getDataFolder(), "error_" + playerName + "_" + time2 + ".yml"));
                    } catch (IOException ex) {
                        return;
                    }
                    e.printStackTrace();
                }

            } else if (clickedItem.getType() == Material.BOW && clickedItem.getItemMeta() != null && event.getSlot() == 15) {

                // Same sequence again for Archery, writing <timestamp>_Archery.yml.
                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
                String time2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                File backupFile = new File(backupFolder, time2 + "_Archery.yml");
                FileConfiguration backupConfig = YamlConfiguration.loadConfiguration(backupFile);

                // Archery keeps only two objectives, hits and coins.
                String[] objectiveNames = {"TargetHit", "TargetCoins"};
                for (String objName : objectiveNames) {
                    Objective obj = board.getObjective(objName);
                    if (obj != null && obj.getScore(playerName).isScoreSet()) {
                        int score = obj.getScore(playerName).getScore();
                        backupConfig.set(playerName + "." + objName, score);
                    }
                }


                try {
                    backupConfig.save(backupFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(plugin.getLanguageManager().getText("admin.file.Error_save_01") + " Archery "+ plugin.getLanguageManager().getText("admin.file.Error_save_02"));
                    e.printStackTrace();
                }

                resetScoreForObjectives(board, playerName, objectiveNames);

                player.sendMessage("§a" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Progress_reset"));

                List<String> logs = logConfig.getStringList(path);
                logs.add(time + " - " + playerName + " " + plugin.getLanguageManager().getText("admin.file.Delete") + " Archery " + plugin.getLanguageManager().getText("admin.file.Data"));
                logConfig.set(path, logs);
                try {
                    logConfig.save(logFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(plugin.getLanguageManager().getText("admin.file.Error_save_01") + " log.yml");
                    errorConfig.set(path, logs);
                    try {
                        errorConfig.save(new File(plugin.getDataFolder(), "error_" + playerName + "_" + time2 + ".yml"));
                    } catch (IOException ex) {
                        return;
                    }
                    e.printStackTrace();
                }

            } else if (clickedItem.getType() == Material.NETHER_STAR && clickedItem.getItemMeta() != null && event.getSlot() == 22) {

                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
                String time2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                // Reset all writes one backup named <timestamp>_ALL.yml holding the Fishing,
                // SpeedRun and Archery lists together, 38 objectives in total.
                File backupFile = new File(backupFolder, time2 + "_ALL.yml");
                FileConfiguration backupConfig = YamlConfiguration.loadConfiguration(backupFile);

                String[] objectiveNames = {
                        "Luck", "Lure", "Coins", "CaughtFish", "Points", "TimeFishing",
                        "Fishing_ENCHANTED_BOOK", "Fishing_BOW", "Fishing_FISHING_ROD", "Fishing_NAME_TAG", "Fishing_NAUTILUS_SHELL",
                        "Fishing_SADDLE", "Fishing_COD", "Fishing_PUFFERFISH", "Fishing_SALMON", "Fishing_TROPICAL_FISH",
                        "Fishing_BAMBOO", "Fishing_BONE", "Fishing_BOWL", "Fishing_INK_SAC", "Fishing_LEATHER",
                        "Fishing_LEATHER_BOOTS", "Fishing_LILY_PAD", "Fishing_ROTTEN_FLESH", "Fishing_STICK",
                        "Fishing_STRING", "Fishing_TRIPWIRE_HOOK", "Fishing_POTION",
                        "Sprint", "Sprint2", "Sprint3", "Sprintkm", "Sprintm", "Move", "AFK", "TopSpeedRunner",
                        "TargetHit", "TargetCoins"
                };
                for (String objName : objectiveNames) {
                    Objective obj = board.getObjective(objName);
                    if (obj != null && obj.getScore(playerName).isScoreSet()) {
                        int score = obj.getScore(playerName).getScore();
                        backupConfig.set(playerName + "." + objName, score);
                    }
                }


                try {
                    backupConfig.save(backupFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(plugin.getLanguageManager().getText("admin.file.Error_save_01") + " Archery "+ plugin.getLanguageManager().getText("admin.file.Error_save_02"));
                    e.printStackTrace();
                }

                resetScoreForObjectives(board, playerName, objectiveNames);

                player.sendMessage("§a" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Progress_reset"));

                List<String> logs = logConfig.getStringList(path);
                // This entry puts the localized admin.file.all word where the other branches put a
                // game name.
                logs.add(time + " - " + playerName + " " + plugin.getLanguageManager().getText("admin.file.Delete") + " " + plugin.getLanguageManager().getText("admin.file.all") + " " + plugin.getLanguageManager().getText("admin.file.Data"));
                logConfig.set(path, logs);
                try {
                    logConfig.save(logFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(plugin.getLanguageManager().getText("admin.file.Error_save_01") + " log.yml");
                    errorConfig.set(path, logs);
                    try {
                        errorConfig.save(new File(plugin.getDataFolder(), "error_" + playerName + "_" + time2 + ".yml"));
                    } catch (IOException ex) {
                        return;
                    }
                    e.printStackTrace();
                }

            } else if (clickedItem.getType() == Material.PLAYER_HEAD && clickedItem.getItemMeta() != null && event.getSlot() == 26) {
                // The target is set back to the clicker before opening, so the player menu acts on
                // the clicker.
                openedTargetGUIs.put(player.getName(), player.getName());
                openPlayerGUI(player, player);
            } else if (clickedItem.getType() == Material.DEBUG_STICK && clickedItem.getItemMeta() != null && event.getSlot() == 8) {
                player.sendMessage("§d" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Credits_Created") + " §7- §eDevName01");
            } else if (clickedItem.getType() == Material.PLAYER_HEAD && clickedItem.getItemMeta() != null && event.getSlot() == 18) {
                // The list always opens in alphabetical mode at page 1.
                openPlayersGUI(player, "Alphabetically", 1);
            }
        } else if (event.getView().getTitle().startsWith("§e§l") && event.getView().getTitle().endsWith(" - GUI")) {
            if (clickedItem == null) return;
            // In the player menu the target name is read from openedTargetGUIs, not parsed from
            // the title.
            String targetName = openedTargetGUIs.get(player.getName());

            if (targetName == null) {
                targetName = player.getName(); // Pokud nemáš v Mapě, vezmeš sám sebe
                openedTargetGUIs.put(player.getName(), targetName);
            }

            // An offline target leaves target null. name then falls back to the stored text, so
            // resets still address that player's scoreboard entry.
            Player target = Bukkit.getPlayer(targetName);
            String name = (target != null) ? target.getName() : targetName;


            // Cancelled for every non-empty slot, including slots that match no button.
            event.setCancelled(true);


            // Resets in this menu use the target's scoreboard, or the main one while the target is
            // offline. Unlike the admin menu, they write no backup and no log entry.
            Scoreboard board = (target != null) ? target.getScoreboard() : Bukkit.getScoreboardManager().getMainScoreboard();
            // The same objective lists as in the main menu are reset one by one through
            // scoreReset, but for the target instead of the clicker.
            if (clickedItem.getType() == Material.FISHING_ROD && clickedItem.getItemMeta() != null && event.getSlot() == 11) {
                String[] objectiveNames = {
                        "Luck", "Lure", "Coins", "CaughtFish", "Points", "TimeFishing",
                        "Fishing_ENCHANTED_BOOK", "Fishing_BOW", "Fishing_FISHING_ROD", "Fishing_NAME_TAG", "Fishing_NAUTILUS_SHELL",
                        "Fishing_SADDLE", "Fishing_COD", "Fishing_PUFFERFISH", "Fishing_SALMON", "Fishing_TROPICAL_FISH",
                        "Fishing_BAMBOO", "Fishing_BONE", "Fishing_BOWL", "Fishing_INK_SAC", "Fishing_LEATHER",
                        "Fishing_LEATHER_BOOTS", "Fishing_LILY_PAD", "Fishing_ROTTEN_FLESH", "Fishing_STICK",
                        "Fishing_STRING", "Fishing_TRIPWIRE_HOOK", "Fishing_POTION"
                };
                for (String objName : objectiveNames) {
                    scoreReset(board, name, objName);
                }
                player.sendMessage("§a" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Progress_reset"));
            } else if (clickedItem.getType() == Material.DIAMOND_BOOTS && clickedItem.getItemMeta() != null && event.getSlot() == 13) {
                String[] objectiveNames = {"Sprint", "Sprint2", "Sprint3", "Sprintkm", "Sprintm", "Move", "AFK", "TopSpeedRunner"};
                for (String objName : objectiveNames) {
                    scoreReset(board, name, objName);
                }
                player.sendMessage("§a" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Progress_reset"));
            } else if (clickedItem.getType() == Material.BOW && clickedItem.getItemMeta() != null && event.getSlot() == 15) {
                String[] objectiveNames = {"TargetHit", "TargetCoins"};
                for (String objName : objectiveNames) {
                    scoreReset(board, name, objName);
                }
                player.sendMessage("§a" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Progress_reset"));
            } else if (clickedItem.getType() == Material.BEDROCK && clickedItem.getItemMeta() != null && event.getSlot() == 26) {
                // openedTargetGUIs keeps its value after going back, until a new target is chosen.
                openAdminGUI(player);
            } else if (clickedItem.getType() == Material.DEBUG_STICK && clickedItem.getItemMeta() != null && event.getSlot() == 8) {
                player.sendMessage("§d" + plugin.getLanguageManager().getText("admin.menu.Admin_GUI.Credits_Created") + " §7- §eDevName01");
            } else if (clickedItem.getType() == Material.KNOWLEDGE_BOOK && clickedItem.getItemMeta() != null && event.getSlot() == 22) {
                event.setCancelled(true);

                // The map is read again here. An offline or missing target falls back to the
                // clicker's own stats, and openedTargetStats is updated first so the stats title
                // matches on the next click.
                targetName = openedTargetGUIs.get(player.getName());

                Player finalTarget = (targetName != null) ? Bukkit.getPlayer(targetName) : null;

                if (finalTarget != null) {
                    openedTargetStats.put(player.getName(), finalTarget.getName());
                    openStatsGUI(player, finalTarget);
                } else {
                    openedTargetStats.put(player.getName(), player.getName());
                    openStatsGUI(player, player);
                }
            }
        } else if (event.getView().getTitle().equals("§d" + plugin.getLanguageManager().getText("admin.menu.Player_GUI.Statistics") + " §7- §b" + openedTargetStats.getOrDefault(player.getName(), player.getName()))) {

            // The stats menu is view only: every non-empty click is cancelled and nothing else
            // happens. It is recognised only when the name in its title matches the viewer's
            // openedTargetStats entry, or the viewer's own name if there is none.
            if (clickedItem == null) return;

            event.setCancelled(true);

        } else if (event.getView().getTitle().startsWith( GradientUtil.gradientFormatted("Players", "&l", "#FB2397", "#8E35FF"))) {

            // Every non-empty click in the list is cancelled first, so heads and buttons cannot be
            // taken out.
            if (clickedItem == null) return;

            event.setCancelled(true);

            if (clickedItem.getType() == Material.KNOWLEDGE_BOOK && clickedItem.getItemMeta() != null && event.getSlot() == 49) {
                // Clicking the info item cycles the mode from Fishing to SpeedRun to
                // Alphabetically and back to Fishing, keeping the page; openPlayersGUI clamps the
                // page if the new mode has fewer. The mode is found by removing the exact
                // '§d<label>: §f' prefix from the display name.
                String mode = clickedItem.getItemMeta().getDisplayName();

                int page = getPageFromInfo(event.getInventory());
                String modeX = plugin.getLanguageManager().getText("admin.menu.Manage.mode");
                if (mode.replace("§d" + modeX + ": §f", "").equalsIgnoreCase("Fishing")) {
                    openPlayersGUI(player, "SpeedRun", page);
                } else if (mode.replace("§d" + modeX + ": §f", "").equalsIgnoreCase("SpeedRun")) {
                    openPlayersGUI(player, "Alphabetically", page);
                } else if (mode.replace("§d" + modeX + ": §f", "").equalsIgnoreCase("Alphabetically")) {
                    openPlayersGUI(player, "Fishing", page);
                }
            } else if (clickedItem.getType() == Material.BEDROCK && clickedItem.getItemMeta() != null && event.getSlot() == 53) {
                openAdminGUI(player);
            } else if (clickedItem.getType() == Material.PLAYER_HEAD && clickedItem.getItemMeta() != null) {
                // Any head outside the fixed button slots is treated as a listed player. Its name
                // is read back from the display name with the colours stripped. Only names online
                // now get past the check, since both menus read the player's own scoreboard. A
                // left click opens the player menu and a right click opens the stats menu.
                String displayName = clickedItem.getItemMeta().getDisplayName();

                if (displayName != null) {
                    // Stripping colours and trimming turns '§e<name>' back into the listed name,
                    // which has already lost any 'Dynamic' text.
                    String playerName = ChatColor.stripColor(displayName).trim();
                    OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);

                    if (!offlinePlayer.isOnline()) {
                        player.sendMessage("§4[!]§c " + plugin.getLanguageManager().getText("admin.menu.Manage.player_not_found"));
                        return;
                    }

                    // Left and right clicks are checked separately. A click that is neither, such
                    // as a middle click, opens nothing.
                    if (event.getClick().isLeftClick()) {
                        // The map is set before opening, so later clicks in the player menu use
                        // this target.
                        openedTargetGUIs.put(player.getName(), offlinePlayer.getName());
                        openPlayerGUI(player, offlinePlayer.getPlayer());
                    }

                    if (event.getClick().isRightClick()) {
                        openedTargetStats.put(player.getName(), offlinePlayer.getName());
                        openStatsGUI(player, offlinePlayer.getPlayer());
                    }
                }
            } else if (clickedItem.getType() == Material.ARROW && clickedItem.getItemMeta() != null && event.getSlot() == 47) {
                // Page and mode are read back from the info item of the inventory being clicked,
                // and the request is dropped on page 1.
                int page = getPageFromInfo(event.getInventory());
                String mode = getModeFromInfo(event.getInventory());
                if (page > 1) {
                    openPlayersGUI(player, mode, page - 1);
                }
            } else if (clickedItem.getType() == Material.ARROW && clickedItem.getItemMeta() != null && event.getSlot() == 51) {
                // The next arrow also reads the total from the same lore line and moves on only
                // while the page is below it.
                int page = getPageFromInfo(event.getInventory());
                String mode = getModeFromInfo(event.getInventory());
                int maxPage = getMaxPageFromInfo(event.getInventory());
                if (page < maxPage) {
                    openPlayersGUI(player, mode, page + 1);
                }
            }
        }
    }

    /**
     * Reads the current page from the first slot-49 lore line that contains '/' once colours are
     * stripped. Example: '§7Page: §e2/5' strips to 'Page: 2/5'; the part after ':' trims to '2/5',
     * and the text before '/' gives 2. A line that fails to parse is skipped, and without a match
     * the result is 1.
     */
    private int getPageFromInfo(Inventory inv) {
        ItemStack item = inv.getItem(49);
        if (item != null && item.getItemMeta() != null) {
            List<String> lore = item.getItemMeta().getLore();
            if (lore == null) return 1;

            for (String line : lore) {
                String clean = ChatColor.stripColor(line);
                if (clean.contains("/")) {
                    try {
                        // split(":")[1] takes the text between the first and second colon, so the
                        // page label must hold no colon of its own for the numbers to be found.
                        return Integer.parseInt(clean.split(":")[1].trim().split("/")[0]);
                    } catch (Exception ignored) {}
                }
            }
        }
        return 1;
    }

    /**
     * Removes '<mode label>: ' from the stripped display name, so 'Mode: SpeedRun' gives
     * 'SpeedRun'. With no item at slot 49 it falls back to Fishing.
     */
    private String getModeFromInfo(Inventory inv) {
        ItemStack item = inv.getItem(49);
        if (item != null && item.getItemMeta() != null) {
            String modeX = plugin.getLanguageManager().getText("admin.menu.Manage.mode");
            return ChatColor.stripColor(item.getItemMeta().getDisplayName()).replace(modeX +": ", "").trim();
        }
        return "Fishing";
    }

    /**
     * Same parse as getPageFromInfo, but takes the number after '/', so 'Page: 2/5' gives 5. The
     * fallback of 1 means the next arrow does nothing when the line cannot be read.
     */
    private int getMaxPageFromInfo(Inventory inv) {
        ItemStack item = inv.getItem(49);
        if (item != null && item.getItemMeta() != null) {
            List<String> lore = item.getItemMeta().getLore();
            if (lore == null) return 1;

            for (String line : lore) {
                String clean = ChatColor.stripColor(line);
                if (clean.contains("/")) {
                    try {
                        return Integer.parseInt(clean.split(":")[1].trim().split("/")[1]);
                    } catch (Exception ignored) {}
                }
            }
        }
        return 1;
    }

    /**
     * Resets the player's score in every listed objective that exists and has a score set. Missing
     * objectives are skipped, so a list may name objectives that a server does not use.
     */
    private void resetScoreForObjectives(Scoreboard board, String playerName, String[] objectiveNames) {
        for (String objName : objectiveNames) {
            Objective obj = board.getObjective(objName);
            if (obj != null && obj.getScore(playerName).isScoreSet()) {
                obj.getScore(playerName).resetScore();
            }
        }
    }

    /**
     * Single-objective form used by the player menu. A missing objective or an unset score leaves
     * the board as it is.
     */
    public void scoreReset(Scoreboard board, String name, String objectiveName) {
        Objective objective = board.getObjective(objectiveName);
        if (objective != null) {
            Score score = objective.getScore(name);
            if (score.isScoreSet()) score.resetScore();
        }
    }

    /**
     * Seeds both maps with the joining player's own name, replacing any target left from an
     * earlier session, so the first menus opened after joining default to the player.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        openedTargetGUIs.put(event.getPlayer().getName(), event.getPlayer().getName());
        openedTargetStats.put(event.getPlayer().getName(),event.getPlayer().getName());
    }
}
