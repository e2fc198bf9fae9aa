/*
 * Defaults are read only from the section they were set on, at the same path, so a section reached
 * through getConfigurationSection never sees the root's defaults; Bukkit looks them up at the full
 * path from the root.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): values under dotted paths ("a.b.c"); a nested map is a section. A root may
 * have defaults, read where it holds no value and no explicit default is given.
 */
public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection section) {
                section.getKeys(true).forEach(sub -> keys.add(key + "." + sub));
            }
        });
        return keys;
    }

    public Object get(String path) {
        return get(path, defaults == null ? null : defaults.get(path));
    }

    public Object get(String path, Object def) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        return map.get(path.substring(0, dot)) instanceof ConfigurationSection section
                ? section.get(path.substring(dot + 1), def) : def;
    }

    /** A null value removes the path. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        String head = path.substring(0, dot);
        if (!(map.get(head) instanceof ConfigurationSection)) {
            if (value == null) {
                return;
            }
            map.put(head, new ConfigurationSection());
        }
        ((ConfigurationSection) map.get(head)).set(path.substring(dot + 1), value);
    }

    public boolean contains(String path) { return get(path) != null; }

    /**
     * Ignores the copy-defaults option; in Bukkit, when the root copies defaults, isSet also
     * counts a value that is found only in the defaults.
     */
    public boolean isSet(String path) { return get(path, null) != null; }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public String getString(String path) { return text(get(path)); }

    public String getString(String path, String def) { return text(get(path, def)); }

    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

    public int getInt(String path, int def) { return get(path, def) instanceof Number number ? number.intValue() : def; }

    public double getDouble(String path) { return get(path) instanceof Number number ? number.doubleValue() : 0; }

    public double getDouble(String path, double def) { return get(path, def) instanceof Number number ? number.doubleValue() : def; }

    public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }

    public boolean getBoolean(String path, boolean def) { return get(path, def) instanceof Boolean value ? value : def; }

    public List<?> getList(String path) { return get(path) instanceof List<?> list ? list : null; }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (getList(path) != null) {
            getList(path).stream().filter(item -> item instanceof String || item instanceof Number || item instanceof Boolean)
                    .forEach(item -> result.add(item.toString()));
        }
        return result;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        if (getList(path) != null) {
            for (Object item : getList(path)) {
                if (item instanceof Number number) {
                    result.add(number.intValue());
                } else if (item instanceof String string && string.trim().matches("-?\\d+")) {
                    result.add(Integer.parseInt(string.trim()));
                }
            }
        }
        return result;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }
}
