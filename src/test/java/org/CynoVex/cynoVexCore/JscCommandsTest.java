/*
 * Exercises /jsc and related commands as an operator: locale lookup and PlaceholderAPI expansion
 * registration with and without that plugin. It also checks that each placeholder /jscp lists gets
 * a real answer, and tab completion for /jsc, /jscp and /ni. The start helper passes on plugin
 * names to leave out, which the third test uses to run without PlaceholderAPI.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Locale text, expansion registration, the placeholder list, tab completion. */
class JscCommandsTest {
    @TempDir
    File folder;

    private StandIn start(String... without) throws Exception {
        StandIn server = StandIn.start(folder, without);
        server.run("join Admin", "op Admin");
        return server;
    }

    @Test
    void languageGivesTheLocaleTextOrTheKey() throws Exception {
        StandIn server = start();
        // Only the last output line is compared, since the answer is the final line sent. A
        // missing key comes back as the key itself.
        assertEquals("[to Admin] and", server.run("as Admin /jsc language admin.and").lines().reduce((a, b) -> b).orElseThrow());
        assertTrue(server.run("as Admin /jsc language no.such.key").endsWith("[to Admin] no.such.key"));
        server.close();
    }

    @Test
    void apiRegistersTheThreeExpansions() throws Exception {
        StandIn server = start();
        // The subcommand and the standalone command must both give the same registration message.
        for (String typed : new String[]{"/jsc api", "/jscapi"}) {
            assertTrue(server.run("as Admin " + typed).contains("[to Admin] [!] PAPI Expansion - Registered: LeaderBoardAPI, TopResidenceAPI, TopEconomyAPI"));
        }
        server.close();
    }

    @Test
    void apiWithoutPlaceholderApiSaysSo() throws Exception {
        StandIn server = start("PlaceholderAPI");
        assertTrue(server.run("as Admin /jscapi").contains("[to Admin] [!] PlaceholderAPI not found"));
        server.close();
    }

    @Test
    void everyListedPlaceholderIsAnswered() throws Exception {
        StandIn server = start();
        // The balance and the long wait give the economy and leaderboard placeholders data, so
        // none should fall back to ---, N/A or the raw placeholder.
        String list = server.run("eco Admin 1000", "wait 600", "as Admin /jscp");
        assertTrue(list.contains("ALL Placeholders"));
        // The pattern stops at <, so ranked placeholders with the <1-10> marker are skipped here.
        // The second loop checks them with rank 1 put in.
        Matcher placeholders = Pattern.compile("%JSC[^%<]*%").matcher(list);
        int count = 0;
        while (placeholders.find()) {
            String answer = server.run("papi Admin " + placeholders.group()).substring("[papi] ".length());
            assertFalse(answer.equals(placeholders.group()) || answer.equals("---") || answer.startsWith("N/A - "), placeholders.group() + " -> " + answer);
            count++;
        }
        // Exactly 25 plain placeholders must be listed, so adding one to /jscp or removing one
        // means changing this number.
        assertEquals(25, count);
        Matcher ranked = Pattern.compile("%JSC-Economy_top<1-10>[^%]*%").matcher(list);
        while (ranked.find()) {
            String placeholder = ranked.group().replace("<1-10>", "1");
            assertFalse(server.run("papi Admin " + placeholder).endsWith("N/A"), placeholder);
        }
        server.close();
    }

    @Test
    void tabCompletesJscJscpAndNi() throws Exception {
        StandIn server = start();
        // The completions come back in a fixed order, so the order is part of each check.
        assertEquals("[tab] api, credits, holo, language, placeholders", server.run("tab Admin /jsc "));
        assertEquals("[tab] CynoVexCore, FishingPlus, SpeedRun, Archery, StreamerPack", server.run("tab Admin /jsc credits "));
        assertEquals("[tab] CynoVexCore, Fishing, SpeedRun, Archery, StreamerPack", server.run("tab Admin /jsc holo create "));
        assertEquals("[tab] all, Fishing, SpeedRun, Archery, Residence, Economy", server.run("tab Admin /jscp "));
        assertEquals("[tab] clear, Admin", server.run("tab Admin /ni "));
        assertEquals("[tab] clear, Luck, Invisibility, Haste, <Another_Effect>", server.run("tab Admin /ni Admin "));
        server.close();
    }
}
