/*
 * Loads and orders the plug-ins, enables them, then in main alternates console lines and scheduler
 * ticks on the one main thread, waking for whichever is due first, while a daemon thread only
 * queues input.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Objective;

/**
 * Stand-in server (stubs/, not Paper): loads the plug-ins of a folder into one shared class loader
 * in softdepend order, enables them in world "world", ticks 20 times a second and takes console
 * lines: join, op, perm, tp, as, console, tab, chat, inv, click, score, papi, eco, res, effects,
 * entities, wait, stop. Every log line and every message a player or the console receives is
 * printed. Usage: java -jar standin-server.jar [server folder, default "run"].
 */
public class StandInServer {
    private static final long TICK_NANOS = 50_000_000L;

    private final File folder;
    private final boolean paced;
    private final Server server;
    private final List<Plugin> loaded = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private long nextTick = System.nanoTime();
    private boolean running = true;

    /**
     * Loads and enables the given plug-in jars (or folders holding a plugin.yml). A paced server
     * ticks in real time; an unpaced one only when told to wait, at once.
     */
    public StandInServer(File folder, List<File> pluginFiles, boolean paced, Consumer<String> out) throws Exception {
        this.folder = folder;
        this.paced = paced;
        File known = new File(folder, "players.txt");
        Set<String> playedBefore = known.exists() ? new HashSet<>(Files.readAllLines(known.toPath())) : Set.of();
        server = new Server(out, playedBefore);
        Bukkit.setServer(server);
        File plugins = new File(folder, "plugins");
        // Turns bStats off in its own config file before any plug-in loads, which Paper does not
        // do.
        YamlConfiguration bStats = new YamlConfiguration();
        bStats.set("enabled", false);
        bStats.save(new File(plugins, "bStats/config.yml"));
        load(pluginFiles, plugins);
        // Plug-ins are enabled only after all are loaded, in load order; the load key of
        // plugin.yml, which Paper uses to enable some before the worlds, plays no part.
        loaded.forEach(server.getPluginManager()::enablePlugin);
        server.getLogger().info("Done: " + loaded.size() + " plug-ins loaded");
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "run");
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        List<File> pluginFiles = jars == null ? List.of() : Arrays.stream(jars).sorted().toList();
        StandInServer host = new StandInServer(folder, pluginFiles, true, System.out::println);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                host.server.logError("Console input failed", e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (host.running) {
            String line = lines.poll(Math.max(0, host.nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                host.exec(line);
            } else {
                host.runTicks(1);
            }
        }
    }

    public Server getServer() { return server; }

    private void load(List<File> pluginFiles, File pluginsFolder) throws Exception {
        Map<String, PluginDescriptionFile> descriptions = new LinkedHashMap<>();
        Map<String, File> files = new LinkedHashMap<>();
        List<URL> urls = new ArrayList<>();
        for (File file : pluginFiles) {
            URL url = file.toURI().toURL();
            try (URLClassLoader own = new URLClassLoader(new URL[]{url}, null)) {
                URL yml = own.getResource("plugin.yml");
                if (yml == null) {
                    server.getLogger().severe("No plugin.yml in " + file);
                    continue;
                }
                try (var reader = new InputStreamReader(yml.openStream(), StandardCharsets.UTF_8)) {
                    PluginDescriptionFile description = new PluginDescriptionFile(YamlConfiguration.loadConfiguration(reader));
                    // A later file with the same plug-in name replaces the earlier one's entry,
                    // though both files join the shared class loader; Paper reports such a name as
                    // ambiguous.
                    descriptions.put(description.getName(), description);
                    files.put(description.getName(), file);
                    urls.add(url);
                }
            }
        }
        // All plug-ins share this one class loader, under the server's own, so each sees every
        // other's classes, unlike Paper, which gives each plug-in its own loader.
        ClassLoader shared = new URLClassLoader(urls.toArray(new URL[0]), StandInServer.class.getClassLoader());
        for (String name : loadOrder(descriptions)) {
            PluginDescriptionFile description = descriptions.get(name);
            // Any failure here, such as a main class that is no JavaPlugin, leaves the constructor
            // and stops the start, where Paper logs that plug-in and loads the rest.
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, shared).getDeclaredConstructor().newInstance();
            plugin.init(server, description, new File(pluginsFolder, name), files.get(name));
            server.getPluginManager().addPlugin(plugin);
            ConfigurationSection commands = description.getCommands();
            if (commands != null) {
                for (String command : commands.getKeys(false)) {
                    server.registerCommand(new PluginCommand(command, plugin), commands.getStringList(command + ".aliases"));
                }
            }
            loaded.add(plugin);
            plugin.getLogger().info("Loading " + name + " v" + description.getVersion());
        }
    }

