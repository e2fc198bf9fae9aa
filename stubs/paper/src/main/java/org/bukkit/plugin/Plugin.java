package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a loaded plug-in. */
public interface Plugin {
    String getName();

    boolean isEnabled();

    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    Server getServer();

    void onEnable();

    void onDisable();
}
