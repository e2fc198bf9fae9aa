/*
 * Helpers for a Bukkit plugin that reload its configuration, rank players, and test player
 * positions against minigame areas. The areas are read from the plugin config under
 * Minigames.<minigame>.Locations.<key>, each with a world name and two corner strings. parseLoc
 * turns each corner string into a Location, and isInsideArea tests a position against the two
 * corners. The area lookups only read the config and return location keys. loadPrices keeps the
 * prices file and its parsed YAML on the plugin, and the price getters read from it.
 */
package org.CynoVex.cynoVexCore.Essentials;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Functions {
    public List<Integer> LuckPrices;
    public List<Integer> LurePrices;
    private final CynoVexCore plugin;

    public Functions(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    /**
     * Keeps the order of plugin.getPluginsName() and skips any name that is not installed or is
     * installed but disabled.
     */
    public List<String> getPluginsEnabled() {
        List<String> enabled = new ArrayList<>();
        for (String name : this.plugin.getPluginsName()) {
            Plugin plugin = Bukkit.getPluginManager().getPlugin(name);
            if (plugin != null && plugin.isEnabled()) {
                enabled.add(name);
            }
        }
        return enabled;
    }

    public static boolean getPluginEnable(String name) {
        Plugin plugin = Bukkit.getPluginManager().getPlugin(name);
        if (plugin != null && plugin.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * reloadConfig runs first so the language, permission and price loading that follow see the
     * fresh config. Fishing is reloaded through reloadAPI before plugin.Config is reassigned, and
     * directly again after it. GUI data is registered last.
     */
    public void reloadAll() {
        plugin.reloadConfig();
        plugin.loadLanguages();
        plugin.loadPermissions();
        reloadAPI();
        loadPrices();
        plugin.Config = plugin.getConfig();
        plugin.fishingAPI.reloadFishing();
        plugin.cynoVexPlugins.registerPluginGuiData();
    }


    public void reloadAPI() {
        plugin.fishingAPI.reloadFishing();
    }

    public void reloadFishing() {
        plugin.fishingAPI.reloadFishing();
    }

    /**
     * Builds a new array on each call, so a caller can change its copy without affecting other
     * callers.
     */
    public String[] getLanguages() {
        return new String[]{
                // 🌍 Evropa
                "cs_CZ", "en_US", "en_GB", "de_DE", "fr_FR", "es_ES", "it_IT", "pt_PT", "pt_BR",
                "pl_PL", "ru_RU", "uk_UA", "sk_SK", "hu_HU", "nl_NL", "sv_SE", "da_DK", "fi_FI",
                "no_NO", "tr_TR", "ro_RO", "bg_BG", "hr_HR", "sr_RS", "sl_SI", "el_GR", "lt_LT",
                "lv_LV", "et_EE",

                // 🌏 Asie
                "ja_JP", "ko_KR", "zh_CN", "zh_TW", "vi_VN", "th_TH", "id_ID", "ms_MY", "hi_IN",

                // 🌍 Afrika & Blízký východ
                "ar_SA", "he_IL", "fa_IR",

                // 🌍 Indie a okolí
                "bn_BD", "ta_IN", "te_IN", "mr_IN", "ur_PK",

                // 🌍 Další
                "sw_KE", "af_ZA"
        };
    }


    /**
     * Sorts a copy by score, highest first, and keeps at most maxSize names. For example, {A=5,
     * B=9, C=1} with maxSize 2 gives [B, A]. A negative maxSize makes Stream.limit throw
     * IllegalArgumentException.
     */
    public static List<String> getTopPlayerNames(Map<String, Integer> map, int maxSize) {
        Map<String, Integer> snapshot = new HashMap<>(map); // vytvoří kopii mapy
        return snapshot.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()) // popořadí od největší hodnoty
                .limit(maxSize) // max velikost
                .map(Map.Entry::getKey) // získáme klíče = jména hráčů
                .toList();
    }

    /**
     * The rank is the 1-based position in the same highest-first ordering, matching the name
     * without regard to case. For example, {A=5, B=9} gives "2" for "a". The method returns "---"
     * when the name is absent.
     */
    public static String getRank(Map<String, Integer> map, String playerName) {
        Map<String, Integer> snapshot = new HashMap<>(map);
        List<Map.Entry<String, Integer>> sorted = snapshot.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .toList();

        for (int i = 0; i < sorted.size(); i++) {
            if (sorted.get(i).getKey().equalsIgnoreCase(playerName)) {
                return String.valueOf(i + 1); // pozice od 1
            }
        }
        return "---";
    }


    /**
     * Reads "x,y,z" as doubles, so "10,64,-5" gives (10.0, 64.0, -5.0). Any parts after the third
     * are ignored. The method returns null for null input, for input with no comma, or for fewer
     * than three parts. A non-numeric part throws NumberFormatException.
     */
    public static Location parseLoc(World world, String raw) {
        if (raw != null && raw.contains(",")) {
            String[] split = raw.split(",");
            if (split.length < 3) return null;
            return new Location(world,
                    Double.parseDouble(split[0]),
                    Double.parseDouble(split[1]),
                    Double.parseDouble(split[2])
            );
        }

        return null;
    }
    public boolean isPlayerInMinigameArea(Player player, String minigame) {
        return getCurrentMinigameLocation(player, minigame) != null;
    }

    public boolean isPlayerInAnyArea(Player player) {
        return getCurrentArena(player) != null;
    }

    /**
     * Bukkit treats dots as path separators, so an arena name containing a dot is looked up as a
     * nested section.
     */
    public boolean arenaExists(String minigame, String arena) {
        return plugin.getConfig().getConfigurationSection("Minigames." + minigame + ".Locations." + arena) != null;
    }

    /**
     * Returns the first location key, in config order, whose area contains the player. Entries
     * with a missing field or an unloaded world are skipped. Entries are also skipped when the
     * player is in a different world, compared without regard to case.
     */
    public String getCurrentMinigameLocation(Player player, String minigame) {
        if (player == null || minigame == null) return null;

        FileConfiguration config = plugin.getConfig();
        ConfigurationSection locations = config.getConfigurationSection("Minigames." + minigame + ".Locations");
        if (locations == null) return null;

        Location playerLoc = player.getLocation();

        for (String locKey : locations.getKeys(false)) {
            String path = "Minigames." + minigame + ".Locations." + locKey;

            String worldName = config.getString(path + ".world");
            String pos1Raw = config.getString(path + ".pos1");
            String pos2Raw = config.getString(path + ".pos2");

            if (worldName == null || pos1Raw == null || pos2Raw == null) continue;

            World world = Bukkit.getWorld(worldName);
            if (world == null || !playerLoc.getWorld().getName().equalsIgnoreCase(worldName)) continue;

            Location pos1 = parseLoc(world, pos1Raw);
            Location pos2 = parseLoc(world, pos2Raw);

            // parseLoc may return null for a badly formed corner, and isInsideArea then reports
            // false, so that entry is simply not matched.
            if (isInsideArea(playerLoc, pos1, pos2)) {
                return locKey;
            }
        }

        return null;
    }

    /**
     * Reads the separate "pirate" point of one location. It returns null if the world or the point
     * is missing, or if the world is not loaded.
     */
    public Location getMinigamePirateLocation(String minigame, String locationName) {
        FileConfiguration config = plugin.getConfig();
        String basePath = "Minigames." + minigame + ".Locations." + locationName;

        String worldName = config.getString(basePath + ".world");
        String pirateRaw = config.getString(basePath + ".pirate");

        if (worldName == null || pirateRaw == null) return null;

        World world = Bukkit.getWorld(worldName);
        if (world == null) return null;

        return parseLoc(world, pirateRaw);
    }

    /**
     * A location counts as active once any online player is found inside it. Each check calls
     * getCurrentMinigameLocation, which returns only the first matching area. A player standing
     * where two areas overlap therefore marks only the one listed first. The cost grows with
     * locations × players × locations.
     */
    public List<String> getActiveMinigameLocations(String minigame) {
        List<String> activeLocations = new ArrayList<>();

        FileConfiguration config = plugin.getConfig();
        ConfigurationSection locations = config.getConfigurationSection("Minigames." + minigame + ".Locations");
        if (locations == null) return activeLocations;

        for (String locKey : locations.getKeys(false)) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                String playerArena = getCurrentMinigameLocation(player, minigame);
                if (locKey.equalsIgnoreCase(playerArena)) {
                    if (!activeLocations.contains(locKey)) {
                        activeLocations.add(locKey);
                    }
                    break; // už máme přítomnost → stačí
                }
            }
        }

        return activeLocations;
    }

    /**
     * Searches every minigame's locations in config order and returns only the location key, so
     * equal keys under two minigames cannot be told apart by the caller.
     */
    public String getCurrentArena(Player player) {
        if (player == null) return null;

        FileConfiguration config = plugin.getConfig();
        ConfigurationSection minigames = config.getConfigurationSection("Minigames");
        if (minigames == null) return null;

        Location playerLoc = player.getLocation();

        for (String minigameKey : minigames.getKeys(false)) {
            ConfigurationSection locations = config.getConfigurationSection("Minigames." + minigameKey + ".Locations");
            if (locations == null) continue;

            for (String locKey : locations.getKeys(false)) {
                String path = "Minigames." + minigameKey + ".Locations." + locKey;

                String worldName = config.getString(path + ".world");
                String pos1Raw = config.getString(path + ".pos1");
                String pos2Raw = config.getString(path + ".pos2");

                if (worldName == null || pos1Raw == null || pos2Raw == null) continue;

                World world = Bukkit.getWorld(worldName);
                if (world == null || !playerLoc.getWorld().getName().equalsIgnoreCase(worldName)) continue;

                Location pos1 = parseLoc(world, pos1Raw);
                Location pos2 = parseLoc(world, pos2Raw);

                if (isInsideArea(playerLoc, pos1, pos2)) {
                    return locKey;
                }
            }
        }

        return null;
    }

    /**
     * Only checks that a listed world is loaded, without looking at pos1 or pos2. It returns true
     * at the first loaded world.
     */
    public boolean hasAnyValidMinigameWorlds() {
        FileConfiguration config = plugin.getConfig();
        ConfigurationSection minigames = config.getConfigurationSection("Minigames");

        if (minigames == null) return false;

        for (String minigame : minigames.getKeys(false)) {
            ConfigurationSection locations = config.getConfigurationSection("Minigames." + minigame + ".Locations");
            if (locations == null) continue;

            for (String key : locations.getKeys(false)) {
                String worldName = config.getString("Minigames." + minigame + ".Locations." + key + ".world");
                if (worldName == null) continue;

                if (Bukkit.getWorld(worldName) != null) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * This is the same loaded-world check as hasAnyValidMinigameWorlds, restricted to one
     * minigame.
     */
    public boolean hasAnyValiMinigameWorld(String minigame) {
        FileConfiguration config = plugin.getConfig();
        ConfigurationSection locations = config.getConfigurationSection("Minigames." + minigame + ".Locations");
        if (locations == null) return false;

        for (String key : locations.getKeys(false)) {
            String worldName = config.getString("Minigames." + minigame + ".Locations." + key + ".world");
            if (worldName == null) continue;

            if (Bukkit.getWorld(worldName) != null) {
                return true;
            }
        }

        return false;
    }



    /**
     * The bundled prices.yml is copied only when no file exists, so edits on disk survive a
     * reload. The file is then parsed into plugin.Prices, which the price getters read.
     */
    public void loadPrices() {
        plugin.PricesFile = new File(plugin.getDataFolder(), "prices.yml");

        if (!plugin.PricesFile.exists()) {
            plugin.PricesFile.getParentFile().mkdirs();
            plugin.saveResource("prices.yml", false);
        }

        plugin.Prices = YamlConfiguration.loadConfiguration(plugin.PricesFile);
    }

    /**
     * Bukkit's getIntegerList gives an empty list when the path is missing. plugin.Prices must
     * already be set by loadPrices.
     */
    public List<Integer> getLuckPrices() {
        return plugin.Prices.getIntegerList("Fishing.Luck_prices");
    }

    public List<Integer> getLurePrices() {
        return plugin.Prices.getIntegerList("Fishing.Lure_prices");
    }

    /**
     * The test is inclusive and uses whole block coordinates, in either corner order. For example,
     * corners (10,60,-5) and (0,70,5) span x 0..10, y 60..70, z -5..5. A player at block (10,65,0)
     * is therefore inside.
     */
    public static boolean isInsideArea(Location loc, Location c1, Location c2) {
        if (loc == null || c1 == null || c2 == null) return false;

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
