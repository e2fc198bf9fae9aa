/*
 * Checks that joining writes a zero into every listed objective the player has no score in, while
 * a score that is already set keeps its value.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Leaderboard registration. */
class LeaderBoardRegisterTest {
    @TempDir
    File folder;

    @Test
    void joiningPlayersGetAZeroInEveryObjectiveTheyLack() throws Exception {
        // A first run in the same folder lets Kept join once, so in the second run Kept is a
        // returning player.
        StandIn.start(folder).run("join Kept", "stop");
        StandIn server = StandIn.start(folder);
        server.run("score Points Kept 5", "join Kept", "join Admin", "op Admin");
        Scoreboard board = server.server.getServer().getScoreboardManager().getMainScoreboard();
        for (String objective : new String[]{"Coins", "AFKFishing", "RankP", "TopSpeedRunner", "TargetHit", "Fishing_POTION", "Fishing_BOW"}) {
            assertTrue(board.getObjective(objective).getScore("Kept").isScoreSet(), objective);
        }
        assertEquals(5, board.getObjective("Points").getScore("Kept").getScore());
        // The player and stats menus read every one of these objectives.
        server.run("as Admin /manage Kept", "click Admin 22");
        // Slot 22 of Kept's manage menu opens the statistics menu, which must also print no
        // exception, since close checks the output for one.
        assertTrue(server.run("inv Admin").contains("Statistics - Kept"));
        server.close();
    }
}
