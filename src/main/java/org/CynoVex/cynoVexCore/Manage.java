/*
 * Runs an in-game admin tool for minigame scores. A command opens inventory menus, and a click
 * listener on those menus backs up and clears scoreboard entries or switches between menus. Both
 * the command and the menu actions need op or the minigamescore.admin permission, and a position
 * inside a box that loadFishingArea reads from config. onCommand appends each use to log.yml, then
 * opens openAdminGUI, or openPlayerGUI for a named player, and records the viewer-to-target
 * pairing in two maps. onInventoryClick tells the menus apart by their title strings and reads
 * those maps to know whose scores to act on, while ItemBuilder assembles every menu icon.
 */
package org.CynoVex.cynoVexCore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.CynoVex.cynoVexCore.Essentials.LanguageManager;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.jetbrains.annotations.NotNull;

/**
 * Registered both as the executor of a command and as an event listener, so one instance holds the
 * area corners and viewer maps that the command path writes and the click path reads.
 */
public class Manage implements CommandExecutor, Listener {

    /**
     * Used for the config that holds the area corners, for the data folder where log, backup and
     * error files go, and for the logger.
     */
    private final JavaPlugin plugin;
    /**
     * Public and reassigned by each loadFishingArea call; isInsideArea reads both corners on every
     * command and on every click by an admin.
     */
    public Location corner1;
    public Location corner2;

    /**
     * The corners are loaded here, so the configured world must already be loaded by this point
     * for the Locations to carry a world. isInsideArea compares block coordinates only, so a null
     * world does not stop the area check.
     */
    public Manage(CynoVexCore plugin) {
        this.plugin = plugin;
        this.languageManager = new LanguageManager(plugin);
        loadFishingArea();
    }

    /**
     * Maps a viewer's name to the name of the player whose menu they opened. onCommand and a click
     * on the admin's own head write it, and the player-menu click branch reads it to pick whose
     * scores to reset. Nothing in this class removes entries, so each viewer keeps their last
     * target.
     */
    private final Map<String, String> openedTargetGUIs = new HashMap<>();
    /**
     * Maps a viewer's name to the target shown in the stats menu. The click handler rebuilds the
     * stats title from this entry, falling back to the viewer's own name, and compares that with
     * the open view's title.
     */
    private final Map<String, String> openedTargetStats = new HashMap<>();
    /**
     * Supplies the localised text for menu names, lore, messages and log entries through getText
     * keys.
     */
    private LanguageManager languageManager;

    /**
     * Reads the world name and six coordinates under Minigames.Fishing.Location. getDouble gives
     * 0.0 for a missing key, so with no coordinates set both corners sit at 0,0,0 and the area is
     * the single block there.
     */
    public void loadFishingArea() {
        FileConfiguration config = plugin.getConfig();
        String worldName = config.getString("Minigames.Fishing.Location.world");
        // Returns null when no loaded world has this name; the Locations are still built, with no
        // world.
        World world = Bukkit.getWorld(worldName);

        this.corner1 = new Location(world,
                config.getDouble("Minigames.Fishing.Location.x1"),
                config.getDouble("Minigames.Fishing.Location.y1"),
                config.getDouble("Minigames.Fishing.Location.z1"));

        this.corner2 = new Location(world,
                config.getDouble("Minigames.Fishing.Location.x2"),
                config.getDouble("Minigames.Fishing.Location.y2"),
                config.getDouble("Minigames.Fishing.Location.z2"));
    }

