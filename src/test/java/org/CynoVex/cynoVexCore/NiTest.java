/*
 * Runs /ni as an operator, a non-operator and the console, and reads each player's effects with
 * the effects line.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Potion effects (/ni). */
class NiTest {
    @TempDir
    File folder;

    @Test
    void addsAndRemovesEffectsAndReportsBadInput() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "op Admin", "join Bob");
        // With no arguments, the sender gets night vision.
        assertTrue(server.run("as Admin /ni").contains("[to Admin] Máš night vision."));
        // A level that does not parse, such as x, still adds haste, which the effects line lists
        // at 3.
        server.run("as Admin /ni Bob luck", "as Admin /ni Bob speed 2", "as Admin /ni Bob haste x");
        assertEquals("[effects] Bob: LUCK 4, SPEED 2, HASTE 3", server.run("effects Bob"));
        assertTrue(server.run("as Admin /ni Bob clear luck").contains("[to Admin] Odebrán Bob LUCK"));
        // Without a player name, clear acts on the sender, so Admin is left with no effects.
        server.run("as Admin /ni clear night_vision");
        assertEquals("[effects] Admin: ", server.run("effects Admin"));
        assertEquals("[effects] Bob: SPEED 2, HASTE 3", server.run("effects Bob"));
        assertTrue(server.run("as Admin /ni Bob bogus").contains("[to Admin] Neplatný effekt: bogus"));
        assertTrue(server.run("as Admin /ni Nobody").contains("[to Admin] Hráč 'Nobody' není online."));
        assertTrue(server.run("as Bob /ni").contains("[to Bob] [!] Nemáte oprávnění"));
        assertTrue(server.run("console /ni Bob glowing").contains("[to CONSOLE] Má Bob GLOWING"));
        // The console may name a target, but with no arguments it is refused.
        assertTrue(server.run("console /ni").contains("[to CONSOLE] [!] Tuhle funkci může použít jenom hráč!"));
        server.close();
    }
}
