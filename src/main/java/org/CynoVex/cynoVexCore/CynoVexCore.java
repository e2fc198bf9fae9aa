/*
 * Bootstraps the core plugin on a Bukkit server and serves as the shared hub that sibling plugins
 * and this plugin's managers reach through getInstance and public fields. onEnable loads locale,
 * config, prices and permissions, builds the managers, registers listeners and command executors,
 * and resolves a Vault economy provider. Two delayed tasks then run once the server ticks: one
 * pulls each sibling plugin's API object by reflection, the other registers PlaceholderAPI
 * leaderboards for whichever dependencies are present. Public score maps plus getTopPlayerNames
 * and getRank turn name-to-score tables into ordered names and rank strings.
 */
package org.CynoVex.cynoVexCore;

import com.bekvon.bukkit.residence.protection.ClaimedResidence;

import java.io.File;
import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;

import org.CynoVex.cynoVexCore.API.ArcheryAPI;
import org.CynoVex.cynoVexCore.API.FishingAPI;
import org.CynoVex.cynoVexCore.API.LeaderBoardAPI;
import org.CynoVex.cynoVexCore.API.SpeedRunAPI;
import org.CynoVex.cynoVexCore.API.TopEconomyAPI;
import org.CynoVex.cynoVexCore.API.TopResidenceAPI;
import org.CynoVex.cynoVexCore.Commands.Commands;
import org.CynoVex.cynoVexCore.Commands.Connection;
import org.CynoVex.cynoVexCore.Commands.Ni;
import org.CynoVex.cynoVexCore.Commands.Placeholders;
import org.CynoVex.cynoVexCore.Database.Database;
import org.CynoVex.cynoVexCore.Essentials.Functions;
import org.CynoVex.cynoVexCore.Essentials.HologramManager;
import org.CynoVex.cynoVexCore.Essentials.ItemBuilderManager;
import org.CynoVex.cynoVexCore.Essentials.LanguageManager;
import org.CynoVex.cynoVexCore.Essentials.LeaderBoardRegister;
import org.CynoVex.cynoVexCore.Essentials.Manage;
import org.CynoVex.cynoVexCore.Essentials.PermissionsManager;
import org.CynoVex.cynoVexCore.GUI.AreaManager;
import org.CynoVex.cynoVexCore.GUI.CynoVexPlugins;
import org.CynoVex.cynoVexCore.KAPI.KuklincYT02API;
import org.CynoVex.cynoVexCore.Utils.CommandListener;
import org.CynoVex.cynoVexCore.Utils.GradientUtil;
import org.CynoVex.cynoVexCore.Utils.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as the plugin main class and also declares itself a command executor and tab completer,
 * though each command here is bound to a separate executor in onEnable.
 */
public final class CynoVexCore extends JavaPlugin implements CommandExecutor, TabCompleter {

    /**
     * Assigned partway through onEnable, so getInstance returns null before that point, including
     * during the calls that come earlier in onEnable.
     */
    private static CynoVexCore instance;

    /**
     * ANSI escape codes put in front of log lines to colour console output; RESET ends the
     * colouring so later log lines are unaffected.
     */
    private static final String RESET = "\u001B[0m";
    private static final String RED = "\u001B[31m";
    private static final String GREEN = "\u001B[32m";
    private static final String YELLOW = "\u001B[33m";
    private static final String BLUE = "\u001B[34m";

    public static CynoVexCore getInstance() {
        return instance;
    }

    /**
     * Backing file for Config; createConfig sets it, and saveConfig refuses to write while it is
     * still null.
     */
    private File ConfigFile;
    public FileConfiguration Config;
    public FileConfiguration Locale;
    public FileConfiguration Perms;
    public File PricesFile;
    public FileConfiguration Prices;

    public GradientUtil gradientUtil;
    public Credits credits;
    public Database database;
    public Placeholders placeholders;
    public CynoVexPlugins cynoVexPlugins;
    public ItemBuilderManager itemBuilderManager;
    public LanguageManager languageManager;
    public HologramManager hologramManager;
    public AreaManager areaManager;
    public LeaderBoardAPI leaderBoardAPI;
    public TopResidenceAPI topResidenceAPI;
    public TopEconomyAPI topEconomyAPI;
    public FishingAPI fishingAPI;
    public SpeedRunAPI speedRunAPI;
    public ArcheryAPI archeryAPI;
    public LeaderBoardRegister leaderBoardRegister;
    public KuklincYT02API kuklincYT02API;
    public Functions functions;

