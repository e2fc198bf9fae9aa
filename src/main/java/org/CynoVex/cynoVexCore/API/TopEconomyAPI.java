/*
 * Serves wealth placeholders under the JSC-Economy identifier: a player's own total and a ranked
 * cache of the richest known players. Wealth is the economy balance plus the value of that
 * player's residences in the plugin's top residence list, priced at the Default group's BuyCost
 * times each residence's total size. updateTopPlayers must be called to start the repeating
 * refresh that fills topPlayers and lastUpdateTimestamp. Placeholder requests only read these two
 * fields.
 */
package org.CynoVex.cynoVexCore.API;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class TopEconomyAPI extends PlaceholderExpansion {

    private final CynoVexCore plugin;

    public TopEconomyAPI(CynoVexCore plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean canRegister(){
        return true;
    }

    @Override
    public @NotNull String getIdentifier(){
        return "JSC-Economy";
    }

    @Override
    public @NotNull String getAuthor(){
        return "Example Author";
    }

    @Override
    public @NotNull String getVersion(){
        return "1.0";
    }


    /**
     * Zero means no refresh has finished yet, and the time placeholder answers N/A while it holds.
     */
    private long lastUpdateTimestamp = 0;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Locale.US groups thousands with commas and keeps at most three decimals, so 1234.5 prints as
     * 1,234.5 before the $ sign is appended.
     */
    private final NumberFormat currencyFormat = NumberFormat.getNumberInstance(Locale.US);

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String identifier) {
        if (identifier == null || identifier.isEmpty()) return "Registered";

        // --- ČAS AKTUALIZACE ---
        if (identifier.equalsIgnoreCase("time")) {
            if (lastUpdateTimestamp == 0) return "N/A";
            return timeFormat.format(new Date(lastUpdateTimestamp));
        }

        // --- TOTAL (osobní celkové jmění) ---
        if (identifier.equalsIgnoreCase("total")) {
            // Without a player there is no balance to read, so the result is N/A.
            if (player == null) return "N/A";
            double coins = getVaultBalance(player);
            double resValue = getResidenceValue(player.getName());
            double total = coins + resValue;
            return currencyFormat.format(total) + "$";
        }

        // --- TOP 1 až 10 (jméno) ---
        for (int i = 1; i <= 10; i++) {
            if (identifier.equalsIgnoreCase("top" + i)) {
                if (topPlayers.size() >= i) {
                    return topPlayers.get(i - 1).getName();
                }
                return "N/A";
            }

            // --- TOP 1 až 10 (_money - uložené jmění v cache) ---
            if (identifier.equalsIgnoreCase("top" + i + "_money")) {
                if (topPlayers.size() >= i) {
                    return currencyFormat.format(topPlayers.get(i - 1).getTotalMoney()) + "$";
                }
                return "N/A";
            }
        }

        return "N/A";
    }

    // --- POMOCNÉ METODY PRO VÝPOČET ---

    private double getVaultBalance(Player p) {
        if (plugin.getEconomy() == null) return 0.0;
        return plugin.getEconomy().getBalance(p);
    }

    /**
     * Only residences in the plugin's top residence list count, and TopResidenceAPI caps that list
     * at 15, so a player's other residences add nothing. The owner match ignores case.
     */
    private double getResidenceValue(String playerName) {
        List<ClaimedResidence> playerResidences = new ArrayList<>();
        for (ClaimedResidence res : plugin.getTopResidences()) {
            if(res.getOwner().equalsIgnoreCase(playerName)){
                playerResidences.add(res);
            }
        }

        double totalValue = 0;
        for (ClaimedResidence res : playerResidences) {
            // Every residence is priced with the Default group, whatever its owner's group; for
            // example, 2000 blocks at the fallback 0.05 adds 100.0.
            String group = "Default";
            double buyCost = getBuyCostForGroup(group);
            totalValue += buyCost * res.getTotalSize();
        }
        return totalValue;
    }

    /**
     * Reads groups.yml from Residence's data folder on every call and falls back to 0.05 when the
     * file or the key is missing.
     */
    private double getBuyCostForGroup(String groupName) {
        Residence resPlugin = Residence.getInstance();
        File groupsFile = new File(resPlugin.getDataFolder(), "groups.yml");
        if (!groupsFile.exists()) return 0.05; // Výchozí fallback

        FileConfiguration groupsConfig = YamlConfiguration.loadConfiguration(groupsFile);
        return groupsConfig.getDouble("Groups." + groupName + ".Economy.BuyCost", 0.05);
    }

    // --- LOGIKA TOP SEZNAMU ---

    private static class PlayerEntry {
        private final String name;
        private final double totalWealth;

        public PlayerEntry(String name, double totalWealth) {
            this.name = name;
            this.totalWealth = totalWealth;
        }

        public String getName() { return name; }
        public double getTotalMoney() { return totalWealth; }
    }

    /**
     * Sorted richest first and trimmed to 15 entries after each refresh.
     */
    private final List<PlayerEntry> topPlayers = new ArrayList<>();

    /**
     * Each call schedules another repeating task on the server thread, which runs at once and then
     * every 600 ticks, so two calls refresh twice per period.
     */
    public void updateTopPlayers() {
        new BukkitRunnable() {
            @Override
            @SuppressWarnings("deprecation")
            public void run() {
                // Starting from an empty list means players who are no longer known drop out of
                // the ranking.
                topPlayers.clear();

                // Získání jména každého hráče a spočítání CELKOVÉHO jmění (Vault + Residence)
                List<String> allPlayerNames = getAllKnownPlayerNames();
                for (String playerName : allPlayerNames) {
                    // Offline players are looked up by name to read their balance; with no economy
                    // the balance counts as 0.
                    double vault = (plugin.getEconomy() != null) ? plugin.getEconomy().getBalance(Bukkit.getOfflinePlayer(playerName)) : 0;
                    double resValue = getResidenceValue(playerName);
                    topPlayers.add(new PlayerEntry(playerName, vault + resValue));
                }

                // Comparing b to a orders the list from highest to lowest, so index 0 holds the
                // richest player.
                topPlayers.sort((a, b) -> Double.compare(b.getTotalMoney(), a.getTotalMoney()));
                // Only ranks 1 to 15 are kept; a list of 20 loses its last five entries.
                if (topPlayers.size() > 15) {
                    topPlayers.subList(15, topPlayers.size()).clear();
                }

                lastUpdateTimestamp = System.currentTimeMillis();
            }
        }.runTaskTimer(plugin, 0L, 600L);
    }

    /**
     * Skips entries with no stored name and keeps those who have joined before or are online now.
     */
    public List<String> getAllKnownPlayerNames() {
        List<String> playerNames = new ArrayList<>();
        for (OfflinePlayer op : Bukkit.getOfflinePlayers()) {
            if (op.getName() != null && (op.hasPlayedBefore() || op.isOnline())) {
                playerNames.add(op.getName());
            }
        }
        return playerNames;
    }
}
