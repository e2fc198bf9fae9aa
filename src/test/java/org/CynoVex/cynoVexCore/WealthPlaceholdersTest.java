/*
 * Sets Vault balances with the eco line, adds a residence for Bob, and reads the %JSC-Economy_...%
 * total and top placeholders.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Wealth placeholders (%JSC-Economy_...%). */
class WealthPlaceholdersTest {
    @TempDir
    File folder;

    @Test
    void totalIsVaultBalancePlusResidenceValueAndTopIsOrderedByIt() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "join Bob", "eco Admin 1000", "eco Bob 900");
        assertEquals("[papi] 1,000$", server.run("papi Admin %JSC-Economy_total%"));
        // Bob's 400-block residence adds 400 x 0.05 (no groups.yml) once the rankings refresh.
        server.run("res Home Bob 400 0.5", "wait 600");
        // Bob's total is 900 + 400 × 0.05 = 920, which is below Admin's 1,000, so Admin is top1
        // and Bob is top2.
        assertEquals("[papi] Bob 920$ Admin 1,000$", server.run("papi Bob %JSC-Economy_top2% %JSC-Economy_total% %JSC-Economy_top1% %JSC-Economy_top1_money%"));
        // Only two players are ranked, so slot 3 gives N/A for both keys.
        assertEquals("[papi] N/A N/A", server.run("papi Bob %JSC-Economy_top3% %JSC-Economy_top3_money%"));
        server.close();
    }
}
