package org.CynoVex.cynoVexCore.Essentials;

import java.util.ArrayList;
import java.util.List;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Keeps the leaderboard objectives on the main scoreboard and gives every joining player a score
 * in each, so the leaderboards list them and the /manage menus find their scores.
 */
public class LeaderBoardRegister implements Listener {

    /**
     * The objectives LeaderBoardAPI.save() and the /manage player and stats menus read.
     */
    private static final String[] OBJECTIVES = {
            "Points", "Coins", "CaughtFish", "Luck", "Lure", "TimeFishing", "AFKFishing", "Rank", "RankP",
            "TopSpeedRunner", "Sprintkm", "Sprintm", "TargetCoins", "TargetHit",
            "Fishing_BOW", "Fishing_ENCHANTED_BOOK", "Fishing_FISHING_ROD", "Fishing_NAME_TAG", "Fishing_NAUTILUS_SHELL",
            "Fishing_SADDLE", "Fishing_COD", "Fishing_PUFFERFISH", "Fishing_SALMON", "Fishing_TROPICAL_FISH",
            "Fishing_BAMBOO", "Fishing_BONE", "Fishing_BOWL", "Fishing_INK_SAC", "Fishing_LEATHER",
            "Fishing_LEATHER_BOOTS", "Fishing_LILY_PAD", "Fishing_ROTTEN_FLESH", "Fishing_STICK",
            "Fishing_STRING", "Fishing_TRIPWIRE_HOOK", "Fishing_POTION"
    };

    private final CynoVexCore plugin;

    public LeaderBoardRegister(CynoVexCore plugin) {
        this.plugin = plugin;
        registerObjectives();
    }

    /**
     * Registers the objectives that are missing and returns all of them.
     */
    private List<Objective> registerObjectives() {
        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        List<Objective> objectives = new ArrayList<>();
        for (String name : OBJECTIVES) {
            Objective objective = board.getObjective(name);
            if (objective == null) {
                objective = board.registerNewObjective(name, "dummy", name);
            }
            objectives.add(objective);
        }
        return objectives;
    }

    /**
     * Scores a player already has are kept; only the missing ones are set to 0.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        String name = event.getPlayer().getName();
        for (Objective objective : registerObjectives()) {
            if (!objective.getScore(name).isScoreSet()) {
                objective.getScore(name).setScore(0);
            }
        }
    }
}
