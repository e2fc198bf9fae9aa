/*
 * Registers custom charts with the bukkit Metrics class and counts player command uses for one of
 * them. CommandListener feeds trackCommand, which tallies lowercased names in commandUsage. The
 * command_usage chart reads a copy of that tally each time it is queried, while the other charts
 * report RAM size, configured database type and language.
 */
package org.CynoVex.cynoVexCore.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.CynoVex.cynoVexCore.charts.AdvancedPie;
import org.CynoVex.cynoVexCore.charts.SimplePie;

public class Metrics {

    private final CynoVexCore plugin;

    public Metrics(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    private final Map<String, Integer> commandUsage = new ConcurrentHashMap<>();

    public void setBStats(){
        int pluginId = 31203;
        org.CynoVex.cynoVexCore.bukkit.Metrics metrics = new org.CynoVex.cynoVexCore.bukkit.Metrics(plugin, pluginId);

        // --- Custom Charts ---
        // Gráfico simple: RAM disponible (categorías)
        metrics.addCustomChart(new SimplePie("ram_category", () -> {
            // Maximum heap in whole gigabytes, truncated, so 7.9 GB counts as 7 and falls into
            // 8GB, while anything under 5 GB lands in 4GB_or_less.
            int ram = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024 / 1024);
            if (ram <= 4) return "4GB_or_less";
            if (ram <= 8) return "8GB";
            if (ram <= 12) return "12GB";
            if (ram <= 16) return "16GB";
            if (ram <= 20) return "20GB";
            if (ram <= 24) return "24GB";
            if (ram <= 28) return "28GB";
            if (ram <= 32) return "32GB";
            if (ram <= 64) return "64GB";
            return "64GB_plus";
        }));

        // Gráfico simple: Tipo de Base de datos
        metrics.addCustomChart(new SimplePie("database_type", () -> {
            // Missing or unrecognised database types are reported as ScoreBoard, so this chart has
            // at most three values.
            String data = plugin.getConfig().getString("Database.type", "ScoreBoard");
            if(data.equalsIgnoreCase("ScoreBoard")){
                return "ScoreBoard";
            } else if (data.equalsIgnoreCase("SQLite")){
                return "SQLite";
            } else if (data.equalsIgnoreCase("MariaDB")){
                return "MariaDB";
            } else {
                return "ScoreBoard";
            }
        }));

        metrics.addCustomChart(new SimplePie("language", () -> {
            String Language = plugin.getConfig().getString("settings.Language", "en_US");
            // A configured language that is not in this list is reported as Unknown Language.
            String[] langs = plugin.functions.getLanguages();

            if (Arrays.asList(langs).contains(Language)) {
                return Language;
            } else {
                return "Unknown Language";
            }
        }));

        // AdvancedPie: Comandos utilizados
        metrics.addCustomChart(new AdvancedPie("command_usage", () -> {
            // A snapshot copy is sent, or null while no command has been tracked yet.
            Map<String, Integer> data = new HashMap<>(commandUsage);
            return data.isEmpty() ? null : data;
        }));
    }

    public void trackCommand(String commandName) {
        // merge is atomic on the concurrent map, so calls from several threads keep every count,
        // and lowercasing makes JSC and jsc share one entry.
        commandUsage.merge(commandName.toLowerCase(), 1, Integer::sum);
    }
}
