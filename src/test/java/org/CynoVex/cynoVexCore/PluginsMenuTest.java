/*
 * Opens the plug-ins menu under each of its four command labels and checks its two item lines,
 * then checks the replies to left, right and middle clicks on slot 1.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plug-ins menu. */
class PluginsMenuTest {
    @TempDir
    File folder;

    @Test
    void menuListsEnabledPluginsAndAnswersClicks() throws Exception {
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "op Admin", "join Guest");
        for (String label : new String[]{"jsc", "jscore", "jakubsasinkacore", "jakubsasinkastudios"}) {
            String menu = server.run("as Admin /" + label, "inv Admin");
            assertTrue(menu.contains("[inv] Alex Morgan Plugins") && menu.contains("0: STICK name=CynoVexCore lore=[Installed Version: 1.2.1b")
                    && menu.contains("1: FISHING_ROD name=FishingPlus lore=[Installed Version: 2.4.0"), menu);
        }
        // A left click prints the plug-in's website, and the other click types print Coming soon.
        assertEquals("[to Admin] Website: https://plugins.example/plugin/fishingplus/", server.run("click Admin 1 left"));
        assertEquals("[to Admin] Coming soon!", server.run("click Admin 1 right"));
        assertEquals("[to Admin] Coming soon!", server.run("click Admin 1 middle"));

        // The menu method is called directly for Guest, who is not an operator, so the refusal
        // comes from the click handler.
        server.core().cynoVexPlugins.CynoVexPluginsGUI(server.server.getServer().getPlayer("Guest"));
        assertEquals("[to Guest] [!] You do not have permission to do that.", server.run("click Guest 1 left"));
        server.close();
    }
}
