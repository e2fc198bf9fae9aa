/*
 * Handles the admin commands and their tab completion for the core plugin, answering to several
 * labels. onCommand first requires the sender to be op or hold the admin permission, then branches
 * on label and first argument: a plugin GUI with no arguments, language text lookup, hologram
 * create and delete, credits, PlaceholderAPI expansion registration and a placeholder listing. The
 * branches work through shared state on the main plugin object, such as the hologram manager and
 * the expansion fields that registration overwrites. onTabComplete offers the same subcommands
 * and, where a plugin name is expected, only names from the plugin's list whose plugins are
 * installed and enabled.
 */
package org.CynoVex.cynoVexCore.Commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.CynoVex.cynoVexCore.API.LeaderBoardAPI;
import org.CynoVex.cynoVexCore.API.TopEconomyAPI;
import org.CynoVex.cynoVexCore.API.TopResidenceAPI;
import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.Nullable;

public class Commands implements CommandExecutor, TabCompleter {

    /**
     * Main plugin instance; every branch reaches managers and expansion fields through it.
     */
    private final CynoVexCore plugin;
    public Commands(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String @NotNull [] args) {
        // Every branch sits under this gate; a sender failing it gets only the no-permission
        // message.
        if (sender.isOp() || sender.hasPermission("jakubsasinkacore.admin")) {

            // With no arguments the four labels open the GUI; jakubsasinkastudios is handled only
            // here, so with arguments it does nothing and still returns true.
            if (args.length == 0 && ((label.equalsIgnoreCase("jsc") || (label.equalsIgnoreCase("jscore")|| (label.equalsIgnoreCase("jakubsasinkacore")) || (label.equalsIgnoreCase("jakubsasinkastudios")))))){
                if (!(sender instanceof Player player)) {
                    sender.sendMessage("§4§l[!] §cTuhle funkci může použít jenom hráč!");
                    return true;
                }
                plugin.cynoVexPlugins.CynoVexPluginsGUI(player);
                return true;
            }

            // Each subcommand checks its own argument count, so a list too short for its branch
            // falls through with no message, e.g. "holo create" alone.
            if ((label.equalsIgnoreCase("jsc") || (label.equalsIgnoreCase("jscore")|| (label.equalsIgnoreCase("jakubsasinkacore")))) && args.length >= 1) {
                if (args[0].equalsIgnoreCase("language") && args.length >= 2) {
                    String name = args[1];
                    // Prints the language manager's text for the given key, such as prefix from
                    // the tab suggestions.
                    sender.sendMessage(plugin.getLanguageManager().getText(name));
                    return true;
                }
                if (args[0].equalsIgnoreCase("holo") && args.length >= 3){
                    if (args[1].equalsIgnoreCase("create")){
                        String minigame = "";
                        if (args[2].equalsIgnoreCase("Fishing")) {
                            // equalsIgnoreCase accepts any casing but the value keeps what was
                            // typed, so "fishing" is passed on as "fishing", not "Fishing".
                            minigame = args[2];
                        }else if (args[2].equalsIgnoreCase("SpeedRun")) {
                            minigame = args[2];
                        }else if (args[2].equalsIgnoreCase("ExampleCreator01") && plugin.getPluginsEnabled().contains("ExampleCreator01")) {
                            minigame = args[2];
                        }else {
                            sender.sendMessage("Špatný název minihry.");
                            return true;
                        }
                        // The name is validated before this check, so the console gets the
                        // wrong-name message for a bad name before the player-only one.
                        if (!(sender instanceof Player player)) {
                            sender.sendMessage("§4§l[!] §cTuhle funkci může použít jenom hráč!");
                            return true;
                        }
                        // The hologram name defaults to the minigame argument; an optional fourth
                        // argument overrides it.
                        String name = args[2];
                        if (args.length >= 4){
                            name = args[3];
                        }
                        // The hologram is placed at the player's current position.
                        Location loc = player.getLocation().clone().add(0,0,0);
                        plugin.hologramManager.createHologram(name, loc, true,minigame);
                    }else if (args[1].equalsIgnoreCase("delete")){
                        String minigame = "";
                        if (args[2].equalsIgnoreCase("Fishing")) {
                            minigame = args[2];
                        }else if (args[2].equalsIgnoreCase("SpeedRun")) {
                            minigame = args[2];
                        }else if (args[2].equalsIgnoreCase("ExampleCreator01") && plugin.getPluginsEnabled().contains("ExampleCreator01")) {
                            minigame = args[2];
                        }else {
                            sender.sendMessage("Špatný název minihry.");
                            return true;
                        }
                        String name = args[2];
                        if (args.length >= 4){
                            name = args[3];
                        }
                        // Removal goes by name alone and needs no player, so it also works from
                        // the console.
                        plugin.hologramManager.removeHologram(name);
                    }
                }
                if (args[0].equalsIgnoreCase("credits") && args.length >= 2) {
                    // This local shadows the plugin field, which is why the credits call below
                    // goes through this.plugin.
                    Plugin plugin = Bukkit.getPluginManager().getPlugin("");
                    if (!args[1].equalsIgnoreCase("CynoVexCore")) {
                            plugin = Bukkit.getPluginManager().getPlugin(args[1]);
                    }
                    // Credits for CynoVexCore are always shown. For any other name, nothing
                    // is sent unless that plugin is installed and enabled.
                    if ((plugin != null && plugin.isEnabled()) || args[1].equalsIgnoreCase("CynoVexCore")) {
                        this.plugin.credits.getCredits(sender, args[1]);
                    }
                }
            }
            // Parsed as (api subcommand under a core label) or the jscapi label alone, so jscapi
            // registers expansions whatever arguments follow.
            if (((args.length >= 1 && args[0].equalsIgnoreCase("api")) && (label.equalsIgnoreCase("jsc") || (label.equalsIgnoreCase("jscore")|| (label.equalsIgnoreCase("jakubsasinkacore")))) || (label.equalsIgnoreCase("jscapi")))) {
                if (!sender.isOp() && !sender.hasPermission("jakubsasinkacore.admin")) {
                    sender.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");
                    return true;
                }
                // Without PlaceholderAPI nothing is registered and both log and sender get the
                // not-found text.
                if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                    FileConfiguration config = plugin.getConfig();
                    String name = "";
                    // Objects.requireNonNull throws if the fishing world key is missing from the
                    // config; if the name is present but no such world is loaded, getWorld returns
                    // null and the leaderboard expansion is skipped.
                    if (Bukkit.getWorld(Objects.requireNonNull(config.getString("Minigames.Fishing.Location.world"))) != null) {
                        // Running the command again assigns a fresh expansion object to the plugin
                        // field and registers it.
                        plugin.leaderBoardAPI = new LeaderBoardAPI(plugin);
                        plugin.leaderBoardAPI.register();
                        name += "LeaderBoardAPI, ";
                    }
                    if (Bukkit.getPluginManager().getPlugin("Residence") != null) {
                        plugin.topResidenceAPI = new TopResidenceAPI(plugin);
                        plugin.topResidenceAPI.register();
                        name += "TopResidenceAPI, ";
                        // Nested inside the Residence check, so the economy expansion is
                        // registered only when both Residence and Vault are present.
                        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
                            plugin.topEconomyAPI = new TopEconomyAPI(plugin);
                            plugin.topEconomyAPI.register();
                            name += "TopEconomyAPI ";
                        }
                    }

                    // The name list is appended as built, e.g. with all three registered it ends
                    // in "LeaderBoardAPI, TopResidenceAPI, TopEconomyAPI ".
                    plugin.getLogger().info("§4§l[!] §bPAPI Expansion §7-§a " + plugin.getLanguageManager().getText("admin.Registered") + name);
                    sender.sendMessage("§4§l[!] §bPAPI Expansion §7-§a " + plugin.getLanguageManager().getText("admin.Registered") + name);
                } else {
                    plugin.getLogger().info("§4§l[!] §cPlaceholderAPI " + plugin.getLanguageManager().getText("admin.Not_found"));
                    sender.sendMessage("§4§l[!] §cPlaceholderAPI " + plugin.getLanguageManager().getText("admin.Not_found"));
                }
            }
            // Like the api check, the jscp label alone shows placeholders regardless of arguments.
            if (((args.length >= 1 && args[0].equalsIgnoreCase("placeholders")) && ((label.equalsIgnoreCase("jsc") || (label.equalsIgnoreCase("jscore")|| (label.equalsIgnoreCase("jakubsasinkacore")))))) || (label.equalsIgnoreCase("jscp"))) {
                // Only the sender is passed, so any category typed after the subcommand does not
                // reach this call.
                this.plugin.placeholders.getPlaceholders(sender);
            }
        }else{
            sender.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");
        }
        // Always true, so Bukkit never prints the command's usage text, even when no branch
        // matched.
        return true;
    }

    /**
     * True only when the named plugin is installed and enabled; used to filter tab suggestions the
     * same way the credits branch filters names.
     */
    public boolean getPluginEnable(String plugin){
        Plugin pl = Bukkit.getPluginManager().getPlugin(plugin);
        if(pl != null && pl.isEnabled()) {
            return true;
        }
        return false;
    }
    @Override
    public @Nullable List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        String[] data = this.plugin.getPluginsName();
        // Completions are offered for these three labels and jscp only; the GUI-only and jscapi
        // labels get an empty list.
        if (label.equalsIgnoreCase("jsc") || label.equalsIgnoreCase("jscore") || label.equalsIgnoreCase("jakubsasinkacore")) {
            if (args.length == 1) {
                completions.add("api");
                completions.add("credits");
                completions.add("holo");
                completions.add("language");
                completions.add("placeholders");
            }else if (args.length == 2){
                if (args[0].equalsIgnoreCase("credits")) {
                    for (int i = 0; i < this.plugin.getPluginsName().length; i++) {
                        // Only enabled plugins are suggested, matching the names for which the
                        // credits branch actually sends something.
                        if (getPluginEnable(data[i])){
                            completions.add(data[i]);
                        }
                    }
                }
                if (args[0].equalsIgnoreCase("holo")) {
                    completions.add("create");
                    completions.add("delete");
                }
                if (args[0].equalsIgnoreCase("language")) {
                    completions.add("prefix");
                    completions.add("no_permission");
                }
                if (args[0].equalsIgnoreCase("placeholders")) {
                    completions.add("all");
                    completions.add("Fishing");
                    completions.add("SpeedRun");
                    completions.add("Archery");
                    completions.add("Residence");
                    completions.add("Economy");
                }
            }else  if (args.length == 3) {
                if (args[0].equalsIgnoreCase("holo")) {
                    for (int i = 0; i < this.plugin.getPluginsName().length; i++) {
                        if (getPluginEnable(data[i])){
                            // Every "Plus" inside a plugin name is removed, so a name such as
                            // "XPlus" is suggested as "X".
                            completions.add(data[i].replace("Plus",""));
                        }
                    }
                }
            }
        }
        // jscp takes the placeholder category as its first argument, so the same categories appear
        // one position earlier than under the core labels.
        if (label.equalsIgnoreCase("jscp")){
            if (args.length == 1) {
                completions.add("all");
                completions.add("Fishing");
                completions.add("SpeedRun");
                completions.add("Archery");
                completions.add("Residence");
                completions.add("Economy");
            }
        }
        return completions;
    }
}
