/*
 * Server is a concrete class here, with its own constructor and extra methods such as addPlayer
 * and print, while in Bukkit it is an interface that the server implementation fulfils.
 */
package org.bukkit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): the state of the running host: plug-ins, scheduler, main scoreboard, services, worlds,
 * online players and commands. Everything it prints goes to one output.
 */
public class Server {
    private final Consumer<String> out;
    private final Set<String> playedBefore;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = createLogger(null);

    /** playedBefore holds the names of players that joined in an earlier run. */
    public Server(Consumer<String> out, Set<String> playedBefore) {
        this.out = out;
        this.playedBefore = new LinkedHashSet<>(playedBefore);
        worlds.put("world", new World("world"));
    }

    public String getName() { return "StandIn"; }

    public String getVersion() { return "1.21-standin"; }

    /**
     * Always false here, while Bukkit reports the server's online-mode setting.
     */
    public boolean getOnlineMode() { return false; }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }

    public ServicesManager getServicesManager() { return servicesManager; }

    public Logger getLogger() { return logger; }

    public World getWorld(String name) { return worlds.get(name); }

    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    /**
     * Matches only the whole name, ignoring case, whereas Bukkit's getPlayer also accepts a name
     * prefix and returns the online player whose name starts with it and is shortest.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayer(name);
        if (online != null) {
            return online;
        }
        boolean known = playedBefore.stream().anyMatch(name::equalsIgnoreCase);
        return new Offline(name, known);
    }

    private record Offline(String getName, boolean hasPlayedBefore) implements OfflinePlayer {
        @Override
        public UUID getUniqueId() { return Player.offlineId(getName); }

        @Override
        public boolean isOnline() { return false; }

        @Override
        public Player getPlayer() { return null; }
    }

    public OfflinePlayer[] getOfflinePlayers() {
        Set<String> names = new LinkedHashSet<>(playedBefore);
        players.values().forEach(player -> names.add(player.getName()));
        return names.stream().map(this::getOfflinePlayer).toArray(OfflinePlayer[]::new);
    }

    /** Puts a player in the world at its spawn; the caller fires the join event. */
    public Player addPlayer(String name) {
        boolean known = playedBefore.stream().anyMatch(name::equalsIgnoreCase);
        Player player = new Player(name, known, new Location(worlds.get("world"), 0, 64, 0));
        players.put(name.toLowerCase(), player);
        return player;
    }

    public void registerCommand(PluginCommand command, List<String> aliases) {
        commands.put(command.getName().toLowerCase(), command);
        aliases.forEach(alias -> commands.putIfAbsent(alias.toLowerCase(), command));
    }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    /** Runs "label args" for the sender as Bukkit does; the label is lowercased. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        String label = parts[0].toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logError("Unhandled exception executing command '" + label + "' in plugin " + command.getPlugin().getName(), e);
            return true;
        }
    }

    /** The suggestions for the last argument of "label args"; player names when none are given. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        String label = parts[0].toLowerCase();
        PluginCommand command = commands.get(label);
        List<String> result = null;
        if (command != null) {
            TabCompleter completer = command.getTabCompleter();
            if (completer == null && command.getExecutor() instanceof TabCompleter executor) {
                completer = executor;
            }
            result = completer == null ? null : completer.onTabComplete(sender, command, label, Arrays.copyOfRange(parts, 1, parts.length));
        }
        // The fallback lists every online name, unfiltered and unsorted, whereas Bukkit's default
        // completion keeps only names that start with the last argument, ignoring case, and sorts
        // them.
        return result != null ? result : players.values().stream().map(Player::getName).toList();
    }

    public void print(String line) {
        out.accept(line);
    }

    public void logError(String message, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        logger.severe(message + "\n" + trace.toString().stripTrailing());
    }

    /** A logger whose lines read "[time LEVEL]: [prefix] message". */
    public Logger createLogger(String prefix) {
        Logger created = Logger.getAnonymousLogger();
        created.setUseParentHandlers(false);
        created.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                StringWriter trace = new StringWriter();
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                }
                print("[" + time + " " + record.getLevel() + "]: " + (prefix == null ? "" : "[" + prefix + "] ")
                        + record.getMessage() + (record.getThrown() == null ? "" : "\n" + trace.toString().stripTrailing()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return created;
    }
}
