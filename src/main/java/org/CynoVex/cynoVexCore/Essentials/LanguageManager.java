package org.CynoVex.cynoVexCore.Essentials;

import java.io.File;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Texts of the loaded locale file. The locale is kept in plugin.Locale, so every instance reads
 * the one loaded last.
 */
public class LanguageManager {
    private final CynoVexCore plugin;
    private String loadedLocaleName;

    public LanguageManager(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    /**
     * Writes the bundled locale/en_US.yml into the data folder when it is missing, so edits to the
     * file on disk are kept.
     */
    public void createDefaultLocale() {
        if (!new File(plugin.getDataFolder(), "locale/en_US.yml").exists()) {
            plugin.saveResource("locale/en_US.yml", false);
        }
    }

    /**
     * Loads locale/<settings.Language>.yml from the data folder, falling back to en_US when that
     * file is missing.
     */
    public FileConfiguration getLoadedLocale() {
        String name = plugin.getConfig().getString("settings.Language", "en_US");
        File file = new File(plugin.getDataFolder(), "locale/" + name + ".yml");
        if (!file.exists()) {
            name = "en_US";
            file = new File(plugin.getDataFolder(), "locale/en_US.yml");
        }
        loadedLocaleName = name;
        plugin.Locale = YamlConfiguration.loadConfiguration(file);
        return plugin.Locale;
    }

    public String getLoadedLocaleName() {
        return loadedLocaleName;
    }

    /**
     * Loads the locale first when none is loaded yet. A key the locale lacks is returned as it is.
     */
    public String getText(String key) {
        if (plugin.Locale == null) {
            getLoadedLocale();
        }
        return plugin.Locale.getString(key, key);
    }
}
