package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): objectives by name, each with the scores of its entries. */
public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective getObjective(String name) { return objectives.get(name); }

    public Objective registerNewObjective(String name, String criteria) {
        return registerNewObjective(name, criteria, name);
    }

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(this, name);
        objectives.put(name, objective);
        return objective;
    }

    /** Every entry that has a score set in any objective. */
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        objectives.values().forEach(objective -> entries.addAll(objective.scores.keySet()));
        return entries;
    }
}