    /**
     * Always returns true, so Bukkit never prints the command's usage text. Order: sender type,
     * area, permission, a development notice, a log.yml entry, then one of the two menus.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player player) {

            // The area check runs before the permission check, so anyone outside the box gets this
            // message whatever their rights.
            if (!isInsideArea(player.getLocation(), corner1, corner2)) {
                player.sendMessage("§4§l[!] §cTento příkaz lze použít, na spawnu §a[70 220 -70 až -70 250 70]");
                return true;
            }

            // Either op status or the minigamescore.admin node is enough; the click handler
            // applies the same test.
            if (!player.isOp() && !player.hasPermission("minigamescore.admin")) {
                player.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");
                return true;
            }

            player.sendMessage("§4§l[!] §cFunkce je momentálně v §6§lDevelopmentu. §r§cPři nalezení chyb prosím informovat, §a§lDevNick §cDěkujeme..");

            // log.yml in the plugin data folder; loadConfiguration gives an empty configuration
            // when the file does not exist yet.
            File logFile = new File(plugin.getDataFolder(), "log.yml");
            YamlConfiguration logConfig = YamlConfiguration.loadConfiguration(logFile);
            // A second configuration loaded from the same file: the list read through logConfig is
            // set on this one, and this one is saved, so the file's other keys are written back as
            // they were read.
            FileConfiguration guiLogConfig = YamlConfiguration.loadConfiguration(logFile);
            String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            String path = "GUI_Open_logs";
            // Entries accumulate under GUI_Open_logs as one string per use, each starting with the
            // time in yyyy-MM-dd HH:mm:ss form; getStringList yields an empty list when the key is
            // absent, so the first use starts the list.
            List<String> logs = logConfig.getStringList(path);
            logs.add(time + " - Admin: " + player.getName() + " " + languageManager.getText("admin.file.log_open"));
            guiLogConfig.set(path, logs);
            // A failed save is logged and the command still goes on to open a menu.
            try {
                guiLogConfig.save(logFile);
            } catch (IOException e) {
                plugin.getLogger().severe("Chyba #X001");
                e.printStackTrace();
            }

            // Only the first argument is used; any others are ignored.
            if (args.length > 0) {
                // Looks up an online player; a name with no online match gives null and the
                // not-found message.
                Player target = Bukkit.getPlayer(args[0]);
                // hasPlayedBefore is false during a player's first session, so a newcomer is
                // reported as not found even while online.
                if (target != null && target.hasPlayedBefore()) {
                    // Both maps are filled before the menu opens, because the click handler needs
                    // the target name as soon as the menu can be clicked.
                    openedTargetGUIs.put(player.getName(), target.getName());
                    openedTargetStats.put(player.getName(), target.getName());
                    openPlayerGUI(player, target);
                } else {
                    player.sendMessage(ChatColor.RED + languageManager.getText("admin.Player") + " " + args[0] + " " + languageManager.getText("admin.Not_found"));
                }
                return true;
            }

            // With no argument, the admin's own main menu opens; its reset buttons act on the
            // admin's own scores.
            openAdminGUI(player);
            return true;

        } else {
            // Console and command blocks only get this message; no log entry is written for them.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4&l[!] &cTuhle funkci může použít jenom hráč!"));
            return true;
        }
    }

    /**
     * Builds the 27-slot main menu. Its title is compared for exact equality in onInventoryClick,
     * so a change here must be made there too.
     */
    public void openAdminGUI(Player player) {
        Inventory gui = Bukkit.createInventory(null, 27, "§c§lAdmin Minigames GUI");

        // Each minigame icon's lore is a blank line, then three localised pieces joined with
        // colour codes and followed by the minigame's name; the enchantment only adds the glint.
        ItemStack Fishing = new ItemBuilder(Material.FISHING_ROD)
                .name("§eFishing")
                .lore(List.of(
                        "",
                        "§c"+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_1")+" §e§l"+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_2")+"§c "+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_3")+" Fishing."))
                .enchant(Enchantment.LUCK_OF_THE_SEA, 3)
                .build();

        ItemStack SpeedRun = new ItemBuilder(Material.DIAMOND_BOOTS)
                .name("§bSpeedrun")
                .lore(List.of(
                        "",
                        "§c"+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_1")+" §e§l"+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_2")+"§c "+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_3")+" SpeedRun."))
                .enchant(Enchantment.SOUL_SPEED, 3)
                .build();

        ItemStack Archery = new ItemBuilder(Material.BOW)
                .name("§eArchery")
                .lore(List.of(
                        "",
                        "§c"+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_1")+" §e§l"+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_2")+"§c "+languageManager.getText("admin.menu.Admin_GUI.Minigames_info_3")+" Archery."))
                .enchant(Enchantment.POWER, 5)
                .build();

        ItemStack Info = new ItemBuilder(Material.KNOWLEDGE_BOOK)
                .name("§e§l"+languageManager.getText("admin.menu.Admin_GUI.Information_book_name"))
                .lore(List.of(
                        "",
                        "§c"+languageManager.getText("admin.menu.Admin_GUI.Information_book_info_1"),
                        "§c "+languageManager.getText("admin.menu.Admin_GUI.Information_book_info_2"),
                        "§d"+languageManager.getText("admin.menu.Admin_GUI.Information_book_info_3"),
                        "§d "+languageManager.getText("admin.menu.Admin_GUI.Information_book_info_4"),
                        "",
                        "§9"+languageManager.getText("admin.menu.Admin_GUI.Information_book_info_5"),
                        "§9 "+languageManager.getText("admin.menu.Admin_GUI.Information_book_info_6")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack All = new ItemBuilder(Material.NETHER_STAR)
                .name("§c§l"+languageManager.getText("admin.menu.Admin_GUI.All_stats_name"))
                .lore(List.of(
                        "",
                        "§c"+languageManager.getText("admin.menu.Admin_GUI.All_stats_info_1"),
                        "§d"+languageManager.getText("admin.menu.Admin_GUI.All_stats_info_2"),
                        "§d "+languageManager.getText("admin.menu.Admin_GUI.All_stats_info_3")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // The head is set to show the viewer's own skin; clicking it at slot 26 opens the viewer's
        // own player menu.
        ItemStack PlayerHead = new ItemBuilder(Material.PLAYER_HEAD)
                .owner(player.getName())
                .name("§e" + player.getName())
                .lore(List.of(
                        "",
                        "§d"+languageManager.getText("admin.menu.Admin_GUI.Your_stats")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // A second player head with no owner set, so it keeps the default head look.
        ItemStack Players = new ItemBuilder(Material.PLAYER_HEAD)
                .name("§e§l"+languageManager.getText("admin.menu.Admin_GUI.Players_name"))
                .lore(List.of(
                        "",
                        "§d"+languageManager.getText("admin.menu.Admin_GUI.Players_info_1"),
                        "§c"+languageManager.getText("admin.menu.Admin_GUI.Players_info_2")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Credits = new ItemBuilder(Material.DEBUG_STICK)
                .name("§6§lCredits")
                .lore(List.of(
                        "",
                        "§d"+languageManager.getText("admin.menu.Admin_GUI.Credits_Created")+" §7- §eDevNick"))
                .enchant(Enchantment.MENDING, 1)
                .build();


        // Slots in the three rows of nine: 4 and 8 on the top row, 11, 13 and 15 in the middle,
        // 18, 22 and 26 on the bottom. The click handler matches material and slot together, so
        // moving an icon means changing its slot there too.
        gui.setItem(4, Info);
        gui.setItem(8, Credits);
        gui.setItem(11, Fishing);
        gui.setItem(13, SpeedRun);
        gui.setItem(15, Archery);
        gui.setItem(18, Players);
        gui.setItem(22, All);
        gui.setItem(26, PlayerHead);

        // Opening this inventory replaces whatever view the player had open, including another
        // menu from this class.
        player.openInventory(gui);
    }

    /**
     * Builds a view-only menu of the target's per-item fishing counts. The title ends with the
     * target's name, and the click handler matches it by rebuilding the same string from
     * openedTargetStats.
     */
    public void openStatsGUI(Player player, Player target) {
        Inventory gui = Bukkit.createInventory(null, 27, "§d"+languageManager.getText("admin.menu.Player_GUI.Statistics")+" §7- §b" + target.getName());

        // Reads the target's own scoreboard, which may be the main scoreboard or one given to that
        // player.
        Scoreboard board = target.getScoreboard();
        Objective bowObjective = board.getObjective("Fishing-BOW");
        Objective enchantedBookObjective = board.getObjective("Fishing-ENCHANTED_BOOK");
        Objective fishingRodObjective = board.getObjective("Fishing-FISHING_ROD");
        Objective nameTagObjective = board.getObjective("Fishing-NAME_TAG");
        Objective nautilusShellObjective = board.getObjective("Fishing-NAUTILUS_SHELL");
        Objective saddleObjective = board.getObjective("Fishing-SADDLE");

        Objective codObjective = board.getObjective("Fishing-COD");
        Objective pufferfishObjective = board.getObjective("Fishing-PUFFERFISH");
        Objective salmonObjective = board.getObjective("Fishing-SALMON");
        Objective tropicalFishObjective = board.getObjective("Fishing-TROPICAL_FISH");

        Objective bambooObjective = board.getObjective("Fishing-BAMBOO");
        Objective boneObjective = board.getObjective("Fishing-BONE");
        Objective bowlObjective = board.getObjective("Fishing-BOWL");
        Objective inkSacObjective = board.getObjective("Fishing-INK_SAC");
        Objective leatherObjective = board.getObjective("Fishing-LEATHER");
        Objective leatherBootsObjective = board.getObjective("Fishing-LEATHER_BOOTS");
        Objective lilyPadObjective = board.getObjective("Fishing-LILY_PAD");
        Objective rottenFleshObjective = board.getObjective("Fishing-ROTTEN_FLESH");
        Objective stickObjective = board.getObjective("Fishing-STICK");
        Objective stringObjective = board.getObjective("Fishing-STRING");
        Objective tripwireHookObjective = board.getObjective("Fishing-TRIPWIRE_HOOK");
        Objective potionObjective = board.getObjective("Fishing-POTION");

        // CaughtFish holds the overall total that is shown on the paper icon.
        Objective caughtFishObjective = board.getObjective("CaughtFish");

        // Each missing objective is registered on the target's scoreboard with the dummy
        // criterion, so opening this menu can add objectives; after the first open they exist and
        // these branches are skipped.
        if (bowObjective == null) {
            bowObjective = board.registerNewObjective("Fishing-BOW", "dummy");
        }
        if (enchantedBookObjective == null) {
            enchantedBookObjective = board.registerNewObjective("Fishing-ENCHANTED_BOOK", "dummy");
        }
        if (fishingRodObjective == null) {
            fishingRodObjective = board.registerNewObjective("Fishing-FISHING_ROD", "dummy");
        }
        if (nameTagObjective == null) {
            nameTagObjective = board.registerNewObjective("Fishing-NAME_TAG", "dummy");
        }
        if (nautilusShellObjective == null) {
            nautilusShellObjective = board.registerNewObjective("Fishing-NAUTILUS_SHELL", "dummy");
        }
        if (saddleObjective == null) {
            saddleObjective = board.registerNewObjective("Fishing-SADDLE", "dummy");
        }
        if (codObjective == null) {
            codObjective = board.registerNewObjective("Fishing-COD", "dummy");
        }
        if (pufferfishObjective == null) {
            pufferfishObjective = board.registerNewObjective("Fishing-PUFFERFISH", "dummy");
        }
        if (salmonObjective == null) {
            salmonObjective = board.registerNewObjective("Fishing-SALMON", "dummy");
        }
        if (tropicalFishObjective == null) {
            tropicalFishObjective = board.registerNewObjective("Fishing-TROPICAL_FISH", "dummy");
        }
        if (bambooObjective == null) {
            bambooObjective = board.registerNewObjective("Fishing-BAMBOO", "dummy");
        }
        if (boneObjective == null) {
            boneObjective = board.registerNewObjective("Fishing-BONE", "dummy");
        }
        if (bowlObjective == null) {
            bowlObjective = board.registerNewObjective("Fishing-BOWL", "dummy");
        }
        if (inkSacObjective == null) {
            inkSacObjective = board.registerNewObjective("Fishing-INK_SAC", "dummy");
        }
        if (leatherObjective == null) {
            leatherObjective = board.registerNewObjective("Fishing-LEATHER", "dummy");
        }
        if (leatherBootsObjective == null) {
            leatherBootsObjective = board.registerNewObjective("Fishing-LEATHER_BOOTS", "dummy");
        }
        if (lilyPadObjective == null) {
            lilyPadObjective = board.registerNewObjective("Fishing-LILY_PAD", "dummy");
        }
        if (rottenFleshObjective == null) {
            rottenFleshObjective = board.registerNewObjective("Fishing-ROTTEN_FLESH", "dummy");
        }
        if (stickObjective == null) {
            stickObjective = board.registerNewObjective("Fishing-STICK", "dummy");
        }
        if (stringObjective == null) {
            stringObjective = board.registerNewObjective("Fishing-STRING", "dummy");
        }
        if (tripwireHookObjective == null) {
            tripwireHookObjective = board.registerNewObjective("Fishing-TRIPWIRE_HOOK", "dummy");
        }
        if (potionObjective == null) {
            potionObjective = board.registerNewObjective("Fishing-POTION", "dummy");
        }
        if (caughtFishObjective == null) {
            caughtFishObjective = board.registerNewObjective("CaughtFish", "dummy");
        }


        // Each icon's lore has a fixed value figure written into the text and a count read from
        // the target's entry in that item's objective; with a Fishing-BOW score of 7 the last line
        // ends in 7.
        ItemStack Bow = new ItemBuilder(Material.BOW)
                .name("§eBow")
                .lore(List.of(
                        "",
                        "§dHodnota: 5",
                        "§dMá chyceno: " + bowObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack EnchantedBook = new ItemBuilder(Material.ENCHANTED_BOOK)
                .name("§eEnchanted Book")
                .lore(List.of(
                    "",
                    "§dHodnota: 5",
                    "§dMá chyceno: " + enchantedBookObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack FishingRod = new ItemBuilder(Material.FISHING_ROD)
                .name("§eFishing Rod")
                .lore(List.of(
                        "",
                        "§dHodnota: 5",
                        "§dMá chyceno: " + fishingRodObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack NameTag = new ItemBuilder(Material.NAME_TAG)
                .name("§eName Tag")
                .lore(List.of(
                        "",
                        "§dHodnota: 4",
                        "§dMá chyceno: " + nameTagObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack NautilusShell = new ItemBuilder(Material.NAUTILUS_SHELL)
                .name("§eNautilus Shell")
                .lore(List.of(
                        "",
                        "§dHodnota: 4",
                        "§dMá chyceno: " + nautilusShellObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Saddle = new ItemBuilder(Material.SADDLE)
                .name("§eSaddle")
                .lore(List.of(
                        "",
                        "§dHodnota: 4",
                        "§dMá chyceno: " + saddleObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Cod = new ItemBuilder(Material.COD)
                .name("§eCod")
                .lore(List.of(
                        "",
                        "§dHodnota: 1",
                        "§dMá chyceno: " + codObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Pufferfish = new ItemBuilder(Material.PUFFERFISH)
                .name("§ePufferfish")
                .lore(List.of(
                        "",
                        "§dHodnota: 3",
                        "§dMá chyceno: " + pufferfishObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Salmon = new ItemBuilder(Material.SALMON)
                .name("§eSalmon")
                .lore(List.of(
                        "",
                        "§dHodnota: 2",
                        "§dMá chyceno: " + salmonObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack TropicalFish = new ItemBuilder(Material.TROPICAL_FISH)
                .name("§eTropical Fish")
                .lore(List.of(
                        "",
                        "§dHodnota: 4",
                        "§dMá chyceno: " + tropicalFishObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Bamboo = new ItemBuilder(Material.BAMBOO)
                .name("§eBamboo")
                .lore(List.of(
                        "",
                        "§dHodnota: 1",
                        "§dMá chyceno: " + bambooObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Bone = new ItemBuilder(Material.BONE)
                .name("§eBone")
                .lore(List.of(
                        "",
                        "§dHodnota: 2",
                        "§dMá chyceno: " + boneObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Bowl = new ItemBuilder(Material.BOWL)
                .name("§eBowl")
                .lore(List.of(
                        "",
                        "§dHodnota: 3",
                        "§dMá chyceno: " + bowlObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack InkSac = new ItemBuilder(Material.INK_SAC)
                .name("§eInk Sac")
                .lore(List.of(
                        "",
                        "§dHodnota: 3",
                        "§dMá chyceno: " + inkSacObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Leather = new ItemBuilder(Material.LEATHER)
                .name("§eLeather")
                .lore(List.of(
                        "",
                        "§dHodnota: 3",
                        "§dMá chyceno: " + leatherObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack LeatherBoots = new ItemBuilder(Material.LEATHER_BOOTS)
                .name("§eLeather Boots")
                .lore(List.of(
                        "",
                        "§dHodnota: 2",
                        "§dMá chyceno: " + leatherBootsObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack LilyPad = new ItemBuilder(Material.LILY_PAD)
                .name("§eLily Pad")
                .lore(List.of(
                        "",
                        "§dHodnota: 2",
                        "§dMá chyceno: " + lilyPadObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack RottenFlesh = new ItemBuilder(Material.ROTTEN_FLESH)
                .name("§eRotten Flesh")
                .lore(List.of(
                        "",
                        "§dHodnota: 1",
                        "§dMá chyceno: " + rottenFleshObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack Stick = new ItemBuilder(Material.STICK)
                .name("§eStick")
                .lore(List.of(
                        "",
                        "§dHodnota: 1",
                        "§dMá chyceno: " + stickObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack String = new ItemBuilder(Material.STRING)
                .name("§eString")
                .lore(List.of(
                        "",
                        "§dHodnota: 3",
                        "§dMá chyceno: " + stringObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack TripwireHook = new ItemBuilder(Material.TRIPWIRE_HOOK)
                .name("§eTripwire Hook")
                .lore(List.of(
                        "",
                        "§dHodnota: 3",
                        "§dMá chyceno: " + tripwireHookObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        ItemStack WaterBottle = new ItemBuilder(Material.POTION)
                .name("§eWater Bottle")
                .lore(List.of(
                        "",
                        "§dHodnota: 2",
                        "§dMá chyceno: " + potionObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Shows the CaughtFish total, not a sum of the item counts above.
        ItemStack All = new ItemBuilder(Material.PAPER)
                .name("§eCelekm Chyceno: ")
                .lore(List.of(
                        "",
                        "§dMá celkem chyceno: " + caughtFishObjective.getScore(target.getName()).getScore()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Fills slots 0 to 21 in row order across the three rows of nine, with the total alone in
        // the last slot, 26; slots 22 to 25 stay empty.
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

        // Clicks in this menu only get cancelled; none of its icons trigger an action.
        player.openInventory(gui);
    }

    /**
     * Builds the per-player menu. Its title is the two colour codes, the target's name and " -
     * GUI"; the click handler recognises it by that prefix and suffix only, then looks up the
     * target in openedTargetGUIs rather than from the title.
     */
    public void openPlayerGUI(Player player, Player target) {
        Inventory gui = Bukkit.createInventory(null, 27, "§e§l" + target.getName()+" - GUI");

        Scoreboard board = target.getScoreboard();
        // Every objective read in this method, Rank, RankP, Coins, Points, Luck, Lure, CaughtFish,
        // TimeFishing, Sprintkm, Sprintm, TopSpeedRunner, TargetCoins and TargetHit, must already
        // be registered on the target's scoreboard, since getObjective returns null for a name it
        // does not know.
        int RankX = board.getObjective("Rank").getScore(target.getName()).getScore();
        // Label kept when the rank number is outside 0 to 6, for example a negative value or 7.
        String Rank = "Hráč";


        // Maps the rank number to a fixed label: a score of 3 selects the fourth label and 6 the
        // last one.
        if (RankX == 0) {Rank = "Hráč";} else if (RankX == 1) {Rank = "Začátečník";} else if (RankX == 2) {Rank = "Nováček";} else if (RankX == 3) {Rank = "Pokročilý";} else if (RankX == 4) {Rank = "Zkušený";} else if (RankX == 5) {Rank = "Mistr";} else if (RankX == 6) {Rank = "Legendární Rybář";}

        ItemStack Fishing = new ItemBuilder(Material.FISHING_ROD)
                .name("§eFishing")
                .lore(List.of(
                        "",
                        "§4§l!§c"+languageManager.getText("admin.menu.Player_GUI.Minigames_info_1")+" §e" + target.getName() + " §c"+languageManager.getText("admin.menu.Player_GUI.Minigames_info_2")+" Fishing.§4§l!"))
                .enchant(Enchantment.LUCK_OF_THE_SEA, 3)
                .build();

        ItemStack SpeedRun = new ItemBuilder(Material.DIAMOND_BOOTS)
                .name("§bSpeedrun")
                .lore(List.of(
                        "",
                        "§4§l!§c"+languageManager.getText("admin.menu.Player_GUI.Minigames_info_1")+" §e" + target.getName() + " §c"+languageManager.getText("admin.menu.Player_GUI.Minigames_info_2")+" Speedrun.§4§l!"))
                .enchant(Enchantment.SOUL_SPEED, 3)
                .build();

        ItemStack Archery = new ItemBuilder(Material.BOW)
                .name("§eArchery")
                .lore(List.of(
                        "",
                        "§4§l!§c"+languageManager.getText("admin.menu.Player_GUI.Minigames_info_1")+" §e" + target.getName() + " §c"+languageManager.getText("admin.menu.Player_GUI.Minigames_info_2")+" Archery.§4§l!"))
                .enchant(Enchantment.POWER, 5)
                .build();

        // The Back icon at slot 26 returns to the main admin menu.
        ItemStack Back = new ItemBuilder(Material.BEDROCK)
                .name("§cAdmin GUI")
                .lore(List.of(
                        "",
                        "§c"+languageManager.getText("admin.menu.Player_GUI.Back_to_Admin_GUI")))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // The lore gathers scores from three minigames: with a RankP of 45 the rank line reads the
        // label, then 45% / 100%, and the Sprintkm and Sprintm scores appear side by side with km
        // and m suffixes.
        ItemStack InfoM = new ItemBuilder(Material.KNOWLEDGE_BOOK)
                .name("§e§l" + languageManager.getText("admin.menu.Player_GUI.Information_book_name")+" - " + target.getName())
                .lore(List.of(
                        "",
                        "§d§l------Fishing------",
                        "§a"+languageManager.getText("General.Rank")+" / %: §b" + Rank + " / " + board.getObjective("RankP").getScore(target.getName()).getScore() + "% / 100%",
                        "§a"+languageManager.getText("General.Coins")+" / "+languageManager.getText("General.Points")+": §b" + board.getObjective("Coins").getScore(target.getName()).getScore() + " / " + board.getObjective("Points").getScore(target.getName()).getScore(),
                        "§a"+languageManager.getText("General.Luck")+" / "+languageManager.getText("General.Lure")+": §b" + board.getObjective("Luck").getScore(target.getName()).getScore() + " / " + board.getObjective("Lure").getScore(target.getName()).getScore(),
                        "§a"+languageManager.getText("admin.menu.Player_GUI.Info.Fish_Caught")+": §b" + board.getObjective("CaughtFish").getScore(target.getName()).getScore(),
                        "§a"+languageManager.getText("admin.menu.Player_GUI.Info.Time")+": §b" + board.getObjective("TimeFishing").getScore(target.getName()).getScore(),
                        "",
                        "§d§l------Speedrun------",
                        "§a"+languageManager.getText("admin.menu.Player_GUI.Info.SprintKm")+" / "+languageManager.getText("admin.menu.Player_GUI.Info.SprintM")+": §b"+ board.getObjective("Sprintkm").getScore(target.getName()).getScore() +"km / "+ board.getObjective("Sprintm").getScore(target.getName()).getScore()+"m",
                        "§a"+languageManager.getText("admin.menu.Player_GUI.Info.Total_Meters")+": §b"+ board.getObjective("TopSpeedRunner").getScore(target.getName()).getScore() +"m",
                        "",
                        "§d§l------Archery------",
                        "§a"+languageManager.getText("General.Coins")+" / "+languageManager.getText("General.Points")+": §b"+board.getObjective("TargetCoins").getScore(target.getName()).getScore()+" / "+board.getObjective("TargetHit").getScore(target.getName()).getScore(),
                        ""))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Same Credits icon and slot as in the admin menu, so both menus handle it alike.
        ItemStack Credits = new ItemBuilder(Material.DEBUG_STICK)
                .name("§6§lCredits")
                .lore(List.of(
                        "",
                        "§d"+languageManager.getText("admin.menu.Admin_GUI.Credits_Created")+" §7- §eDevNick"))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Clicking this book at slot 22 opens the stats menu for the player in openedTargetGUIs.
        ItemStack Statistiky = new ItemBuilder(Material.KNOWLEDGE_BOOK)
                .name("§e§l"+languageManager.getText("admin.menu.Player_GUI.Statistics"))
                .lore(List.of(
                        "",
                        "§d"+languageManager.getText("admin.menu.Player_GUI.Statistics_for")+" §e"+ target.getName()))
                .enchant(Enchantment.MENDING, 1)
                .build();

        // Slots 11, 13 and 15 match the reset branches in the player-menu part of the click
        // handler, 22 opens stats and 26 goes back.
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
     * Dispatches on the title of the open view to one of three menus: the admin menu, any player
     * menu, and the stats menu. The reset buttons in each menu are found by icon material and slot
     * together.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The cast assumes the clicker is a player.
        Player player = (Player) event.getWhoClicked();

        // The permission and area checks come before any title check, so they run for every
        // inventory click the server reports. Only a click in the admin menu gets the message.
        if (!player.isOp() && !player.hasPermission("minigamescore.admin")) {
            if (event.getView().getTitle().equals("§c§lAdmin Minigames GUI")) {
                player.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");
            }
            return;
        }

        // Null when the click hit no slot content, for example a click outside the window; each
        // branch checks it before cancelling.
        ItemStack clickedItem = event.getCurrentItem();

        // Outside the area the method returns before any title is matched, so no menu action or
        // cancellation happens there.
        if (!isInsideArea(player.getLocation(), corner1, corner2)) {
            return;
        }

        // Main admin menu: the three minigame icons and the nether star back up and clear scores,
        // the head opens the admin's own player menu.
        if (event.getView().getTitle().equals("§c§lAdmin Minigames GUI")) {

            if (clickedItem == null) {
                return;
            }

            // Cancelling keeps the icons from being picked up or moved out of the menu.
            event.setCancelled(true);

            // The clicker's name is the one backed up and reset in every branch below, so the
            // admin menu always acts on the admin's own entries.
            String playerName = player.getName();

            File backupFolder = new File(plugin.getDataFolder(), "backup");
            File logFile = new File(plugin.getDataFolder(), "log.yml");
            File errorfile = new File(plugin.getDataFolder(), "error.yml");

            // mkdir creates only the last folder level, so the plugin's data folder has to exist
            // for this to succeed.
            if (!backupFolder.exists()) {
                backupFolder.mkdir();
            }

            // Both files are loaded on every click in this menu, even for clicks that match no
            // button.
            YamlConfiguration logConfig = YamlConfiguration.loadConfiguration(logFile);
            YamlConfiguration errorConfig = YamlConfiguration.loadConfiguration(errorfile);
            // time is stored in log entries, while time2 below uses underscores and dashes so it
            // can sit in file names.
            String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            // Reset entries go under DATA_Delete_logs, apart from the GUI_Open_logs list that
            // onCommand writes.
            String path = "DATA_Delete_logs";

            // An icon counts as the button only with the right material, a meta and the expected
            // slot; the same material in another slot does nothing.
            if (clickedItem.getType() == Material.FISHING_ROD && clickedItem.getItemMeta() != null && event.getSlot() == 11) {

                // The main scoreboard is used here, not the player's own scoreboard that the
                // player menu and stats menu read.
                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();

                String time2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                // The file name has one-second resolution; a second reset of the same kind within
                // that second loads the existing file and writes its values into it.
                File backupFile = new File(backupFolder, time2 + "_Fishing.yml");
                FileConfiguration backupConfig = YamlConfiguration.loadConfiguration(backupFile);

                // These 28 names are repeated in the all-minigames list and in the player-menu
                // branch, so a new fishing objective needs adding in all three places.
                String[] objectiveNames = {
                        "Luck", "Lure", "Coins", "CaughtFish", "Points", "TimeFishing",
                        "Fishing-ENCHANTED_BOOK", "Fishing-BOW", "Fishing-FISHING_ROD", "Fishing-NAME_TAG", "Fishing-NAUTILUS_SHELL", "Fishing-SADDLE",
                        "Fishing-COD", "Fishing-PUFFERFISH", "Fishing-SALMON", "Fishing-TROPICAL_FISH",
                        "Fishing-BAMBOO", "Fishing-BONE", "Fishing-BOWL", "Fishing-INK_SAC",
                        "Fishing-LEATHER", "Fishing-LEATHER_BOOTS", "Fishing-LILY_PAD", "Fishing-ROTTEN_FLESH",
                        "Fishing-STICK", "Fishing-STRING", "Fishing-TRIPWIRE_HOOK", "Fishing-POTION"
                };

                // Only entries that are set are copied; each lands under a section named after the
                // player, keyed by the objective name, so a Coins score of 120 is stored as that
                // player's Coins value, 120.
                for (String objName : objectiveNames) {
                    Objective obj = board.getObjective(objName);
                    if (obj != null && obj.getScore(playerName).isScoreSet()) {
                        int score = obj.getScore(playerName).getScore();
                        backupConfig.set(playerName + "." + objName, score);
                    }
                }

                // A failed backup save is logged, and the reset below still goes ahead.
                try {
                    backupConfig.save(backupFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(languageManager.getText("admin.file.Error_save_01")+" Fishing "+languageManager.getText("admin.file.Error_save_02"));
                    e.printStackTrace();
                }

                // The reset comes after the backup loop, so the values are read before they are
                // cleared.
                resetScoreForObjectives(board, playerName, objectiveNames);

                player.sendMessage("§a"+languageManager.getText("admin.menu.Admin_GUI.Progress_reset"));

                // The entry is added to the list read at the start of this click and the whole
                // list is saved back to log.yml.
                List<String> logs = logConfig.getStringList(path);
                logs.add(time + " - "+playerName+" "+languageManager.getText("admin.file.Delete")+" Fishing "+languageManager.getText("admin.file.Data"));
                logConfig.set(path, logs);
                try {
                    logConfig.save(logFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(languageManager.getText("admin.file.Error_save_01")+" log.yml");
                    errorConfig.set(path, logs);
                    try {
                        errorConfig.save(new File(plugin.getDataFolder(), "error_" + playerName + "_" + time2 + ".yml"));
                    } catch (IOException ex) {
                        // When that save fails too, the method returns without printing either
                        // stack trace.
                        return;
                    }
                    e.printStackTrace();
                }

            } else if (clickedItem.getType() == Material.DIAMOND_BOOTS && clickedItem.getItemMeta() != null && event.getSlot() == 13) {

                // Same backup, reset and log steps as the fishing branch, over the eight speedrun
                // objectives.
                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();

                String time2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                File backupFile = new File(backupFolder, time2 + "_SpeedRun.yml");
                FileConfiguration backupConfig = YamlConfiguration.loadConfiguration(backupFile);

                // These eight names also appear in the all-minigames list and in the player-menu
                // branch.
                String[] objectiveNames = {
                        "Sprint", "Sprint2", "Sprint3", "Sprintkm", "Sprintm", "Move", "AFK", "TopSpeedRunner"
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
                    plugin.getLogger().severe(languageManager.getText("admin.file.Error_save_01")+" SpeedRun "+languageManager.getText("admin.file.Error_save_02"));
                    e.printStackTrace();
                }

                resetScoreForObjectives(board, playerName, objectiveNames);

                player.sendMessage("§a"+languageManager.getText("admin.menu.Admin_GUI.Progress_reset"));

                List<String> logs = logConfig.getStringList(path);
                logs.add(time + " - "+playerName+" "+languageManager.getText("admin.file.Delete")+" SpeedRun "+languageManager.getText("admin.file.Data"));
                logConfig.set(path, logs);
                try {
                    logConfig.save(logFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(languageManager.getText("admin.file.Error_save_01")+" log.yml");
                    errorConfig.set(path, logs);
                    try {
                        errorConfig.save(new File(plugin.getDataFolder(), "error_" + playerName + "_" + time2 + ".yml"));
                    } catch (IOException ex) {
                        return;
                    }
                    e.printStackTrace();
                }
            } else if (clickedItem.getType() == Material.BOW && clickedItem.getItemMeta() != null && event.getSlot() == 15) {

                // Same steps again for the two archery objectives.
                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();

                String time2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                File backupFile = new File(backupFolder, time2 + "_Archery.yml");
                FileConfiguration backupConfig = YamlConfiguration.loadConfiguration(backupFile);

                String[] objectiveNames = {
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
                    plugin.getLogger().severe(languageManager.getText("admin.file.Error_save_01")+" Archery "+languageManager.getText("admin.file.Error_save_02"));
                    e.printStackTrace();
                }

                resetScoreForObjectives(board, playerName, objectiveNames);

                player.sendMessage("§a"+languageManager.getText("admin.menu.Admin_GUI.Progress_reset"));

                List<String> logs = logConfig.getStringList(path);
                logs.add(time + " - "+playerName+" "+languageManager.getText("admin.file.Delete")+" Archery "+languageManager.getText("admin.file.Data"));
                logConfig.set(path, logs);
                try {
                    logConfig.save(logFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(languageManager.getText("admin.file.Error_save_01")+" log.yml");
                    errorConfig.set(path, logs);
                    try {
                        errorConfig.save(new File(plugin.getDataFolder(), "error_" + playerName + "_" + time2 + ".yml"));
                    } catch (IOException ex) {
                        return;
                    }
                    e.printStackTrace();
                }

            } else if (clickedItem.getType() == Material.NETHER_STAR && clickedItem.getItemMeta() != null && event.getSlot() == 22) {

                // The nether star at slot 22 runs the same steps over every objective of the three
                // minigames at once, into one backup file with the _ALL suffix.
                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();

                String time2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                File backupFile = new File(backupFolder, time2 + "_ALL.yml");
                FileConfiguration backupConfig = YamlConfiguration.loadConfiguration(backupFile);

                // 38 names: the 28 fishing, 8 speedrun and 2 archery objectives from the branches
                // above, in the same order.
                String[] objectiveNames = {
                        "Luck", "Lure", "Coins", "CaughtFish", "Points", "TimeFishing",
                        "Fishing-ENCHANTED_BOOK", "Fishing-BOW", "Fishing-FISHING_ROD", "Fishing-NAME_TAG", "Fishing-NAUTILUS_SHELL", "Fishing-SADDLE",
                        "Fishing-COD", "Fishing-PUFFERFISH", "Fishing-SALMON", "Fishing-TROPICAL_FISH",
                        "Fishing-BAMBOO", "Fishing-BONE", "Fishing-BOWL", "Fishing-INK_SAC",
                        "Fishing-LEATHER", "Fishing-LEATHER_BOOTS", "Fishing-LILY_PAD", "Fishing-ROTTEN_FLESH",
                        "Fishing-STICK", "Fishing-STRING", "Fishing-TRIPWIRE_HOOK", "Fishing-POTION",

                        "Sprint" , "Sprint2" , "Sprint3" , "Sprintkm" , "Sprintm" , "Move" , "AFK" , "TopSpeedRunner",

                        "TargetHit" , "TargetCoins"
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
                    plugin.getLogger().severe(languageManager.getText("admin.file.Error_save_01")+" Archery "+languageManager.getText("admin.file.Error_save_02"));
                    e.printStackTrace();
                }

                resetScoreForObjectives(board, playerName, objectiveNames);

                player.sendMessage("§a"+languageManager.getText("admin.menu.Admin_GUI.Progress_reset"));

                List<String> logs = logConfig.getStringList(path);
                logs.add(time + " - "+playerName+" "+languageManager.getText("admin.file.Delete")+" Všechny "+languageManager.getText("admin.file.Data"));
                logConfig.set(path, logs);
                try {
                    logConfig.save(logFile);
                } catch (IOException e) {
                    plugin.getLogger().severe(languageManager.getText("admin.file.Error_save_01")+" log.yml");
                    errorConfig.set(path, logs);
                    try {
                        errorConfig.save(new File(plugin.getDataFolder(), "error_" + playerName + "_" + time2 + ".yml"));
                    } catch (IOException ex) {
                        return;
                    }
                    e.printStackTrace();
                }

            }else if (clickedItem.getType() == Material.PLAYER_HEAD && clickedItem.getItemMeta() != null && event.getSlot() == 26) {

                // Points the admin's map entry at themselves, so resets in the player menu then
                // act on their own name.
                openedTargetGUIs.put(player.getName(), player.getName());
                openPlayerGUI(player, player);
            } else if (clickedItem.getType() == Material.DEBUG_STICK && clickedItem.getItemMeta() != null && event.getSlot() == 8) {
                // Only sends the credits line; no menu changes.
                player.sendMessage("§d"+languageManager.getText("admin.menu.Admin_GUI.Credits_Created")+" §7- §eDevNick");
            }
        } else if (event.getView().getTitle().startsWith("§e§l") && event.getView().getTitle().endsWith(" - GUI")) {

            // Player-menu branch: resets act on the recorded target, and a click that hits no slot
            // content returns before the click is cancelled.
            if (clickedItem == null) {
                return;
            }

            // The target comes from the map written when the menu was opened, not from the title
            // text.
            String targetName = openedTargetGUIs.get(player.getName());
            if (targetName == null) {
                player.sendMessage("§c"+languageManager.getText("admin.menu.Player_GUI.Target_player_not_found"));
                return;
            }
            Player target = Bukkit.getPlayer(targetName);
            // If the target has gone offline, the resets below still act on the target's entries.
            String name = target != null ? target.getName() : targetName;

            event.setCancelled(true);

            // Resets in this menu use the target's scoreboard, or the main scoreboard while the
            // target is offline.
            Scoreboard board = target != null ? target.getScoreboard() : Bukkit.getScoreboardManager().getMainScoreboard();


            // Unlike the admin menu, resets here write no backup file and no log entry, and
            // scoreReset skips entries that are not set.
            if (clickedItem.getType() == Material.FISHING_ROD && clickedItem.getItemMeta() != null && event.getSlot() == 11) {

                String[] objectiveNames = {
                        "Luck", "Lure", "Coins", "CaughtFish", "Points", "TimeFishing",
                        "Fishing-ENCHANTED_BOOK", "Fishing-BOW", "Fishing-FISHING_ROD", "Fishing-NAME_TAG", "Fishing-NAUTILUS_SHELL", "Fishing-SADDLE",
                        "Fishing-COD", "Fishing-PUFFERFISH", "Fishing-SALMON", "Fishing-TROPICAL_FISH",
                        "Fishing-BAMBOO", "Fishing-BONE", "Fishing-BOWL", "Fishing-INK_SAC",
                        "Fishing-LEATHER", "Fishing-LEATHER_BOOTS", "Fishing-LILY_PAD", "Fishing-ROTTEN_FLESH",
                        "Fishing-STICK", "Fishing-STRING", "Fishing-TRIPWIRE_HOOK", "Fishing-POTION"
                };


                for (String objName : objectiveNames) {
                    scoreReset(board, name, objName);
                }

                player.sendMessage("§a"+languageManager.getText("admin.menu.Admin_GUI.Progress_reset"));

            } else if (clickedItem.getType() == Material.DIAMOND_BOOTS && clickedItem.getItemMeta() != null && event.getSlot() == 13) {

                // Same eight speedrun objectives as in the admin menu.
                String[] objectiveNames = {
                        "Sprint", "Sprint2", "Sprint3", "Sprintkm", "Sprintm", "Move", "AFK", "TopSpeedRunner"
                };


                for (String objName : objectiveNames) {
                    scoreReset(board, name, objName);
                }

                player.sendMessage("§a"+languageManager.getText("admin.menu.Admin_GUI.Progress_reset"));

            } else if (clickedItem.getType() == Material.BOW && clickedItem.getItemMeta() != null && event.getSlot() == 15) {

                // Same two archery objectives as in the admin menu.
                String[] objectiveNames = {
                        "TargetHit", "TargetCoins"
                };


                for (String objName : objectiveNames) {
                    scoreReset(board, name, objName);
                }

                player.sendMessage("§a"+languageManager.getText("admin.menu.Admin_GUI.Progress_reset"));

            } else if (clickedItem.getType() == Material.BEDROCK && clickedItem.getItemMeta() != null && event.getSlot() == 26) {

                // Opening the admin menu does not clear this viewer's map entry.
                openAdminGUI(player);

            } else if (clickedItem.getType() == Material.DEBUG_STICK && clickedItem.getItemMeta() != null && event.getSlot() == 8) {
                player.sendMessage("§d"+languageManager.getText("admin.menu.Admin_GUI.Credits_Created")+" §7- §eDevNick");
            } else if (clickedItem.getType() == Material.KNOWLEDGE_BOOK && clickedItem.getItemMeta() != null && event.getSlot() == 22) {

                event.setCancelled(true);


                // Reads the map again, and an offline target gives null and falls to the branch
                // below.
                targetName = openedTargetGUIs.get(player.getName());
                target = targetName != null ? Bukkit.getPlayer(targetName) : null;

                if (target != null) {
                    // The stats map is updated before the menu opens, so the title match for stats
                    // clicks uses this target's name.
                    openedTargetStats.put(player.getName(), target.getName());
                    openStatsGUI(player, target);
                } else {
                    openedTargetStats.put(player.getName(), player.getName()); // fallback na sebe
                    openStatsGUI(player, player);
                }

            }

        } else if (event.getView().getTitle().equals("§d"+languageManager.getText("admin.menu.Player_GUI.Statistics")+" §7- §b" + openedTargetStats.getOrDefault(player.getName(), player.getName()))) {
            // Reached only when the open title equals the stats title rebuilt from
            // openedTargetStats, or from the clicker's own name with no entry; then the click is
            // simply cancelled.
            if (clickedItem == null) {
                return;
            }
            event.setCancelled(true);
        }

    }

    /**
     * Used by the admin menu; objectives that do not exist and entries that are not set are
     * skipped, so an empty list or unknown names change nothing.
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
     * Used by the player menu, one objective per call; it keeps the same rules as
     * resetScoreForObjectives: a missing objective or an entry that is not set is left alone.
     */
    public void scoreReset(Scoreboard board, String name, String objectiveName) {
        Objective objective = board.getObjective(objectiveName);
        if (objective != null) {
            Score score = objective.getScore(name);
            if (score.isScoreSet()) {
                score.resetScore();
            }
        }
    }

    /**
     * Each builder wraps one new stack. name, lore, owner, enchant and unbreakable change a meta
     * object held until build() writes it onto the stack. Every build() call returns that same
     * stack.
     */
    public static class ItemBuilder {
        /**
         * The stack handed out by build; every builder method works on the same one.
         */
        private final ItemStack item;
        /**
         * Edits collect on this meta and reach the stack only when build or owner calls
         * setItemMeta.
         */
        private final ItemMeta meta;

        /**
         * The meta comes from the new stack straight away, so all later calls act on meta for this
         * material.
         */
        public ItemBuilder(Material material) {
            this.item = new ItemStack(material);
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
         * Only skull items get an owner; for any other material the call does nothing. The owner
         * is looked up by name through getOfflinePlayer, and the meta is written onto the stack at
         * once as well as again in build.
         */
        public ItemBuilder owner(String playerName) {
            if (item.getItemMeta() instanceof SkullMeta) {
                SkullMeta meta = (SkullMeta) this.meta;
                meta.setOwningPlayer(Bukkit.getOfflinePlayer(playerName));
                item.setItemMeta(meta);
            }
            return this;
        }

        /**
         * The true flag lets a level above the enchantment's normal maximum be stored.
         */
        public ItemBuilder enchant(Enchantment enchant, int level) {
            meta.addEnchant(enchant, level, true);
            return this;
        }

        /**
         * Not called by any menu in this class.
         */
        public ItemBuilder unbreakable(boolean unbreakable) {
            meta.setUnbreakable(unbreakable);
            return this;
        }

        /**
         * Writes the collected meta onto the stack; calling it again returns the same stack with
         * the meta written again.
         */
        public ItemStack build() {
            item.setItemMeta(meta);
            return item;
        }
    }
    /**
     * Tests whether a location lies in the box spanned by two corners, inclusive on every side,
     * using whole block coordinates and not comparing worlds. Corners at 10,60,-20 and -10,80,20
     * give x -10 to 10, y 60 to 80 and z -20 to 20; a player at 9.6, 70.0, -20.4 is in block 9,
     * 70, -21 and so is outside on z.
     */
    private boolean isInsideArea(Location loc, Location c1, Location c2) {
        // Min and max are taken on each axis, so the corners can be listed in either order.
        int xMin = Math.min(c1.getBlockX(), c2.getBlockX());
        int xMax = Math.max(c1.getBlockX(), c2.getBlockX());
        int yMin = Math.min(c1.getBlockY(), c2.getBlockY());
        int yMax = Math.max(c1.getBlockY(), c2.getBlockY());
        int zMin = Math.min(c1.getBlockZ(), c2.getBlockZ());
        int zMax = Math.max(c1.getBlockZ(), c2.getBlockZ());

        return loc.getBlockX() >= xMin && loc.getBlockX() <= xMax &&
                loc.getBlockY() >= yMin && loc.getBlockY() <= yMax &&
                loc.getBlockZ() >= zMin && loc.getBlockZ() <= zMax;
    }
}