    private Metrics metrics;
    private PermissionsManager permissionsManager;

    /**
     * The Pl getters return fixed strings that the enable and disable banners and writeConfig
     * read.
     */
    public String PlName() {
        return "CynoVexCore";
    }

    public String PlAuthor() {
        return "Alex Marlow";
    }

    public String PlVersion() {
        return "1.2.1b";
    }

    public String PlBuild() {
        return "B100";
    }

    public String PlAlpha() {
        return "A1000";
    }

    public String PlCreated() {
        return "1.21.11";
    }

    public String PlSupport() {
        return "26.1.x, 1.21.x";
    }

    public String PlPrefix() {
        return "JSCore";
    }


    public String PlWebsite() {
        return "https://plugins.example/plugin/minigamecore/";
    }

    public String PlDescription() {
        return "CynoVexCore - Plugin Core for minigames plugins, and more";
    }

    private static Economy econ = null;
    public CynoVexCore core = (CynoVexCore) Bukkit.getPluginManager().getPlugin("CynoVexCore");

    @Override
    public void onEnable() {
        // Plugin startup logic
        metrics = new Metrics(this);
        metrics.setBStats();
        // The locale must be loaded before the banner below asks for its name with
        // getLoadedLocaleName.
        languageManager = new LanguageManager(this);
        languageManager.createDefaultLocale();
        languageManager.getLoadedLocale();
        // Only schedules a task that runs one tick later, so the API fields it fills are still
        // null for the rest of onEnable.
        getEnabledPlugins();
        instance = this;
        // saveDefaultConfig copies the bundled config.yml when none exists, so writeConfig then
        // loads and stamps a populated file instead of an empty one.
        saveDefaultConfig();
        writeConfig();
        LocalTime now = LocalTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        String formattedTime = now.format(formatter);

        getLogger().info(GREEN);
        getLogger().info(GREEN + "============================================");
        getLogger().info(GREEN + ";                [" + formattedTime + "]                ;");
        getLogger().info(GREEN + PlName() + " " + PlVersion() + " by " + PlAuthor() + " /*/");
        getLogger().info(GREEN + "Action: Enabling...");
        getLogger().info(GREEN + "Loaded config.yml");
        getLogger().info(GREEN + "Loaded locale **" + languageManager.getLoadedLocaleName() + "**");
        getLogger().info(GREEN + "Core: [org.CynoVex.cynoVexCore]");
        getLogger().info(GREEN + "============================================" + RESET);
        getLogger().info(RESET);

        functions = new Functions(this);
        functions.loadPrices();
        permissionsManager = new PermissionsManager(this);
        // Must follow the PermissionsManager construction on the line before, because
        // loadPermissions calls straight into that field.
        loadPermissions();

        // One Manage instance serves both as an event listener and as the executor of the Manage
        // command, so both paths share its state.
        Manage manage = new Manage(this);

        cynoVexPlugins = new CynoVexPlugins(this);
        itemBuilderManager = new ItemBuilderManager(this);
        this.leaderBoardRegister = new LeaderBoardRegister(this);

        hologramManager = new HologramManager(this);
        areaManager = new AreaManager(this);
        database = new Database(this);
        placeholders = new Placeholders();
        credits = new Credits(this);

        Bukkit.getPluginManager().registerEvents(manage, this);
        Bukkit.getPluginManager().registerEvents(cynoVexPlugins, this);
        Bukkit.getPluginManager().registerEvents(leaderBoardRegister, this);
        Bukkit.getPluginManager().registerEvents(areaManager, this);
        // The listener gets the same Metrics object built at the top of onEnable.
        Bukkit.getPluginManager().registerEvents(new CommandListener(metrics), this);

        // Each command name has to be declared in plugin.yml, because getCommand returns null for
        // an undeclared name and the setExecutor call would then throw.
        getCommand("JSC").setExecutor(new Commands(this));
        getCommand("Ni").setExecutor(new Ni());
        getCommand("Connection").setExecutor(new Connection(this));
        getCommand("Manage").setExecutor(manage);
        getCommand("SQLite").setExecutor(database);

        // TopEconomyAPI reads the balances through this provider.
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            // Looks up whichever Economy implementation another plugin registered with the
            // services manager; econ stays null when Vault is absent or nothing is registered, and
            // getEconomy then returns null.
            RegisteredServiceProvider<Economy> economy = getServer().getServicesManager().getRegistration(Economy.class);
            if (economy != null) {
                econ = economy.getProvider();
            }
        }

