/*
 * Decides which permission nodes guard each admin feature and checks a sender against them.
 * getPermission maps a feature id to a fixed default list, or, when the config enables custom
 * permissions, to a list read from plugin.Perms. getPermissionsFile and createDefaultPermissions
 * make sure permissions.yml exists and load it into plugin.Perms. The custom branch depends on
 * that field having been loaded.
 */
package org.CynoVex.cynoVexCore.Essentials;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PermissionsManager {
    private final CynoVexCore plugin;

    public PermissionsManager(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    /**
     * An empty list gives false, since no entry can match.
     */
    public static boolean hasAnyPermission(CommandSender sender, List<String> permissions) {
        return permissions.stream().anyMatch(sender::hasPermission);
    }
    /**
     * An empty list gives true, because allMatch holds for an empty stream.
     */
    public static boolean hasAllPermissions(CommandSender sender, List<String> permissions) {
        return permissions.stream().allMatch(sender::hasPermission);
    }


    /**
     * The id is matched ignoring case, but the custom lookup uses the id exactly as passed.
     * "commands_reload" therefore reads CynoVexCore.commands_reload. A missing custom key
     * gives an empty list. An unrecognised id returns an empty list that cannot be modified.
     * Custom results can be modified, but the default lists cannot.
     */
    public List<String> getPermission (String id) {
        FileConfiguration config = plugin.getConfig();
        FileConfiguration perms = plugin.Perms;

        // The default is false, so without this setting the built-in lists are used and
        // plugin.Perms is not consulted.
        boolean customPerms = config.getBoolean("Admin.Permissions.custom-permissions", false);

        // This is the result for an unrecognised id, because no branch below replaces it.
        List<String> permissions = List.of();
        if (id.equalsIgnoreCase("Commands_Reload")) {
            if (customPerms) {
                permissions = new ArrayList<>(perms.getStringList("CynoVexCore." + id));
            } else {
                permissions = List.of("jakubsasinkacore.admin", "jakubsasinkacore.reload");
            }
        } else if (id.equalsIgnoreCase("Commands_API")) {
            if (customPerms) {
                permissions = new ArrayList<>(perms.getStringList("CynoVexCore." + id));
            } else {
                permissions = List.of("jakubsasinkacore.admin", "jakubsasinkacore.api");
            }
        } else if (id.equalsIgnoreCase("Commands_Area")) {
            if (customPerms) {
                permissions = new ArrayList<>(perms.getStringList("CynoVexCore." + id));
            } else {
                permissions = List.of("jakubsasinkacore.admin", "jakubsasinkacore.area");
            }
        } else if (id.equalsIgnoreCase("Commands_Holograms")) {
            if (customPerms) {
                permissions = new ArrayList<>(perms.getStringList("CynoVexCore." + id));
            } else {
                permissions = List.of("jakubsasinkacore.admin", "jakubsasinkacore.holograms");
            }
        } else if (id.equalsIgnoreCase("Commands_Placeholders")) {
            if (customPerms) {
                permissions = new ArrayList<>(perms.getStringList("CynoVexCore." + id));
            } else {
                permissions = List.of("jakubsasinkacore.admin", "jakubsasinkacore.placeholders");
            }
        } else if (id.equalsIgnoreCase("Connection")) {
            if (customPerms) {
                permissions = new ArrayList<>(perms.getStringList("CynoVexCore." + id));
            } else {
                permissions = List.of("jakubsasinkacore.admin", "jakubsasinkacore.connection");
            }
        } else if (id.equalsIgnoreCase("Manage_All")) {
            if (customPerms) {
                permissions = new ArrayList<>(perms.getStringList("CynoVexCore." + id));
            } else {
                permissions = List.of("jakubsasinkacore.admin", "jakubsasinkacore.manage");
            }
        }else if (id.equalsIgnoreCase("JSC_Plugins")) {
            if (customPerms) {
                permissions = new ArrayList<>(perms.getStringList("CynoVexCore." + id));
            } else {
                permissions = List.of("jakubsasinkacore.admin", "jakubsasinkacore.jsc");
            }
        }

        return permissions;
    }

    /**
     * Creates the data folder if needed. plugin.Perms is loaded here only when the file is missing
     * and gets created. If the file already exists, it is returned without reloading plugin.Perms.
     */
    public File getPermissionsFile() {
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }

        File permFile = new File(plugin.getDataFolder(), "permissions.yml");

        if (!permFile.exists()) {
            createDefaultPermissions();
        }
        return permFile;
    }

    /**
     * The bundled file is written only when none exists, even though saveResource is asked to
     * replace. The YAML is then always parsed into plugin.Perms, whether or not the file was just
     * created.
     */
    public void createDefaultPermissions() {
        File PermFile = new File(plugin.getDataFolder(), "permissions.yml");
        if (!PermFile.exists()) {
            plugin.saveResource("permissions.yml", true);
        }

        plugin.Perms = YamlConfiguration.loadConfiguration(PermFile);
    }
}
