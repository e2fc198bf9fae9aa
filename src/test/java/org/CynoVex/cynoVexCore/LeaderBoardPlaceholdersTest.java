/*
 * Sets scoreboard values through StandIn console lines and lets ticks pass so the rankings
 * refresh. It then resolves %JSC_...% placeholders for Admin with the papi line and compares the
 * joined output.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Leaderboard placeholders (%JSC_...%). */
class LeaderBoardPlaceholdersTest {
    @TempDir
    File folder;

    @Test
    void slotsMeNamesAndTimeFollowTheScoreboard() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "score Points Alice 30", "score Points Bob 50", "score TargetCoins Admin 7", "wait 60");
        // Points ranks Fishing, so Bob with 50 takes slot 1, Alice with 30 is second, and Admin,
        // who only joined, is third. The Archery Coins key reads TargetCoins, giving 7.
        assertEquals("[papi] Bob 50 2 30 3 7", server.run("papi Admin %JSC_Fishing_1_name% %JSC_Fishing_1_score% %JSC_Fishing_Alice% %JSC_Fishing_Alice_Points_score% %JSC_Fishing_me% %JSC_Archery_me_Coins_score%"));
        // Only the HH:mm:ss shape is checked, because the clock value changes between runs.
        assertTrue(server.run("papi Admin %JSC_time%").matches("\\[papi] \\d\\d:\\d\\d:\\d\\d"));
        // Alice at 90 passes Bob, and the new slot 1 is read after another 60 ticks.
        server.run("score Points Alice 90", "wait 60");
        assertEquals("[papi] Alice", server.run("papi Admin %JSC_Fishing_1_name%"));
        server.close();
    }

    @Test
    void slotsPastTheListTimeFormatRankNamesAndNames() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "score Points Alice 30", "score TimeFishing Alice 90061", "score TimeFishing Bob 45",
                "score Rank Alice 0", "score RankP Alice 40", "score Rank Bob 6", "score Rank Carl 7", "score Luck Some_Name 3", "wait 60");
        // Slot 5 of a three-name list gives ---. TIME splits seconds, so 90061 = 86400 + 3600 + 60
        // + 1 reads 1d 1h 1m 1s, and 45 reads 45s.
        assertEquals("[papi] --- | 1d 1h 1m 1s | 45s", server.run("papi Admin %JSC_Fishing_5_name% | %JSC_Fishing_Alice_TIME_score% | %JSC_Fishing_Bob_TIME_score%"));
        assertEquals("[papi] Hráč | Legendární Rybář | ---", server.run("papi Admin %JSC_Fishing_Alice_Rank_score% | %JSC_Fishing_Bob_Rank_score% | %JSC_Fishing_Carl_Rank_score%"));
        assertEquals("[papi] Hráč [40% / 100%] Začátečník | Legendární Rybář - ~100%~ | Hráč - ~100%~",
                server.run("papi Admin %JSC_Fishing_Alice_RankZ_score% | %JSC_Fishing_Bob_RankZ_score% | %JSC_Fishing_Carl_RankZ_score%"));
        // An underscore inside the player name still resolves, while an unknown board name returns
        // the error text.
        assertEquals("[papi] 3 | N/A - Chybný název", server.run("papi Admin %JSC_Fishing_Some_Name_Luck_score% | %JSC_Golf_1_name%"));
        server.close();
    }
}
