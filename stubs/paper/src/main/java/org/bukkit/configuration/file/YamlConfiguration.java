package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a configuration read from and written to YAML through snakeyaml. */
public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() { return options; }

    /** A missing or unreadable file gives an empty configuration; the reason is logged. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                if (Bukkit.getServer() != null) {
                    Bukkit.getServer().getLogger().severe("Cannot load " + file + ": " + e);
                }
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        if (new Yaml().load(reader) instanceof Map<?, ?> values) {
            fill(config, values);
        }
        return config;
    }

    public void loadFromString(String contents) {
        map.clear();
        // A top level that is not a map leaves the configuration empty here; Bukkit throws
        // InvalidConfigurationException instead.
        if (new Yaml().load(contents) instanceof Map<?, ?> values) {
            fill(this, values);
        }
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults && defaults != null) {
            // Missing defaults are written into this configuration itself, so they stay set after
            // saving; Bukkit only adds them to the output.
            defaults.getKeys(true).stream().filter(path -> !(defaults.get(path) instanceof ConfigurationSection) && !isSet(path))
                    .forEach(path -> set(path, defaults.get(path)));
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumper.setIndent(2);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        return map.isEmpty() ? header : header + new Yaml(dumper).dump(toMap(this));
    }

    private static void fill(ConfigurationSection section, Map<?, ?> values) {
        values.forEach((key, value) -> {
            if (value instanceof Map<?, ?> nested) {
                ConfigurationSection child = new ConfigurationSection();
                fill(child, nested);
                section.set(String.valueOf(key), child);
            } else {
                section.set(String.valueOf(key), value);
            }
        });
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key, null);
            values.put(key, value instanceof ConfigurationSection child ? toMap(child) : value);
        }
        return values;
    }
}
