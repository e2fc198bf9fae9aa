package org.bukkit.scoreboard;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): an entry's score in one objective; unset reads as 0. */
public class Score {
    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public String getEntry() { return entry; }

    public int getScore() { return objective.scores.getOrDefault(entry, 0); }

    public void setScore(int score) { objective.scores.put(entry, score); }

    public boolean isScoreSet() { return objective.scores.containsKey(entry); }

    public void resetScore() { objective.scores.remove(entry); }
}
