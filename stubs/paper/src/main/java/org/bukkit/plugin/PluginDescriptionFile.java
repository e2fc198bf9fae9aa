package org.bukkit.plugin;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): what a plugin.yml says. */
public class PluginDescriptionFile {
    private final YamlConfiguration yml;

    public PluginDescriptionFile(YamlConfiguration yml) {
        this.yml = yml;
    }

    public String getName() { return yml.getString("name"); }

    public String getVersion() { return yml.getString("version"); }

    public String getMain() { return yml.getString("main"); }

    public List<String> getDepend() { return yml.getStringList("depend"); }

    public List<String> getSoftDepend() { return yml.getStringList("softdepend"); }

    /** The commands section, or null when it declares none. */
    public ConfigurationSection getCommands() { return yml.getConfigurationSection("commands"); }
}
