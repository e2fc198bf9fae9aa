/*
 * Runs tracked and untracked commands as Admin, then reads the Metrics commandUsage map by
 * reflection.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Usage metrics. */
class MetricsTest {
    @TempDir
    File folder;

    @Test
    void trackedCommandsAreCountedForTheCommandUsageChart() throws Exception {
        StandIn server = StandIn.start(folder);
        // /jsc and /JSC both count under jsc because the label is lowercased. /ni counts once and
        // /tp is not counted, giving {jsc=2, ni=1}.
        server.run("join Admin", "op Admin", "as Admin /jsc language admin.and", "as Admin /JSC language admin.to", "as Admin /ni", "as Admin /tp");
        Field metricsField = CynoVexCore.class.getDeclaredField("metrics");
        metricsField.setAccessible(true);
        Field usage = org.CynoVex.cynoVexCore.Utils.Metrics.class.getDeclaredField("commandUsage");
        usage.setAccessible(true);
        assertEquals(Map.of("jsc", 2, "ni", 1), usage.get(metricsField.get(server.core())));
        server.close();
    }
}
