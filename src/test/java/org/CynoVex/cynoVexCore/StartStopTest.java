/*
 * Starts the server and checks the startup output and the version and build written to config.yml.
 * It then stops the server and checks the unload message and the order in which plug-ins are
 * disabled.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start and stop. */
class StartStopTest {
    @TempDir
    File folder;

    @Test
    void enablesWithBannerAndCompanionsThenDisablesFishingPlusToo() throws Exception {
        StandIn server = StandIn.start(folder);
        // all() returns every line printed since the server was created, so it holds the enable
        // messages that start's own run call discarded.
        String start = server.all();
        assertTrue(start.contains("CynoVexCore 1.2.1b by Alex Marlow") && start.contains("Loaded locale **en_US**"), start);
        for (String api : new String[]{"Fishing", "SpeedRun", "Archery", "StreamerPack"}) {
            assertTrue(start.contains(api + " API loaded!"), api);
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "plugins/CynoVexCore/config.yml"));
        assertTrue(config.getString("settings.version").equals("1.2.1b") && config.getString("settings.build").equals("B100"));

        // The stop output includes the disable lines compared below.
        String stop = server.run("stop");
        assertTrue(stop.contains("UnLoaded locale **en_US**"), stop);
        assertFalse(server.server.getServer().getPluginManager().getPlugin("FishingPlus").isEnabled());
        // The core disables FishingPlus itself, before the server reaches the plug-ins loaded after it.
        assertTrue(stop.indexOf("Disabling FishingPlus") < stop.indexOf("Disabling Vault"), stop);
        server.close();
    }
}
