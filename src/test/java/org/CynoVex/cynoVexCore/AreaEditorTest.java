/*
 * Drives the area editor GUI for Fishing arena Arena1 through slot clicks and chat input. It
 * checks that saving is refused until both corners and the pirate point are set, and that the
 * typed coordinates never appear as public chat. It then checks that config.yml holds the three
 * points and the world name.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Area editor. */
class AreaEditorTest {
    @TempDir
    File folder;

    @Test
    void editorTakesChatInputAndSaveWritesTheArea() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin");
        server.core().areaManager.onAreaGUI(server.server.getServer().getPlayer("Admin"), "Fishing", "Arena1");
        // Each typed coordinate is followed by a short wait before the next click. The output is
        // collected for the chat check further down.
        String chat = server.run("click Admin 11", "chat Admin 10,64,10", "wait 1", "click Admin 15", "chat Admin 20,70,20", "wait 1");
        assertTrue(server.run("click Admin 22").contains("Set Location 1, Location 2 and Pirate first."));
        chat += server.run("click Admin 13", "chat Admin 15,65,15", "wait 1", "click Admin 22");
        // An <Admin> prefix in the collected output would mean a coordinate reached public chat
        // instead of being taken by the editor.
        assertFalse(chat.contains("<Admin>"), chat);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "plugins/CynoVexCore/config.yml"));
        assertEquals("10,64,10", config.getString("Minigames.Fishing.Locations.Arena1.pos1"));
        assertEquals("20,70,20", config.getString("Minigames.Fishing.Locations.Arena1.pos2"));
        assertEquals("15,65,15", config.getString("Minigames.Fishing.Locations.Arena1.pirate"));
        assertEquals("world", config.getString("Minigames.Fishing.Locations.Arena1.world"));
        server.close();
    }
}
