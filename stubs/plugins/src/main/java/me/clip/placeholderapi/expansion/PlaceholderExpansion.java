package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** Stand-in for PlaceholderAPI (stubs/, not the real plug-in): a set of placeholders under one identifier. */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean canRegister() {
        return true;
    }

    /** False when PlaceholderAPI is not enabled or the expansion cannot register. */
    public boolean register() {
        Plugin papi = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        return canRegister() && papi instanceof PlaceholderAPIPlugin api && api.isEnabled() && api.register(this);
    }

    public String onRequest(OfflinePlayer player, String params) {
        return onPlaceholderRequest(player == null ? null : player.getPlayer(), params);
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }
}
