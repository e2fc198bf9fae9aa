/*
 * Registers anonymous usage charts with the bStats metrics class, built from the plugin instance
 * and a fixed plugin id, once setBStats is called. Three pie charts are added, and each chart
 * reports one label from a lambda: the JVM's maximum heap bucketed into size ranges, the
 * configured database type and the configured language.
 */
package org.CynoVex.cynoVexCore.Essentials;

import java.util.Arrays;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.CynoVex.cynoVexCore.charts.SimplePie;

public class Metrics {
    private final CynoVexCore plugin;
    public Metrics(CynoVexCore plugin) {
        this.plugin = plugin;
    }
    public void setBStats(){
        int pluginId = 31203;
        org.CynoVex.cynoVexCore.bukkit.Metrics metrics = new org.CynoVex.cynoVexCore.bukkit.Metrics(plugin, pluginId);

        // The heap is divided down to whole gibibytes with integer division, so the fraction is
        // dropped: a 7.9 GiB heap gives 7 and reports "8GB", and a 4.9 GiB heap gives 4 and
        // reports "4GB_or_less".
        metrics.addCustomChart(new SimplePie("ram_category", () -> {
            // Convert maxMemory from bytes to gigabytes
            int ram = (int) (Runtime.getRuntime().maxMemory() / 1024L / 1024L / 1024L);

            // Categorize ram into different ranges
            if (ram <= 4) {
                return "4GB_or_less";
            } else if (ram <= 8) {
                return "8GB";
            } else if (ram <= 12) {
                return "12GB";
            } else if (ram <= 16) {
                return "16GB";
            } else if (ram <= 20) {
                return "20GB";
            } else if (ram <= 24) {
                return "24GB";
            } else if (ram <= 32) {
                return "32GB";
            } else if (ram <= 64) {
                return "64GB";
            } else {
                return "64GB_plus";
            }
        }));
        metrics.addCustomChart(new SimplePie("database_type", () -> {
            // Get the database type from the config
            String data = plugin.getConfig().getString("Database.type", "ScoreBoard");
            // Categorize the chart into different database types
            if (data.equalsIgnoreCase("ScoreBoard")) {
                return "ScoreBoard";
            } else if (data.equalsIgnoreCase("SQLite")) {
                return "SQLite";
            } else if (data.equalsIgnoreCase("MariaDB")) {
                return "MariaDB";
            } else {
                return "ScoreBoard"; // Default to ScoreBoard for unknown types
            }
        }));
        metrics.addCustomChart(new SimplePie("language", () -> {
            // Get the language from the config
            String Language = plugin.getConfig().getString("settings.Language", "en_US");

            String[] langs = plugin.getLanguages();
            // The setting is reported only if it exactly matches, including case, one of the names
            // returned by getLanguages; anything else falls into a single "Unknown Language"
            // slice.
            if (Arrays.asList(langs).contains(Language)) {
                return Language;
            }
            return "Unknown Language";
        }));

    }

}
