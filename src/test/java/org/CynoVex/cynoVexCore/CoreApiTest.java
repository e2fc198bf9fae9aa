/*
 * Checks the core methods companion plugins call: arena lookup by position, area tests, coordinate
 * parsing, prices, permission lists, ranking, permission checks over lists and gradient colour
 * codes. The first test rewrites prices.yml, permissions.yml and config.yml on disk and calls
 * reloadAll. This shows that the reload reads those files again, and that moving the player out of
 * the arena changes getCurrentArena.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.CynoVex.cynoVexCore.Essentials.Functions;
import org.CynoVex.cynoVexCore.Essentials.PermissionsManager;
import org.CynoVex.cynoVexCore.Utils.GradientUtil;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The core API that companions call, and the rules under it. */
class CoreApiTest {
    @TempDir
    File folder;

    @Test
    void companionsGetAreasPricesPermissionsAndReload() throws Exception {
        StandIn server = StandIn.start(folder);
        // Height 230 at the origin puts the player inside the default Fishing arena Location1,
        // which the next assertions rely on.
        server.run("join Admin", "tp Admin world 0 230 0");
        CynoVexCore core = server.core();
        Player admin = server.server.getServer().getPlayer("Admin");
        assertEquals("Location1", core.functions.getCurrentArena(admin));
        assertTrue(core.functions.isPlayerInMinigameArea(admin, "Fishing"));
        assertTrue(core.functions.arenaExists("Fishing", "Location1"));
        // Arena names match with case, so the lower-case name is not found.
        assertFalse(core.functions.arenaExists("Fishing", "location1"));
        assertEquals(List.of(100, 250, 500, 1000, 2000), core.functions.getLuckPrices());
        assertEquals(List.of("jakubsasinkacore.admin", "jakubsasinkacore.manage"), core.getPermissionsManager().getPermission("manage_all"));
        // An unknown permission id gives an empty list, not null.
        assertEquals(List.of(), core.getPermissionsManager().getPermission("No_Such_Id"));

        Files.writeString(new File(folder, "plugins/CynoVexCore/prices.yml").toPath(), "Fishing:\n  Luck_prices: [7]\n");
        Files.writeString(new File(folder, "plugins/CynoVexCore/permissions.yml").toPath(), "CynoVexCore:\n  Connection: [custom.node]\n");
        File configFile = new File(folder, "plugins/CynoVexCore/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        // With custom permissions on, ids come from permissions.yml. The rewritten file lists only
        // Connection, so Manage_All resolves to an empty list after the reload.
        config.set("Admin.Permissions.custom-permissions", true);
        config.save(configFile);
        // Height 64 at the origin lies outside Location1, so getCurrentArena gives null after the
        // reload.
        server.run("tp Admin world 0 64 0");
        core.functions.reloadAll();
        assertEquals(List.of(7), core.functions.getLuckPrices());
        assertEquals(List.of("custom.node"), core.getPermissionsManager().getPermission("Connection"));
        assertEquals(List.of(), core.getPermissionsManager().getPermission("Manage_All"));
        assertNull(core.functions.getCurrentArena(admin));
        assertTrue(server.all().contains("[FishingPlus] FishingPlus config reloaded"));
        server.close();
    }

    @Test
    void areaAndLocationRules() {
        Location inside = new Location(null, 5.5, 64, -3);
        // The corners may come in either order, as the two calls show. An x of -0.5 is just below
        // the lower bound 0, so that point is outside.
        assertTrue(Functions.isInsideArea(inside, new Location(null, 10, 70, -10), new Location(null, 0, 60, 0)));
        assertTrue(Functions.isInsideArea(inside, new Location(null, 0, 60, 0), new Location(null, 10, 70, -10)));
        assertFalse(Functions.isInsideArea(new Location(null, -0.5, 64, -3), new Location(null, 0, 60, 0), new Location(null, 10, 70, -10)));
        // A null corner gives false rather than an exception.
        assertFalse(Functions.isInsideArea(inside, null, new Location(null, 10, 70, -10)));
        assertEquals(-5.0, Functions.parseLoc(null, "10,64,-5").getZ());
        // Fewer than three parts or a null string give null, while non-numeric parts throw.
        assertNull(Functions.parseLoc(null, "10,64"));
        assertNull(Functions.parseLoc(null, null));
        assertThrows(NumberFormatException.class, () -> Functions.parseLoc(null, "a,b,c"));
    }

    @Test
    void rankingRules() throws Exception {
        StandIn server = StandIn.start(folder);
        CynoVexCore core = server.core();
        Map<String, Integer> scores = Map.of("alice", 5, "Bob", 9, "carl", 1);
        // Players are ranked by descending score and only the first two are kept: Bob with 9, then
        // alice with 5, while carl with 1 is cut.
        assertEquals(List.of("Bob", "alice"), core.getTopPlayerNames(scores, 2));
        // The lookup ignores the case of the name and returns the position as text. An unknown
        // player gets ---.
        assertEquals("2", core.getRank(scores, "ALICE"));
        assertEquals("---", core.getRank(scores, "Dave"));
        server.close();
    }

    @Test
    void permissionChecksOverLists() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Guest", "perm Guest jakubsasinkacore.manage");
        Player guest = server.server.getServer().getPlayer("Guest");
        List<String> manage = server.core().getPermissionsManager().getPermission("Manage_All");
        // Guest holds one of the two manage nodes, so any is true and all is false. For an empty
        // list, any is false and all is true.
        assertTrue(PermissionsManager.hasAnyPermission(guest, manage));
        assertFalse(PermissionsManager.hasAllPermissions(guest, manage));
        assertFalse(PermissionsManager.hasAnyPermission(guest, List.of()));
        assertTrue(PermissionsManager.hasAllPermissions(guest, List.of()));
        server.close();
    }

    @Test
    void gradientTagsBecomePerCharacterColours() {
        // With two characters and two stops, the first character takes the start colour and the
        // second the end colour, each as a §x hex sequence. The & code after the closing tag
        // becomes a § code.
        assertEquals("§x§F§F§0§0§0§0a§x§0§0§0§0§F§Fb §atail", GradientUtil.parseGradients("<gradient:#FF0000:#0000FF>ab</gradient> &atail"));
        // The third part of the advanced tag, &l, is added after each character's colour.
        assertEquals("§x§F§F§0§0§0§0§la§x§0§0§0§0§F§F§lb", GradientUtil.parseAdvancedGradients("<gradient:#FF0000:#0000FF:&l>ab</gradient>"));
        assertEquals("plain §ctext", GradientUtil.parseGradients("plain &ctext"));
        // Given a single colour, the text comes back unchanged.
        assertEquals("one", GradientUtil.gradient("one", "#FF0000"));
    }
}
