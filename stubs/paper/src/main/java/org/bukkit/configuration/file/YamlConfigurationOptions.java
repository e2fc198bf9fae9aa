package org.bukkit.configuration.file;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): how a YAML configuration is saved. */
public class YamlConfigurationOptions {
    String header;
    boolean copyDefaults;

    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
