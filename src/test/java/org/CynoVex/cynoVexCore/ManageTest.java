/*
 * Drives the /manage menus as Admin with console lines: 'inv' lists the open menu and 'click'
 * picks a slot. It checks the resets from the player menu and the main menu, the backup and log
 * line the main reset leaves, the player list's paging and modes, and the config that limits who
 * may open the menus.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Admin menus (/manage). */
class ManageTest {
    @TempDir
    File folder;

    @Test
    void playerMenuResetsTheTargetAndAdminResetKeepsABackupAndLogLine() throws Exception {
        // A first run makes Admin and Bob known to the server as players who joined before.
        StandIn.start(folder).run("join Admin", "join Bob", "stop");
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "op Admin", "join Bob", "score Points Bob 40", "score Points Admin 70");
        Scoreboard board = server.server.getServer().getScoreboardManager().getMainScoreboard();

        assertTrue(server.run("as Admin /manage Bob", "inv Admin").contains("Bob - GUI"));
        // Slot 11 of Bob's menu removes Bob's Points score but leaves Admin's 70.
        server.run("click Admin 11");
        assertFalse(board.getObjective("Points").getScore("Bob").isScoreSet());
        assertEquals(70, board.getObjective("Points").getScore("Admin").getScore());

        assertTrue(server.run("as Admin /manage", "inv Admin").contains("Admin Minigames GUI"));
        // Slot 11 of the main menu removes Admin's own Points after writing them to a file under
        // backup and adding a line to DATA_Delete_logs in log.yml.
        server.run("click Admin 11");
        assertFalse(board.getObjective("Points").getScore("Admin").isScoreSet());
        File[] backups = new File(folder, "plugins/CynoVexCore/backup").listFiles();
        // The first file listed is read, so the backup folder is expected to hold only the file
        // from this click.
        assertEquals(70, YamlConfiguration.loadConfiguration(backups[0]).getInt("Admin.Points"));
        List<String> log = YamlConfiguration.loadConfiguration(new File(folder, "plugins/CynoVexCore/log.yml")).getStringList("DATA_Delete_logs");
        assertTrue(log.get(0).endsWith("Admin deleted Fishing data"), log.toString());
        server.close();
    }

    @Test
    void playersListOpensTheMenusOfTheClickedOnlinePlayer() throws Exception {
        StandIn.start(folder).run("join Admin", "join Bob", "join Carol", "stop");
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "op Admin", "join Bob", "score Points Admin 70", "score Points Bob 40", "score Points Carol 5");
        Scoreboard board = server.server.getServer().getScoreboardManager().getMainScoreboard();

        // Slot 18 opens the list. Whether Admin, Bob and Carol are sorted by name or by Points,
        // slot 2 is Carol, who is known but offline, so her menus are refused.
        assertTrue(server.run("as Admin /manage", "click Admin 18", "click Admin 2 left").contains("Player not found."));
        server.run("click Admin 1 left", "click Admin 11");
        assertFalse(board.getObjective("Points").getScore("Bob").isScoreSet());
        assertEquals(70, board.getObjective("Points").getScore("Admin").getScore());

        server.run("score Points Bob 41", "as Admin /manage", "click Admin 18", "click Admin 1 right");
        Player admin = server.server.getServer().getPlayer("Admin");
        // The event is fired directly rather than through 'click' so that its cancelled flag can
        // be read after the right click opened a menu titled for Bob.
        InventoryClickEvent click = new InventoryClickEvent(admin.getOpenInventory(), 1, ClickType.LEFT);
        server.server.getServer().getPluginManager().callEvent(click);
        assertTrue(admin.getOpenInventory().getTitle().endsWith("Bob") && click.isCancelled());
        server.close();
    }

    @Test
    void playersListPagesByFortyFiveAndCyclesItsModes() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "op Admin");
        // Counting Admin, there are 46 entries: 45 fill slots 0–44 of page 1 and the last lands in
        // slot 0 of page 2.
        for (int i = 1; i <= 45; i++) {
            server.run("score Points P" + i + " " + i);
        }
        String list = server.run("as Admin /manage", "click Admin 18", "inv Admin");
        assertTrue(list.contains("Players [1/2]") && list.contains("44: PLAYER_HEAD") && list.contains("51: ARROW"), list);
        list = server.run("click Admin 51", "inv Admin");
        assertTrue(list.contains("Players [2/2]") && list.contains("0: PLAYER_HEAD") && !list.contains("1: PLAYER_HEAD"), list);
        // Slot 49 moves to the next mode, first Fishing, then SpeedRun, then Alphabetically, and
        // stays on page 2.
        list = server.run("click Admin 49", "inv Admin");
        assertTrue(list.contains("Mode: Fishing") && list.contains("Players [2/2]"), list);
        assertTrue(server.run("click Admin 49", "inv Admin").contains("Mode: SpeedRun"));
        assertTrue(server.run("click Admin 49", "inv Admin").contains("Mode: Alphabetically"));
        server.close();
    }

    @Test
    void restrictionListRefusesPlayersNotListed() throws Exception {
        // The built default config is copied with the restriction on and only Admin listed, and
        // saved before start so the plugin loads it.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
        config.set("Admin.manage.restriction", true);
        config.set("Admin.players", List.of("Admin"));
        config.save(new File(folder, "plugins/CynoVexCore/config.yml"));
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "op Admin", "join Bob", "op Bob", "join Guest");
        // Bob is an operator but not listed, while Guest is neither and gets the plain permission
        // message.
        assertTrue(server.run("as Bob /manage").contains("Only these admins may open this menu: [Admin]"));
        assertTrue(server.run("as Guest /manage").contains("[!] Nemáte oprávnění"));
        assertTrue(server.run("as Admin /manage", "inv Admin").contains("Admin Minigames GUI"));
        server.close();
    }
}
