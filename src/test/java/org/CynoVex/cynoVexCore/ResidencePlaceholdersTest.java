/*
 * Creates residences with the res line, given as name, owner, size and sell multiplier. It waits
 * 600 ticks for the list to refresh, then reads %JSC-Residence_...% placeholders.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Residence placeholders (%JSC-Residence_...%). */
class ResidencePlaceholdersTest {
    @TempDir
    File folder;

    @Test
    void topResidencesBySellValue() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "res Small Bob 100 2.5", "res Big Alice 1000 0.5", "res Free Carl 50 0", "wait 600");
        // Sell price is size times multiplier, so Big at 1000 × 0.5 = 500 ranks above Small at 100
        // × 2.5 = 250. Price is 1000 × 0.05 = 50 when there is no groups.yml.
        assertEquals("[papi] Big Alice 50$ 500$ 0.50$ 1,000m | Small Bob 250$",
                server.run("papi Admin %JSC-Residence_top1% %JSC-Residence_top1_name% %JSC-Residence_top1_price% %JSC-Residence_top1_SellPrice% "
                        + "%JSC-Residence_top1_SellPriceMult% %JSC-Residence_top1_size% | %JSC-Residence_top2% %JSC-Residence_top2_name% %JSC-Residence_top2_SellPrice%"));
        // Free sells for nothing, so it is not ranked.
        assertEquals("[papi] Index mimo rozsah N/A - X01 N/A - X02", server.run("papi Admin %JSC-Residence_top3% %JSC-Residence_topX% %JSC-Residence_top1_bogus%"));
        server.close();
    }

    @Test
    void priceUsesTheDefaultGroupBuyCostAndTheListKeepsFifteen() throws Exception {
        File groups = new File(folder, "plugins/Residence/groups.yml");
        groups.getParentFile().mkdirs();
        // A Default BuyCost of 0.1 sets the price, so R16's 160 blocks cost 16.
        Files.writeString(groups.toPath(), "Groups:\n  Default:\n    Economy:\n      BuyCost: 0.1\n");
        StandIn server = StandIn.start(folder);
        server.run("join Admin");
        for (int i = 1; i <= 16; i++) {
            server.run("res R" + i + " Owner" + i + " " + (i * 10) + " 1");
        }
        server.run("wait 600");
        // Sizes 10 to 160 at multiplier 1 rank R16 first and R2 fifteenth. R1 would be sixteenth,
        // but the list keeps fifteen, so top16 is out of range.
        assertEquals("[papi] R16 16$ R2 Index mimo rozsah", server.run("papi Admin %JSC-Residence_top1% %JSC-Residence_top1_price% %JSC-Residence_top15% %JSC-Residence_top16%"));
        server.close();
    }
}
