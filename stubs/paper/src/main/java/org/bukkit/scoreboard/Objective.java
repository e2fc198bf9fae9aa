package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): one objective of a scoreboard. */
public class Objective {
    final Map<String, Integer> scores = new LinkedHashMap<>();
    private final Scoreboard scoreboard;
    private final String name;

    Objective(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() { return name; }

    public Scoreboard getScoreboard() { return scoreboard; }

    public Score getScore(String entry) { return new Score(this, entry); }
}
