package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Vault (stubs/, not the real plug-in): registers itself as the Economy provider and
 * holds the balances, set by the stand-in server's "eco" line.
 */
public class Vault extends JavaPlugin implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this, this, ServicePriority.Normal);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName().toLowerCase(Locale.ROOT), 0.0);
    }

    public void setBalance(String playerName, double amount) {
        balances.put(playerName.toLowerCase(Locale.ROOT), amount);
    }
}
