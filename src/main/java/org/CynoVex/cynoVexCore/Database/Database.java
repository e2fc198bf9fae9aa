/*
 * Opens, closes and reports on the plugin's single JDBC connection. The constructor connects at
 * once. connect reads the type through getType, builds the JDBC address from the config and keeps
 * the address and any error in fields, which getAddress, getError and the status command read
 * afterwards. reconnect closes before connecting so the old connection is released first. Failures
 * become a false result plus a stored message, so callers must check the boolean or isConnected.
 */
package org.CynoVex.cynoVexCore.Database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the one database connection that config.yml's Database.type names: SQLite (database.db in
 * the data folder), MariaDB (Database.host, port, name, user, password) or ScoreBoard, which keeps
 * the scores on the scoreboard and opens no connection. Also the /sqlite status command.
 */
public class Database implements CommandExecutor {
    private final CynoVexCore plugin;
    /**
     * Null for ScoreBoard, after a failed connect and after close.
     */
    private Connection connection;
    private String address = "";
    /**
     * Empty unless the last connect failed; every connect clears it first.
     */
    private String error = "";

    public Database(CynoVexCore plugin) {
        this.plugin = plugin;
        connect();
    }

    /**
     * Matched ignoring case; anything unknown counts as ScoreBoard, as in the bStats chart.
     */
    public String getType() {
        // Read from the config on each call, so a reloaded config takes effect at the next
        // connect. For example "sqlite" gives "SQLite" and "Postgres" gives "ScoreBoard".
        String type = plugin.getConfig().getString("Database.type", "ScoreBoard");
        if (type.equalsIgnoreCase("SQLite")) {
            return "SQLite";
        } else if (type.equalsIgnoreCase("MariaDB")) {
            return "MariaDB";
        }
        return "ScoreBoard";
    }

    /**
     * A failure is logged and kept for the status message, never thrown.
     */
    public boolean connect() {
        FileConfiguration config = plugin.getConfig();
        String type = getType();
        // Cleared before trying, so a failed attempt leaves neither the previous connection nor a
        // stale error behind.
        connection = null;
        error = "";
        try {
            if (type.equals("SQLite")) {
                // The data folder may not exist yet on a first run, and database.db is opened
                // inside it.
                plugin.getDataFolder().mkdirs();
                // A driver missing from the classpath throws ClassNotFoundException here. The
                // catch below turns it into the stored error.
                Class.forName("org.sqlite.JDBC");
                address = "jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db").getPath();
                connection = DriverManager.getConnection(address);
            } else if (type.equals("MariaDB")) {
                Class.forName("org.mariadb.jdbc.Driver");
                address = "jdbc:mariadb://" + config.getString("Database.host", "localhost") + ":" + config.getInt("Database.port", 3306)
                        + "/" + config.getString("Database.name", "");
                connection = DriverManager.getConnection(address, config.getString("Database.user", ""), config.getString("Database.password", ""));
            } else {
                // Returns false with error still empty, which is how the ScoreBoard case differs
                // from a failed connection.
                address = "";
                return false;
            }
            plugin.getLogger().info("Connected to " + type + " database " + address);
            return true;
        } catch (ClassNotFoundException | SQLException e) {
            error = e.getMessage();
            plugin.getLogger().warning("Could not connect to the " + type + " database " + address + ": " + error);
            return false;
        }
    }

    public boolean reconnect() {
        // Closing first releases the old connection. connect then overwrites the field whether or
        // not it succeeds.
        close();
        return connect();
    }

    public void close() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                plugin.getLogger().warning("Could not close the database connection: " + e.getMessage());
            }
            // Set to null even when close threw, so isConnected reports false and a second close
            // does nothing.
            connection = null;
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public String getAddress() {
        return address;
    }

    public String getError() {
        return error;
    }

    public boolean isConnected() {
        try {
            // isValid waits up to 2 seconds. A closed connection gives false rather than an
            // exception.
            return connection != null && connection.isValid(2);
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Unlike /connection, this check uses one fixed admin node rather than a list from the
        // permissions manager.
        if (!sender.isOp() && !sender.hasPermission("jakubsasinkacore.admin")) {
            sender.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");
            return true;
        }
        String type = getType();
        sender.sendMessage("§eDatabase type: §b" + type);
        if (type.equals("ScoreBoard")) {
            sender.sendMessage("§eNo database is used; the scores stay on the scoreboard.");
        } else if (isConnected()) {
            sender.sendMessage("§aConnection open and valid: §b" + address);
        } else {
            // An empty error here means the last connect succeeded, so the connection was closed
            // or became invalid afterwards.
            sender.sendMessage("§4§l[!] §cNot connected to " + address + ": " + (error.isEmpty() ? "the connection is closed" : error));
        }
        return true;
    }
}
