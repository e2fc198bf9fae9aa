/*
 * Sets two Points scores and creates a Fishing leaderboard hologram named top, then checks that it
 * lists players by descending score. After one score is raised, the periodic refresh must reorder
 * the lines. The server is then restarted on the same folder to check that the hologram is spawned
 * again from holograms.yml. Finally it is deleted from the world and the file, and an unknown
 * minigame name is refused without spawning anything.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Leaderboard holograms. */
class HologramTest {
    @TempDir
    File folder;

    @Test
    void createRefreshRestoreAndDelete() throws Exception {
        StandIn server = StandIn.start(folder);
        // The wait before creating lets the leaderboard maps refill, since the hologram text reads
        // those maps and not the scoreboard directly.
        server.run("join Admin", "op Admin", "score Points Alice 30", "score Points Bob 50", "wait 60", "as Admin /jsc holo create Fishing top");
        String shown = server.run("entities");
        assertTrue(shown.matches("(?s).*TextDisplay world 0.0 64.0 0.0: Fishing - Top \\| 1\\. Bob - 50 \\| 2\\. Alice - 30.*"), shown);

        // 80 ticks cover at least one refill followed by a refresh, since both run every 60 ticks.
        shown = server.run("score Points Alice 90", "wait 80", "entities");
        assertTrue(shown.contains("1. Alice - 90 | 2. Bob - 50"), shown);
        server.close();

        server = StandIn.start(folder);
        assertTrue(server.run("entities").contains("Fishing - Top"));
        server.run("join Admin", "op Admin", "as Admin /jsc holo delete Fishing top");
        assertEquals("", server.run("entities"));
        assertFalse(YamlConfiguration.loadConfiguration(new File(folder, "plugins/CynoVexCore/holograms.yml")).contains("holograms.top"));

        assertTrue(server.run("as Admin /jsc holo create Golf").contains("Špatný název minihry."));
        assertEquals("", server.run("entities"));
        server.close();
    }
}
