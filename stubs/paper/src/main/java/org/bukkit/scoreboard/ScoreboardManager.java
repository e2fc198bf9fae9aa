package org.bukkit.scoreboard;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): holds the main scoreboard, in memory. */
public class ScoreboardManager {
    private final Scoreboard main = new Scoreboard();

    public Scoreboard getMainScoreboard() { return main; }
}
