package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a player joined. */
public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
