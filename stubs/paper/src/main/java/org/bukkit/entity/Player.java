package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): an online player; what it is sent is printed as "[to NAME] message". */
public class Player extends HumanEntity implements OfflinePlayer, CommandSender {
    private final String name;
    private final boolean playedBefore;
    private final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean op;
    private InventoryView openView;

    public Player(String name, boolean playedBefore, Location location) {
        this.name = name;
        this.playedBefore = playedBefore;
        teleport(location);
    }

    /** The id an offline-mode server gives a name. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() { return name; }

    /**
     * Always the offline-mode id from the name; an online-mode server uses the account's own id.
     */
    @Override
    public UUID getUniqueId() { return offlineId(name); }

    @Override
    public boolean hasPlayedBefore() { return playedBefore; }

    @Override
    public boolean isOnline() { return true; }

    @Override
    public Player getPlayer() { return this; }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    @Override
    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    /** Undeclared nodes default to operators, as on the real server. */
    @Override
    public boolean hasPermission(String node) { return op || permissions.contains(node); }

    /** Host-side grant of a permission node (the console's "perm" line). */
    public void givePermission(String node) { permissions.add(node); }

    /**
     * Always the main scoreboard; Bukkit returns whichever scoreboard was last set on the player.
     */
    public Scoreboard getScoreboard() { return Bukkit.getScoreboardManager().getMainScoreboard(); }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(this, inventory);
        return openView;
    }

    /**
     * getOpenInventory then gives null; Bukkit never returns null there and falls back to the
     * player's own inventory view.
     */
    public void closeInventory() { openView = null; }

    public InventoryView getOpenInventory() { return openView; }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
}
