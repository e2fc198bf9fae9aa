package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/** Stand-in for Vault (stubs/, not the real plug-in): an economy provider. */
public interface Economy {
    double getBalance(OfflinePlayer player);
}
