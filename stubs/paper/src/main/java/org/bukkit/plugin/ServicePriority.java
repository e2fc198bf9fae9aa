package org.bukkit.plugin;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): the rank of a service provider. */
public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
