package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;

import standin.StandInServer;

/**
 * The stand-in server, started in-process in a folder with CynoVexCore (target/classes) and the
 * stand-in plug-ins (stubs/plugins), unpaced: ticks pass only on "wait". Shared by all tests.
 */
final class StandIn implements AutoCloseable {
    final File folder;
    final StandInServer server;
    private final List<String> output = new ArrayList<>();

    private StandIn(File folder, List<File> plugins) throws Exception {
        this.folder = folder;
        this.server = new StandInServer(folder, plugins, false, output::add);
    }

    /** Starts with every stand-in plug-in except those named, and lets 20 ticks pass. */
    static StandIn start(File folder, String... without) throws Exception {
        List<File> plugins = new ArrayList<>(List.of(new File("target/classes")));
        File[] jars = new File(System.getProperty("standin.plugins")).listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.stream(jars).sorted().filter(jar -> !List.of(without).contains(jar.getName().replace(".jar", ""))).forEach(plugins::add);
        StandIn standIn = new StandIn(folder, plugins);
        standIn.run("wait 20");
        return standIn;
    }

    /** Runs console lines and returns what they printed, colour codes removed. */
    String run(String... lines) {
        int from = output.size();
        for (String line : lines) {
            server.exec(line);
        }
        return ChatColor.stripColor(String.join("\n", output.subList(from, output.size())));
    }

    CynoVexCore core() {
        return (CynoVexCore) server.getServer().getPluginManager().getPlugin("CynoVexCore");
    }

    String all() {
        return String.join("\n", output);
    }

    /** Stops the server; no exception may have been printed. */
    @Override
    public void close() {
        server.stop();
        assertFalse(all().contains("\tat "), () -> "an exception was printed:\n" + all());
    }
}
