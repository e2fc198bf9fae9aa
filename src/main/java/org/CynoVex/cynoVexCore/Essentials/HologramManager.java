package org.CynoVex.cynoVexCore.Essentials;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.TextDisplay;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Leaderboard holograms: one text display per name, showing a minigame's top players from the
 * score maps the %JSC_...% placeholders read. Saved holograms live in holograms.yml and are
 * spawned again when the plugin enables.
 */
public class HologramManager {
    private final CynoVexCore plugin;
    private final File file;
    private final FileConfiguration holograms;
    private final Map<String, TextDisplay> displays = new LinkedHashMap<>();
    private final Map<String, String> minigames = new LinkedHashMap<>();

    public HologramManager(CynoVexCore plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "holograms.yml");
        this.holograms = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection saved = holograms.getConfigurationSection("holograms");
        if (saved != null) {
            for (String name : saved.getKeys(false)) {
                ConfigurationSection hologram = saved.getConfigurationSection(name);
                World world = Bukkit.getWorld(hologram.getString("world", ""));
                if (world != null) {
                    createHologram(name, new Location(world, hologram.getDouble("x"), hologram.getDouble("y"), hologram.getDouble("z")), false, hologram.getString("minigame"));
                }
            }
        }
        // The leaderboard maps are refilled every 60 ticks from tick 6 on. Starting at tick 7,
        // each refresh runs right after a refill.
        new BukkitRunnable() {
            @Override
            public void run() {
                displays.forEach((name, display) -> display.setText(getText(minigames.get(name))));
            }
        }.runTaskTimer(plugin, 7L, 60L);
    }

    /**
     * Replaces a hologram of the same name. With save, it is written to holograms.yml.
     */
    public void createHologram(String name, Location loc, boolean save, String minigame) {
        TextDisplay old = displays.remove(name);
        if (old != null) {
            old.remove();
        }
        TextDisplay display = loc.getWorld().spawn(loc, TextDisplay.class);
        // Saved holograms are spawned again on enable, so the world must not keep this one too.
        display.setPersistent(false);
        display.setText(getText(minigame));
        displays.put(name, display);
        minigames.put(name, minigame);
        if (save) {
            String path = "holograms." + name;
            holograms.set(path + ".world", loc.getWorld().getName());
            holograms.set(path + ".x", loc.getX());
            holograms.set(path + ".y", loc.getY());
            holograms.set(path + ".z", loc.getZ());
            holograms.set(path + ".minigame", minigame);
            save();
        }
    }

    /**
     * An unknown name changes nothing.
     */
    public void removeHologram(String name) {
        TextDisplay display = displays.remove(name);
        minigames.remove(name);
        if (display != null) {
            display.remove();
        }
        if (holograms.contains("holograms." + name)) {
            holograms.set("holograms." + name, null);
            save();
        }
    }

    /**
     * A title line, then one line per ranked player: position, name and score. SpeedRun ranks by
     * SpeedRunScore, every other minigame by FishingPointsScore.
     */
    private String getText(String minigame) {
        Map<String, Integer> scores = minigame.equalsIgnoreCase("SpeedRun") ? plugin.SpeedRunScore : plugin.FishingPointsScore;
        StringBuilder text = new StringBuilder("§6§l" + minigame + " - Top");
        List<String> top = plugin.getTopPlayerNames(scores, 10);
        for (int i = 0; i < top.size(); i++) {
            text.append("\n§e").append(i + 1).append(". §f").append(top.get(i)).append(" §7- §b").append(scores.get(top.get(i)));
        }
        return text.toString();
    }

    private void save() {
        try {
            holograms.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save holograms.yml: " + e.getMessage());
        }
    }
}