    /** Each plug-in after those it depends or softdepends on, otherwise in file order. */
    private static List<String> loadOrder(Map<String, PluginDescriptionFile> descriptions) {
        List<String> order = new ArrayList<>();
        while (order.size() < descriptions.size()) {
            int before = order.size();
            for (PluginDescriptionFile description : descriptions.values()) {
                List<String> needs = new ArrayList<>(description.getDepend());
                needs.addAll(description.getSoftDepend());
                if (!order.contains(description.getName())
                        && needs.stream().noneMatch(need -> descriptions.containsKey(need) && !order.contains(need))) {
                    order.add(description.getName());
                }
            }
            // A hard depend counts like a softdepend: a missing one is ignored, and a loop is
            // broken by taking the first remaining plug-in in file order, where Paper refuses a
            // plug-in whose depend is missing or circular.
            if (order.size() == before) {
                descriptions.keySet().stream().filter(name -> !order.contains(name)).findFirst().ifPresent(order::add);
            }
        }
        return order;
    }

    /** Runs one console line. */
    public void exec(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words[1]);
                case "op" -> {
                    player(words[1]).setOp(true);
                    server.getLogger().info("Made " + words[1] + " a server operator");
                }
                case "perm" -> player(words[1]).givePermission(words[2]);
                case "tp" -> {
                    World world = server.getWorld(words[2]);
                    if (world == null) {
                        server.getLogger().warning("No world " + words[2]);
                    } else {
                        player(words[1]).teleport(new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
                    }
                }
                case "as" -> {
                    Player player = player(words[1]);
                    String typed = rest(line, 2);
                    PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, typed);
                    server.getPluginManager().callEvent(event);
                    if (!event.isCancelled()) {
                        server.getLogger().info(player.getName() + " issued server command: " + typed);
                        server.dispatchCommand(player, typed.substring(1));
                    }
                }
                case "console" -> server.dispatchCommand(console, rest(line, 1).substring(1));
                case "tab" -> server.print("[tab] " + String.join(", ", server.tabComplete(player(words[1]), rest(line, 2).substring(1))));
                case "chat" -> chat(player(words[1]), rest(line, 2));
                case "inv" -> inventory(player(words[1]));
                case "click" -> click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "left");
                case "score" -> {
                    var board = server.getScoreboardManager().getMainScoreboard();
                    Objective objective = board.getObjective(words[1]);
                    if (objective == null) {
                        objective = board.registerNewObjective(words[1], "dummy", words[1]);
                    }
                    objective.getScore(words[2]).setScore(Integer.parseInt(words[3]));
                }
                case "papi" -> server.print("[papi] " + callPlugin("PlaceholderAPI", "setPlaceholders", server.getOfflinePlayer(words[1]), rest(line, 2)));
                case "eco" -> callPlugin("Vault", "setBalance", words[1], Double.parseDouble(words[2]));
                case "res" -> callPlugin("Residence", "addResidence", words[1], words[2], Long.parseLong(words[3]), Double.parseDouble(words[4]));
                case "effects" -> {
                    List<String> effects = new ArrayList<>();
                    for (PotionEffect effect : player(words[1]).getActivePotionEffects()) {
                        effects.add(effect.getType() + " " + effect.getAmplifier());
                    }
                    server.print("[effects] " + words[1] + ": " + String.join(", ", effects));
                }
                case "entities" -> entities();
                case "wait" -> runTicks(Long.parseLong(words[1]));
                case "stop" -> stop();
                default -> server.getLogger().warning("Unknown console line: " + line);
            }
        } catch (Throwable e) {
            server.logError("Console line failed: " + line, e);
        }
    }

    /** Runs the given number of ticks, in real time when paced. */
    public void runTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            if (paced) {
                long delay = nextTick - System.nanoTime();
                if (delay > 0) {
                    try {
                        Thread.sleep(delay / 1_000_000L, (int) (delay % 1_000_000L));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                nextTick += TICK_NANOS;
            }
            server.getScheduler().tick();
        }
    }

    /** Disables the plug-ins, last loaded first. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        server.getLogger().info("Stopping the server");
        for (int i = loaded.size() - 1; i >= 0; i--) {
            server.getPluginManager().disablePlugin(loaded.get(i));
        }
    }

    private void join(String name) throws IOException {
        Player player = server.addPlayer(name);
        if (!player.hasPlayedBefore()) {
            Files.writeString(new File(folder, "players.txt").toPath(), name + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        server.getLogger().info(name + " joined the game");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " online");
        }
        return player;
    }

    private static String rest(String line, int skipWords) {
        String rest = line.stripLeading();
        for (int i = 0; i < skipWords; i++) {
            rest = rest.substring(rest.indexOf(' ') + 1).stripLeading();
        }
        return rest;
    }

    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // The message goes to every online player as typed, ignoring any format, recipients or
            // message change listeners made on the event, unlike Paper.
            server.getOnlinePlayers().forEach(to -> to.sendMessage("<" + player.getName() + "> " + message));
        }
    }

    private void inventory(Player player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print("[inv] " + player.getName() + " has no inventory open");
            return;
        }
        server.print("[inv] " + view.getTitle());
        for (int slot = 0; slot < view.getTopInventory().getSize(); slot++) {
            ItemStack item = view.getTopInventory().getItem(slot);
            if (item == null) {
                continue;
            }
            ItemMeta meta = item.getItemMeta();
            String owner = meta instanceof SkullMeta skull && skull.getOwningPlayer() != null ? " owner=" + skull.getOwningPlayer().getName() : "";
            server.print("[inv] " + slot + ": " + item.getType() + (meta == null ? "" : " name=" + meta.getDisplayName() + " lore=" + meta.getLore()) + owner);
        }
    }

    private void click(Player player, int slot, String button) {
        InventoryView view = player.getOpenInventory();
        if (view == null || slot < 0 || slot >= view.getTopInventory().getSize()) {
            server.getLogger().warning(player.getName() + " has no slot " + slot + " open");
            return;
        }
        server.getPluginManager().callEvent(new InventoryClickEvent(view, slot, ClickType.valueOf(button.toUpperCase())));
    }

    private void entities() {
        for (World world : server.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                Location at = entity.getLocation();
                String text = entity instanceof TextDisplay display ? ": " + display.getText().replace("\n", " | ") : "";
                server.print("[entity] " + entity.getClass().getSimpleName() + " " + world.getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ() + text);
            }
        }
    }

    private Object callPlugin(String pluginName, String methodName, Object... args) throws ReflectiveOperationException {
        Plugin plugin = server.getPluginManager().getPlugin(pluginName);
        if (plugin == null || !plugin.isEnabled()) {
            throw new IllegalStateException(pluginName + " is not enabled");
        }
        for (Method method : plugin.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                return method.invoke(plugin, args);
            }
        }
        throw new NoSuchMethodException(pluginName + "." + methodName);
    }
}
