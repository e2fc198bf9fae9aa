/*
 * Runs /jsc credits as an operator for the core and for the companion StreamerPack, and checks the
 * info rows each one prints. It also checks that the companion's reply is exactly eleven lines
 * sent to the player, and that the /jsc menu item for the companion shows its installed version.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Credits. */
class CreditsTest {
    @TempDir
    File folder;

    @Test
    void creditsOfTheCoreAndOfACompanionFillTheirRows() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "op Admin");
        String core = server.run("as Admin /jsc credits CynoVexCore");
        assertTrue(core.contains("Plugin Info") && core.contains("Plugin Name: CynoVexCore") && core.contains("Plugin Build: B100")
                && core.contains("Plugin Website: https://plugins.example/plugin/minigamecore/"), core);
        String streamer = server.run("as Admin /jsc credits StreamerPack");
        assertTrue(streamer.contains("Plugin Name: StreamerPack") && streamer.contains("Plugin Version: 1.1.0")
                && streamer.contains("Plugin Author: Stand-in Author"), streamer);
        // Only lines addressed to the player are counted, so other output in between does not
        // change the count of 11.
        assertEquals(11, streamer.lines().filter(line -> line.startsWith("[to Admin]")).count());
        assertTrue(server.run("as Admin /jsc", "inv Admin").contains("FLINT_AND_STEEL name=StreamerPack lore=[Installed Version: 1.1.0"));
        server.close();
    }
}