        // Runs five ticks later, after the server starts ticking, so plugins that enable after
        // this one are loaded before the checks below.
        Bukkit.getScheduler().runTaskLater(this, () -> {
                if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                    FileConfiguration config = this.getConfig();
                    // Requires Minigames.Fishing.Location.world in the config: requireNonNull
                    // throws when the key is missing, and the leaderboard is only built when that
                    // world is currently loaded.
                    if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null && Bukkit.getWorld(Objects.requireNonNull(config.getString("Minigames.Fishing.Location.world"))) != null) {
                        leaderBoardAPI = new LeaderBoardAPI(this);
                        leaderBoardAPI.register();
                        leaderBoardAPI.RepetedLeaderBoard();
                    }
                    if (Bukkit.getPluginManager().getPlugin("Residence") != null) {
                        topResidenceAPI = new TopResidenceAPI(this);
                        topResidenceAPI.register();
                        topResidenceAPI.updateTopResidences();
                    }
                    // Economy rankings are set up only when both Vault and Residence are present,
                    // in addition to PlaceholderAPI from the outer check.
                    if (Bukkit.getPluginManager().getPlugin("Vault") != null && Bukkit.getPluginManager().getPlugin("Residence") != null) {
                        topEconomyAPI = new TopEconomyAPI(this);
                        topEconomyAPI.register();
                        topEconomyAPI.updateTopPlayers();
                    }
                }
            }, 5L);
    }

    /**
     * Returns a fresh array of 48 locale codes on each call, so a caller changing it does not
     * affect later calls.
     */
    public String[] getLanguages() {
        return new String[]{
                "cs_CZ", "en_US", "en_GB", "de_DE", "fr_FR", "es_ES", "it_IT",
                "pt_PT", "pt_BR", "pl_PL", "ru_RU", "uk_UA", "sk_SK", "hu_HU",
                "nl_NL", "sv_SE", "da_DK", "fi_FI", "no_NO", "tr_TR", "ro_RO",
                "bg_BG", "hr_HR", "sr_RS", "sl_SI", "el_GR", "lt_LT", "lv_LV",
                "et_EE", "ja_JP", "ko_KR", "zh_CN", "zh_TW", "vi_VN", "th_TH",
                "id_ID", "ms_MY", "hi_IN", "ar_SA", "he_IL", "fa_IR", "bn_BD",
                "ta_IN", "te_IN", "mr_IN", "ur_PK", "sw_KE", "af_ZA"
        };
    }

    /**
     * Fixed list of plugin names this core knows about, including its own name; getPluginsEnabled
     * filters it.
     */
    public String[] getPluginsName(){
        return new String[]{
                "CynoVexCore",
                "FishingPlus",
                "SpeedRun",
                "SpeedRunPlus",
                "Archery",
                "StreamerPack"
        };

    }

    /**
     * Keeps only names whose plugin is both loaded and enabled, in the order of getPluginsName;
     * for example, with just the core and Archery running the result is the core name and Archery.
     */
    public List<String> getPluginsEnabled() {
        List<String> enabled = new ArrayList<>();
        for (String name : getPluginsName()) {
            Plugin plugin = Bukkit.getPluginManager().getPlugin(name);
            if (plugin != null && plugin.isEnabled()) {
                enabled.add(name);
            }
        }
        return enabled;
    }

    /**
     * Each sibling plugin must expose a public no-argument getAPI method whose result can be cast
     * to the matching API type; any reflection or cast failure is logged and that field simply
     * stays null.
     */
    public void getEnabledPlugins() {
        Bukkit.getScheduler().runTaskLater(this, () -> {
            // FishingPlus API
            Plugin plugin = Bukkit.getPluginManager().getPlugin("FishingPlus");
            if (plugin != null && plugin.isEnabled()) {
                try {
                    fishingAPI = (FishingAPI) plugin.getClass().getMethod("getAPI").invoke(plugin);
                    getLogger().info("Fishing API loaded!");
                } catch (Exception e) {
                    getLogger().severe(RED + "Failed to load Fishing API");
                    e.printStackTrace();
                }
            }
            // SpeedRun API, falling back to SpeedRunPlus
            plugin = Bukkit.getPluginManager().getPlugin("SpeedRun");
            // SpeedRunPlus is tried only when SpeedRun is missing or disabled, so when both run,
            // the API always comes from SpeedRun.
            if (plugin != null && plugin.isEnabled()) {
                try {
                    speedRunAPI = (SpeedRunAPI) plugin.getClass().getMethod("getAPI").invoke(plugin);
                    getLogger().info("SpeedRun API loaded!");
                } catch (Exception e) {
                    getLogger().severe(RED + "Failed to load SpeedRun API");
                    e.printStackTrace();
                }
            } else {
                plugin = Bukkit.getPluginManager().getPlugin("SpeedRunPlus");
                if (plugin != null && plugin.isEnabled()) {
                    try {
                        speedRunAPI = (SpeedRunAPI) plugin.getClass().getMethod("getAPI").invoke(plugin);
                        getLogger().info("SpeedRun API loaded!");
                    } catch (Exception e) {
                        getLogger().severe(RED + "Failed to load SpeedRun API");
                        e.printStackTrace();
                    }
                }
            }
            // Archery API
            plugin = Bukkit.getPluginManager().getPlugin("Archery");
            if (plugin != null && plugin.isEnabled()) {
                try {
                    archeryAPI = (ArcheryAPI) plugin.getClass().getMethod("getAPI").invoke(plugin);
                    getLogger().info("Archery API loaded!");
                } catch (Exception e) {
                    getLogger().severe(RED + "Failed to load Archery API");
                    e.printStackTrace();
                }
            }
            // StreamerPack API
            plugin = Bukkit.getPluginManager().getPlugin("StreamerPack");
            if (plugin != null && plugin.isEnabled()) {
                try {
                    // The StreamerPack plugin's API is stored in the kuklincYT02API field.
                    kuklincYT02API = (KuklincYT02API) plugin.getClass().getMethod("getAPI").invoke(plugin);
                    getLogger().info("StreamerPack API loaded!");
                } catch (Exception e) {
                    getLogger().severe(RED + "Failed to load StreamerPack API");
                    e.printStackTrace();
                }
            }
        }, 1L);
    }

    public Database getDatabase() {
        return database;
    }

    public FishingAPI getFishingAPI() { return fishingAPI; }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public PermissionsManager getPermissionsManager() {
        return permissionsManager;
    }

    /**
     * Loads permissions.yml into Perms, writing the bundled file first when it is missing.
     */
    public void loadPermissions() {
        permissionsManager.createDefaultPermissions();
    }

    /**
     * Loads the locale that settings.Language names again.
     */
    public void loadLanguages() {
        languageManager.getLoadedLocale();
    }

    public Economy getEconomy() {
        return econ;
    }

    public TopEconomyAPI getTopEconomyAPI() {
        return topEconomyAPI;
    }

    public TopResidenceAPI getTopResidenceAPI() {
        return topResidenceAPI;
    }

    public LeaderBoardAPI getLeaderBoardAPI() {
        return leaderBoardAPI;
    }

    /**
     * Name-to-score tables read by getTopPlayerNames and getRank; they start empty, and nothing in
     * this class fills them.
     */
    public Map<String, Integer> FishingPointsScore = new HashMap<>();
    public Map<String, Integer> FishingCoinsScore = new HashMap<>();
    public Map<String, Integer> FishingCaughtFishScore = new HashMap<>();
    public Map<String, Integer> FishingLuckScore = new HashMap<>();
    public Map<String, Integer> FishingLureScore = new HashMap<>();
    public Map<String, Integer> FishingTimeScore = new HashMap<>();
    public Map<String, Integer> FishingAFKScore = new HashMap<>();
    public Map<String, Integer> FishingRankScore = new HashMap<>();
    public Map<String, Integer> FishingRankPScore = new HashMap<>();
    public Map<String, Integer> SpeedRunScore = new HashMap<>();
    public Map<String, Integer> SpeedRunKMScore = new HashMap<>();
    public Map<String, Integer> SpeedRunMScore = new HashMap<>();
    public Map<String, Integer> ArcheryCoinsScore = new HashMap<>();
    public Map<String, Integer> ArcheryHitScore = new HashMap<>();

    /**
     * getTopResidences hands out this same list object, so callers read and change the list held
     * here.
     */
    public List<ClaimedResidence> topResidences = new ArrayList<>();

    public List<ClaimedResidence> getTopResidences() {
        return topResidences;
    }

    /**
     * Sorts entries by score, highest first, and keeps the first top names; for example {A=5, B=9,
     * C=1} with top 2 gives [B, A]. A negative top makes Stream.limit throw
     * IllegalArgumentException, and equal scores keep the map's own iteration order.
     */
    public List<String> getTopPlayerNames(Map<String, Integer> map, int top) {
        return map.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(top)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    /**
     * Ranks by position in the same highest-first order, so equal scores still get distinct ranks
     * decided by map iteration order.
     */
    public String getRank(Map<String, Integer> map, String playerName) {
        List<Map.Entry<String, Integer>> sorted = map.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .toList();

        for (int i = 0; i < sorted.size(); i++) {
            // Matching ignores case; with {A=5, B=9}, asking for "a" finds it at index 1 and
            // returns "2", while an absent name or an empty map falls through to "---".
            if (sorted.get(i).getKey().equalsIgnoreCase(playerName)) {
                return String.valueOf(i + 1);
            }
        }
        return "---";
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        getLogger().warning(RED);
        getLogger().warning(RED + "!!! =============================================== !!!");
        getLogger().warning(RED + "!!! " + PlName() + " " + PlVersion() + " by " + PlAuthor() + " /*/ !!!");
        getLogger().warning(RED + "!!! Action: Disabling...                             !!!");
        getLogger().warning(RED + "!!! UnLoaded config.yml                              !!!");
        getLogger().warning(RED + "!!! UnLoaded locale **" + languageManager.getLoadedLocaleName() + "**                        !!!");
        getLogger().warning(RED + "!!! Core: [org.CynoVex.cynoVexCore]        !!!");
        getLogger().warning(RED + "!!! ================================================ !!!");
        getLogger().warning(RESET);

        // On shutdown the core also disables the FishingPlus plugin when it is loaded.
        PluginManager pm = getServer().getPluginManager();
        Plugin FishingPlus = Bukkit.getPluginManager().getPlugin("FishingPlus");
        if (FishingPlus != null) {
            pm.disablePlugin(FishingPlus);
        }
    }

    /**
     * Creates an empty config.yml when none exists; an IOException is only printed, and
     * loadConfiguration then gives an empty configuration for the missing file.
     */
    private void createConfig() {
        ConfigFile = new File(getDataFolder(), "config.yml");
        if (!ConfigFile.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                ConfigFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Config = YamlConfiguration.loadConfiguration(ConfigFile);
    }

    /**
     * Loads lazily on first call, so Config and ConfigFile are both set once this method has run.
     */
    public FileConfiguration Config() {
        if (this.Config == null) {
            this.createConfig();
        }
        return this.Config;
    }

    /**
     * Overrides JavaPlugin.saveConfig, writing this class's Config object rather than the one
     * getConfig returns; it does nothing until Config() has loaded both fields.
     */
    public void saveConfig() {
        if (Config == null || ConfigFile == null) {
            return;
        }

        try {
            Config().save(ConfigFile);
        } catch (IOException e) {
            this.getLogger().severe("Could not save config to " + ConfigFile);
            e.printStackTrace();
        }
    }

    /**
     * Runs on every enable, so the settings keys written here always reflect the values from the
     * Pl getters and replace any hand edits to them.
     */
    public void writeConfig() {
        FileConfiguration config = Config();
        config.set("settings.name", PlName());
        config.set("settings.supported", PlSupport());
        config.set("settings.created", PlCreated());
        config.set("settings.version", PlVersion());
        config.set("settings.build", PlBuild());
        config.set("settings.alpha", PlAlpha());
        this.saveConfig();
    }
}
