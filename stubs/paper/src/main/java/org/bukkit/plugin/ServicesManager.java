package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): one provider per service, the one of highest priority. */
public class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        RegisteredServiceProvider<?> present = providers.get(service);
        if (present == null || present.getPriority().compareTo(priority) <= 0) {
            providers.put(service, new RegisteredServiceProvider<>(service, provider, plugin, priority));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.get(service);
    }

    public void unregisterAll(Plugin plugin) {
        providers.values().removeIf(provider -> provider.getPlugin() == plugin);
    }
}
