package org.bukkit.plugin;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a provider registered for a service. */
public record RegisteredServiceProvider<T>(Class<T> getService, T getProvider, Plugin getPlugin, ServicePriority getPriority) {
}
