/*
 * Serves residence ranking placeholders under the JSC-Residence identifier from the plugin's
 * shared top residence list. updateTopResidences starts a repeating task that rebuilds this list
 * from every residence with a positive sell value. It ranks them by block sell price times total
 * size and keeps 15. onPlaceholderRequest then reads entries by rank. The price suffix uses the
 * Default group's BuyCost instead, so it can differ from the value used for ranking.
 */
package org.CynoVex.cynoVexCore.API;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class TopResidenceAPI extends PlaceholderExpansion {

    private final CynoVexCore plugin;

    public TopResidenceAPI(CynoVexCore plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean canRegister(){
        return true;
    }

    @Override
    public @NotNull String getIdentifier(){
        return "JSC-Residence";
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
     * Set only when a refresh finds a residence worth more than zero, so time can stay N/A or show
     * an older run.
     */
    private long lastUpdateTimestamp = 0;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public void updateTimestamp() {
        this.lastUpdateTimestamp = System.currentTimeMillis();
    }

    /**
     * Reads Residence's groups.yml on each call; a missing file or key gives 0.05 per block.
     */
    private double getBuyCostForGroup(String groupName) {
        Residence resPlugin = Residence.getInstance();
        File groupsFile = new File(resPlugin.getDataFolder(), "groups.yml");
        if (!groupsFile.exists()) return 0.05;

        FileConfiguration groupsConfig = YamlConfiguration.loadConfiguration(groupsFile);
        return groupsConfig.getDouble("Groups." + groupName + ".Economy.BuyCost", 0.05);
    }

    private final NumberFormat currencyFormat = NumberFormat.getNumberInstance(Locale.US);

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String identifier) {
        if (identifier == null || identifier.isEmpty()) return "Registered";
        // This check runs before the time check, so even the time placeholder needs a player.
        if (player == null) return "N/A player not found";

        if (identifier.equalsIgnoreCase("time")) {
            if (lastUpdateTimestamp == 0) return "N/A";
            return timeFormat.format(new Date(lastUpdateTimestamp));
        }

        // Identifiers take the form top<N> or top<N>_<suffix>, and the underscore search starts
        // after the prefix. For top3_price the underscore is at index 4, which gives pos 2 and
        // suffix price; top3 gives pos 2 and an empty suffix.
        if (identifier.startsWith("top")) {
            try {
                int underscoreIndex = identifier.indexOf('_', 3);
                int pos;
                String suffix;

                if (underscoreIndex == -1) {
                    pos = Integer.parseInt(identifier.substring(3)) - 1;
                    suffix = "";
                } else {
                    pos = Integer.parseInt(identifier.substring(3, underscoreIndex)) - 1;
                    suffix = identifier.substring(underscoreIndex + 1);
                }

                // Ranks count from 1 for users. top0 gives pos -1 and top16 goes past a list of at
                // most 15; both return the range message.
                if (pos < 0 || pos >= plugin.getTopResidences().size()) return "Index mimo rozsah";
                ClaimedResidence res = plugin.getTopResidences().get(pos);

                String groupName = "Default";
                double buyCost = getBuyCostForGroup(groupName);

                // Suffixes are matched case-sensitively, unlike time, so top1_Price falls through
                // to N/A - X02.
                return switch (suffix) {
                    case "" -> res.getName();
                    case "name" -> res.getOwner();
                    case "price" -> {
                        // At the 0.05 fallback, a 4000-block residence prices at 200.0, which
                        // prints as 200$.
                        double price = buyCost * res.getTotalSize();
                        yield currencyFormat.format(price) + "$";
                    }
                    case "SellPrice" -> {
                        double sellPrice = res.getBlockSellPrice() * res.getTotalSize();
                        yield currencyFormat.format(sellPrice) + "$";
                    }
                    // String.format uses the default locale with two decimals here, not the US
                    // number format used elsewhere.
                    case "SellPriceMult" -> String.format("%.2f$", res.getBlockSellPrice());
                    case "size" -> currencyFormat.format(res.getTotalSize()) + "m";
                    case "TPLoc" -> formatTPLoc(res);
                    case "main" -> formatAreaMain(res);
                    default -> "N/A - X02";
                };

            } catch (NumberFormatException e) {
                return "N/A - X01";
            }
        }
        // Identifiers that are neither time nor top-prefixed get null rather than text.
        return null;
    }

    /**
     * Each call adds another repeating task on the server thread, which runs at once and then
     * every 600 ticks.
     */
    public void updateTopResidences(){
        new BukkitRunnable(){
            @Override
            public void run(){
                List<ClaimedResidence> allRes = new ArrayList<>();
                Residence resPlugin = Residence.getInstance();
                for (String resName : resPlugin.getResidenceManager().getResidenceList()) {
                    ClaimedResidence res = resPlugin.getResidenceManager().getByName(resName);
                    if(res != null){
                        double blockPrice = res.getBlockSellPrice();
                        // Math.toIntExact throws for sizes outside the int range, which ends that
                        // run before the shared list is replaced.
                        int totalSize = Math.toIntExact(res.getTotalSize());
                        double price = blockPrice * totalSize;
                        if (price > 0) {
                            allRes.add(res);
                            updateTimestamp();
                        }
                    }
                }

                // Negating the value sorts from highest to lowest, so the most valuable residence
                // sits at index 0 and serves top1.
                allRes.sort(Comparator.comparingDouble(r ->
                        -1 * r.getBlockSellPrice() * r.getTotalSize()));

                // A new list replaces the reference and the old list is not changed, so code still
                // holding the previous list keeps its previous contents.
                plugin.topResidences = allRes.stream().limit(15).collect(Collectors.toList());
            }
        }.runTaskTimer(plugin, 0L, 600L);
    }

    /**
     * Only the ranked top list is searched, so an owner whose residences fall outside the 15 gets
     * fewer results or none. Names are compared without regard to case.
     */
    public List<ClaimedResidence> getResidencesOf(Player player) {
        List<ClaimedResidence> result = new ArrayList<>();
        for (ClaimedResidence res : plugin.getTopResidences()) {
            if (res.getOwner().equalsIgnoreCase(player.getName())) {
                result.add(res);
            }
        }
        return result;
    }

    // --- METODY FORMÁTOVÁNÍ ---

    private String formatTPLoc(ClaimedResidence res) {
        return "N/A - Momentálně nepřístupné.";
    }

    private String formatAreaMain(ClaimedResidence res) {
        return "N/A - Momentálně nepřístupné.";
    }
}
