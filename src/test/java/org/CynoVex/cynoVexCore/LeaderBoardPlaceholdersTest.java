package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 13: leaderboard placeholders (%JSC_...%). */
class LeaderBoardPlaceholdersTest {
    @TempDir
    File folder;

    @Test
    void slotsMeNamesAndTimeFollowTheScoreboard() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "score Points Alice 30", "score Points Bob 50", "score TargetCoins Admin 7", "wait 60");
        assertEquals("[papi] Bob 50 2 30 3 7", server.run("papi Admin %JSC_Fishing_1_name% %JSC_Fishing_1_score% %JSC_Fishing_Alice% %JSC_Fishing_Alice_Points_score% %JSC_Fishing_me% %JSC_Archery_me_Coins_score%"));
        assertTrue(server.run("papi Admin %JSC_time%").matches("\\[papi] \\d\\d:\\d\\d:\\d\\d"));
        server.run("score Points Alice 90", "wait 60");
        assertEquals("[papi] Alice", server.run("papi Admin %JSC_Fishing_1_name%"));
        server.close();
    }
}
