/*
 * Starts the server with Database.type set to SQLite or ScoreBoard and checks /sqlite and
 * /connection. With SQLite the database file is created and the connection stays valid after a
 * reconnect. With ScoreBoard both commands say no database is used, and a player without rights is
 * refused /connection until given its node.
 */
package org.CynoVex.cynoVexCore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Database connection and status. */
class DatabaseTest {
    @TempDir
    File folder;

    private StandIn startWith(String type) throws Exception {
        // Copies the built default config so that only the database type differs. It is saved
        // where the plugin reads its config, before the server starts.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
        config.set("Database.type", type);
        config.save(new File(folder, "plugins/CynoVexCore/config.yml"));
        StandIn server = StandIn.start(folder);
        server.run("join Admin", "op Admin", "join Guest");
        return server;
    }

    @Test
    void sqliteOpensTheDatabaseFileAndReconnects() throws Exception {
        StandIn server = startWith("SQLite");
        String status = server.run("as Admin /sqlite");
        assertTrue(status.contains("Database type: SQLite") && status.contains("Connection open and valid: jdbc:sqlite:"), status);
        assertTrue(new File(folder, "plugins/CynoVexCore/database.db").exists());
        assertTrue(server.run("as Admin /connection").contains("Reconnected to the SQLite database"));
        assertTrue(server.run("as Admin /sqlite").contains("Connection open and valid"));
        server.close();
    }

    @Test
    void scoreBoardUsesNoDatabaseAndOthersAreRefused() throws Exception {
        StandIn server = startWith("ScoreBoard");
        assertTrue(server.run("as Admin /sqlite").contains("No database is used"));
        assertTrue(server.run("as Admin /connection").contains("No database is used"));
        assertTrue(server.run("as Guest /connection").contains("[!] Nemáte oprávnění"));
        assertTrue(server.run("as Guest /sqlite").contains("[!] Nemáte oprávnění"));
        // One granted node is enough, because /connection needs any one of the nodes listed for
        // it.
        assertTrue(server.run("perm Guest jakubsasinkacore.connection", "as Guest /connection").contains("No database is used"));
        server.close();
    }
}
