/*
 * Serves PlaceholderAPI text for fishing, speed-run and archery leaderboards, read from score maps
 * held by the plugin instance. save() empties those shared maps and refills each one with the top
 * entries of a named objective on the server's main scoreboard, using loadTopFromScoreboard.
 * RepetedLeaderBoard schedules save() to repeat. onRequest answers lookups only from the cached
 * maps and never reads the scoreboard, so every value shown is as old as the last save() run,
 * whose start time the time placeholder reports.
 */
package org.CynoVex.cynoVexCore.API;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.jetbrains.annotations.NotNull;

/**
 * Registered under the identifier JSC, so a placeholder such as %JSC_Fishing_1_name% reaches
 * onRequest with the text after the first underscore, here Fishing_1_name.
 */
public class LeaderBoardAPI extends PlaceholderExpansion {

    /**
     * Owner of every score map read and rewritten here, and of getTopPlayerNames and getRank; this
     * class keeps no score data of its own.
     */
    private final CynoVexCore plugin;

    public LeaderBoardAPI(CynoVexCore plugin) {this.plugin = plugin;}
    /**
     * Returning true lets PlaceholderAPI register the expansion unconditionally.
     */
    @Override public boolean canRegister() {return true;}

    @NotNull
    @Override public String getIdentifier() {return "JSC";}
    @NotNull@Override public String getAuthor() {return "Example Author";}
    @NotNull@Override public String getVersion() {return "1.0";}

    /**
     * Epoch milliseconds of the latest save() start; 0 means save() has not run yet, which the
     * time placeholder turns into N/A.
     */
    private long lastUpdateTimestamp = 0;
    /**
     * Prints that timestamp as 24-hour hours, minutes and seconds in the JVM's default time zone,
     * dropping the date.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Top-list length kept as text and parsed with Integer.parseInt in both onRequest and save().
     * It sets the highest rank the numbered placeholders accept (1 to 15) and how many entries
     * each objective contributes to the cache.
     */
    public String MaxSize(){return "15";}

    /**
     * The name the Rank placeholders print for ranks 0 to 6. Any other rank gives the fallback.
     */
    public String getRankName(String fallback, int rank) {
        // Index order matches the rank chains inside onRequest, so rank 0 is the first name and
        // rank 6 the last; the array is rebuilt on every call.
        String[] names = {"Hráč", "Začátečník", "Nováček", "Pokročilý", "Zkušený", "Mistr", "Legendární Rybář"};
        return rank >= 0 && rank < names.length ? names[rank] : fallback;
    }

    /**
     * Resolves one placeholder in a fixed order: the time value, then numbered top-list forms for
     * ranks 1 to MaxSize, then the me and per-player-name forms chosen by prefix, and finally a
     * fallback message. Every matching branch returns at once, so the first match wins.
     */
    @Override
    public String onRequest(OfflinePlayer player, @NotNull String identifier) {
        // An empty identifier answers Registered before the player check, so it works without a
        // player context.
        if (identifier == null || identifier.isEmpty()) {
            return "Registered";
        }
        // Checked before any lookup, so even top-list placeholders and those naming a player
        // inside the identifier need a non-null player.
        if (player == null) {
            return "N/A player not found";
        }
        // Parsed on every request; with "15" the loop below builds identifiers for ranks 1 through
        // 15.
        int MaxSize = Integer.parseInt(MaxSize());

        // All three name lists are fetched before any branch is chosen, so every request,
        // including time, builds them. Each ranking comes from one map (points, total meters,
        // archery coins); the other statistic maps are only looked up by the names found here.
        List<String> FishingBodyTop = plugin.getTopPlayerNames(plugin.FishingPointsScore, MaxSize);
        List<String> SpeedRunTop = plugin.getTopPlayerNames(plugin.SpeedRunScore, MaxSize);
        List<String> ArcheryTop = plugin.getTopPlayerNames(plugin.ArcheryCoinsScore, MaxSize);
        // Reply for a rank past the end of a list, and the value the Rank branches keep when the
        // stored rank is outside 0 to 6.
        String status= "---";
        //JSC-Fishing
        if (identifier.equalsIgnoreCase("time")) {
            if (lastUpdateTimestamp == 0) return "N/A";
            return timeFormat.format(new Date(lastUpdateTimestamp));
        }
        // Each pass compares the identifier, ignoring case, with the names built for rank i; for i
        // = 3 it tests Fishing_3_name, Fishing_3_Points_score and so on. A rank above MaxSize,
        // such as Fishing_16_name, matches nothing here and falls through to the prefix section
        // below.
        for (int i = 1; i <= MaxSize; i++) {
            if (identifier.equalsIgnoreCase("Fishing_"+i+"_name")) {
                // Rank i reads list index i - 1; when the list holds fewer than i names the reply
                // is "---".
                return FishingBodyTop.size() >=i ? FishingBodyTop.get(i - 1) : status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_Points_score")) {
                return FishingBodyTop.size() >=i ? String.valueOf(plugin.FishingPointsScore.get(FishingBodyTop.get(i - 1))) : status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_score")) {
                // Same value as the Points_score form; both names read FishingPointsScore.
                return FishingBodyTop.size() >=i ? String.valueOf(plugin.FishingPointsScore.get(FishingBodyTop.get(i - 1))) : status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_Coins_score")) {
                // Each statistic map is filled from its own objective's top fifteen, so a player
                // high in points but outside the coin top fifteen has no entry here and shows 0
                // through getOrDefault.
                return FishingBodyTop.size() >=i ? String.valueOf(plugin.FishingCoinsScore.getOrDefault(FishingBodyTop.get(i - 1),0)) : status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_CaughtFish_score")) {
                return FishingBodyTop.size() >=i ? String.valueOf(plugin.FishingCaughtFishScore.getOrDefault(FishingBodyTop.get(i - 1),0)) : status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_Luck_score")) {
                return FishingBodyTop.size() >=i ? String.valueOf(plugin.FishingLuckScore.getOrDefault(FishingBodyTop.get(i - 1),0)) : status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_Lure_score")) {
                return FishingBodyTop.size() >=i ? String.valueOf(plugin.FishingLureScore.getOrDefault(FishingBodyTop.get(i - 1),0)) : status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_TIME_score")) {
                if (FishingBodyTop.size() >=i) {
                    // A missing entry counts as 0 seconds and ends up printed as 0s.
                    int seconds = plugin.FishingTimeScore.getOrDefault(FishingBodyTop.get(i - 1), 0);
                    // Splits total seconds into units; 90061 gives 1 day, 1 hour, 1 minute and 1
                    // second, printed as 1d 1h 1m 1s.
                    int days = seconds / 86400;
                    int hours = (seconds % 86400) / 3600;
                    int minutes = (seconds % 3600) / 60;
                    int secs = seconds % 60;
                    StringBuilder timeFormatted = new StringBuilder();
                    // Leading zero units are left out but inner zeros kept once a larger unit
                    // shows: 3605 seconds prints 1h 0m 5s, while 45 seconds prints just 45s.
                    if (days > 0) timeFormatted.append(days).append("d ");
                    if (hours > 0 || days > 0) timeFormatted.append(hours).append("h ");
                    if (minutes > 0 || hours > 0 || days > 0) timeFormatted.append(minutes).append("m ");
                    timeFormatted.append(secs).append("s");
                    return timeFormatted.toString().trim();
                }
                else return status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_AFK_score")) {
                // A stored value of exactly 1 yields a marker that begins with a space and carries
                // color codes, meant to follow a name on the same line; any other value or a
                // missing entry yields an empty string.
                return FishingBodyTop.size() >=i ? plugin.FishingAFKScore.getOrDefault(FishingBodyTop.get(i - 1),0) == 1 ? " &c|| &bAFK&r" : "" : status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_Rank_score")) {
                if (FishingBodyTop.size() >=i) {
                    int Rank = plugin.FishingRankScore.getOrDefault(FishingBodyTop.get(i - 1),0);
                    // Ranks 0 to 6 select a name; any other value leaves status at "---".
                    if (Rank == 0) status = "Hráč";
                    else if (Rank == 1) status = "Začátečník";
                    else if (Rank == 2) status = "Nováček";
                    else if (Rank == 3) status = "Pokročilý";
                    else if (Rank == 4) status = "Zkušený";
                    else if (Rank == 5) status = "Mistr";
                    else if (Rank == 6) status = "Legendární Rybář";
                }
                return status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_RankP_score")) {
                if (FishingBodyTop.size() >=i) {
                    int Rank = plugin.FishingRankPScore.getOrDefault(FishingBodyTop.get(i - 1), 0);
                    // The stored value is printed with a percent sign and not clamped, so 40 gives
                    // 40% and 130 gives 130%.
                    status=Rank+"%";
                }
                return status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_"+i+"_RankZ_score")) {
                if (FishingBodyTop.size() >= i) {
                    int RankP = plugin.FishingRankPScore.getOrDefault(FishingBodyTop.get(i - 1), 0);
                    int Rank = plugin.FishingRankScore.getOrDefault(FishingBodyTop.get(i - 1), 0);
                    // Current and next rank names; the chain below overwrites both for ranks 0 to
                    // 5 and only the current one for rank 6.
                    String Xrank = "Hráč";         // Default hodnota pro aktuální rank
                    String XrankZ = "Začátečník";   // Default hodnota pro další rank

                    // Nastavení názvu ranků podle aktuálního ranku
                    if (Rank == 0) {
                        Xrank = "Hráč";
                        XrankZ = "Začátečník";
                    } else if (Rank == 1) {
                        Xrank = "Začátečník";
                        XrankZ = "Nováček";
                    } else if (Rank == 2) {
                        Xrank = "Nováček";
                        XrankZ = "Pokročilý";
                    } else if (Rank == 3) {
                        Xrank = "Pokročilý";
                        XrankZ = "Zkušený";
                    } else if (Rank == 4) {
                        Xrank = "Zkušený";
                        XrankZ = "Mistr";
                    } else if (Rank == 5) {
                        Xrank = "Mistr";
                        XrankZ = "Legendární Rybář";
                    } else if (Rank == 6) {
                        Xrank = "Legendární Rybář";
                    }

                    // Pokud hráč není na posledním ranku (Rank < 6)
                    if (Rank < 6) {
                        // Below the top rank the reply shows progress toward the next rank: rank 2
                        // with 40 stored gives Nováček [40% / 100%] Pokročilý, while rank 6 gives
                        // Legendární Rybář - ~100%~.
                        status = Xrank + " [" + RankP + "% / 100%] " + XrankZ;
                    } else {
                        status = Xrank + " - ~100%~";
                    }
                }
                return status;
            }
            //JSC-SpeedRun
            else if (identifier.equalsIgnoreCase("SpeedRun_"+i+"_name")) {
                // Speed-run names are ordered by SpeedRunScore, the total-meter map.
                return SpeedRunTop.size() >=i ? SpeedRunTop.get(i - 1) : status;
            }
            else if ((identifier.equalsIgnoreCase("SpeedRun_"+i+"_TotalMeters_score"))|identifier.equalsIgnoreCase("SpeedRun_"+i+"_score")) {
                // The TotalMeters_score and the shorter _score names return the same total-meter
                // value.
                return SpeedRunTop.size() >=i ? String.valueOf(plugin.SpeedRunScore.get(SpeedRunTop.get(i - 1))) : status;
            }
            else if (identifier.equalsIgnoreCase("SpeedRun_"+i+"_m_score")) {
                // The m and km values are looked up for the total-meter ranking's names, each from
                // its own top-fifteen map, defaulting to 0.
                return SpeedRunTop.size() >=i ? String.valueOf(plugin.SpeedRunMScore.getOrDefault(SpeedRunTop.get(i - 1),0)) : status;
            }
            else if (identifier.equalsIgnoreCase("SpeedRun_"+i+"_km_score")) {
                return SpeedRunTop.size() >=i ? String.valueOf(plugin.SpeedRunKMScore.getOrDefault(SpeedRunTop.get(i - 1),0)) : status;
            }
            //JSC-Archery
            if (identifier.equalsIgnoreCase("Archery_"+i+"_name")) {
                // Archery is ranked by coins; hit counts are only looked up for the names in that
                // ranking.
                return ArcheryTop.size() >=i ? ArcheryTop.get(i - 1) : status;
            }
            else if (identifier.equalsIgnoreCase("Archery_"+i+"_Coins_score")) {
                return ArcheryTop.size() >=i ? String.valueOf(plugin.ArcheryCoinsScore.get(ArcheryTop.get(i - 1))) : status;
            }
            else if (identifier.equalsIgnoreCase("Archery_"+i+"_Hit_score")) {
                return ArcheryTop.size() >=i ? String.valueOf(plugin.ArcheryHitScore.getOrDefault(ArcheryTop.get(i - 1),0)) : status;
            }
        }
        //JSC-Fishing
        if (identifier.startsWith("Fishing_")) {
            // Reached only when no numbered form matched. The prefix test is case-sensitive while
            // the comparisons inside ignore case, so fishing_me with a lowercase prefix skips this
            // block and ends at the final fallback.
            if (identifier.equalsIgnoreCase("Fishing_me")) {
                // The requesting player's rank text comes from getRank over the point map; its
                // format is decided there.
                return plugin.getRank(plugin.FishingPointsScore, player.getName());
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_Points_score")) {
                // The me forms key every map by the requesting player's name; a player outside an
                // objective's cached top fifteen gets 0.
                return String.valueOf(plugin.FishingPointsScore.getOrDefault(player.getName(), 0));
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_Coins_score")) {
                return String.valueOf(plugin.FishingCoinsScore.getOrDefault(player.getName(), 0));
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_CaughtFish_score")) {
                return String.valueOf(plugin.FishingCaughtFishScore.getOrDefault(player.getName(), 0));
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_Luck_score")) {
                return String.valueOf(plugin.FishingLuckScore.getOrDefault(player.getName(), 0));
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_Lure_score")) {
                return String.valueOf(plugin.FishingLureScore.getOrDefault(player.getName(), 0));
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_TIME_score")) {
                // Same unit split and zero-skipping as the top-list time form, applied to the
                // requesting player's seconds.
                int seconds = plugin.FishingTimeScore.getOrDefault(player.getName(), 0);
                int days = seconds / 86400;
                int hours = (seconds % 86400) / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;
                StringBuilder timeFormatted = new StringBuilder();
                if (days > 0) timeFormatted.append(days).append("d ");
                if (hours > 0 || days > 0) timeFormatted.append(hours).append("h ");
                if (minutes > 0 || hours > 0 || days > 0) timeFormatted.append(minutes).append("m ");
                timeFormatted.append(secs).append("s");
                return timeFormatted.toString().trim();
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_AFK_score")) {
                // Unlike the top-list form, this marker is plain AFK with no leading space or
                // formatting codes.
                return plugin.FishingAFKScore.getOrDefault(player.getName(), 0)==1 ? "AFK" : "";
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_Rank_score")) {
                int Rank = plugin.FishingRankScore.getOrDefault(player.getName(), 0);
                    // Ranks outside 0 to 6 leave status at "---".
                    if (Rank==0) status="Hráč";
                    else if (Rank==1) status="Začátečník";
                    else if (Rank==2) status="Nováček";
                    else if (Rank==3) status="Pokročilý";
                    else if (Rank==4) status="Zkušený";
                    else if (Rank==5) status="Mistr";
                    else if (Rank==6) status="Legendární Rybář";
                return status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_RankP_score")) {
                int Rank = plugin.FishingRankPScore.getOrDefault(player.getName(), 0);
                status=Rank+"%";
                return status;
            }
            else if (identifier.equalsIgnoreCase("Fishing_me_RankZ_score")) {
                // Same current and next rank text as the numbered RankZ form, built for the
                // requesting player.
                int RankP = plugin.FishingRankPScore.getOrDefault(player.getName(), 0);
                int Rank = plugin.FishingRankScore.getOrDefault(player.getName(), 0);
                String Xrank = "Hráč";         // Default hodnota pro aktuální rank
                String XrankZ = "Začátečník";   // Default hodnota pro další rank

                // Nastavení názvu ranků podle aktuálního ranku
                if (Rank == 0) {
                    Xrank = "Hráč";
                    XrankZ = "Začátečník";
                } else if (Rank == 1) {
                    Xrank = "Začátečník";
                    XrankZ = "Nováček";
                } else if (Rank == 2) {
                    Xrank = "Nováček";
                    XrankZ = "Pokročilý";
                } else if (Rank == 3) {
                    Xrank = "Pokročilý";
                    XrankZ = "Zkušený";
                } else if (Rank == 4) {
                    Xrank = "Zkušený";
                    XrankZ = "Mistr";
                } else if (Rank == 5) {
                    Xrank = "Mistr";
                    XrankZ = "Legendární Rybář";
                } else if (Rank == 6) {
                    Xrank = "Legendární Rybář";
                }

                // Pokud hráč není na posledním ranku (Rank < 6)
                if (Rank < 6) {
                    status = Xrank + " [" + RankP + "% / 100%] " + XrankZ;
                } else {
                    status = Xrank + " - ~100%~";
                }
                return status;
            }
            else {
                // Any other Fishing_ identifier is read as a player name followed by a statistic
                // suffix: Fishing_PlayerOne_Coins_score loses Fishing_ and _Coins_score, leaving
                // PlayerOne as the map key, whose letter case must match the stored entry.
                String suffix = identifier.substring("Fishing_".length());
                // These endsWith checks are case-sensitive, unlike the equalsIgnoreCase checks
                // above, so the suffix must be written exactly.
                if (suffix.endsWith("_Points_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_Points_score".length());
                    return String.valueOf(plugin.FishingPointsScore.getOrDefault(playerName, 0));
                } else if (suffix.endsWith("_Coins_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_Coins_score".length());
                    return String.valueOf(plugin.FishingCoinsScore.getOrDefault(playerName, 0));
                } else if (suffix.endsWith("_CaughtFish_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_CaughtFish_score".length());
                    return String.valueOf(plugin.FishingCaughtFishScore.getOrDefault(playerName, 0));
                } else if (suffix.endsWith("_Luck_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_Luck_score".length());
                    return String.valueOf(plugin.FishingLuckScore.getOrDefault(playerName, 0));
                } else if (suffix.endsWith("_Lure_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_Lure_score".length());
                    return String.valueOf(plugin.FishingLureScore.getOrDefault(playerName, 0));
                } else if (suffix.endsWith("_TIME_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_TIME_score".length());
                    // Total seconds for the named player, split and printed like the other time
                    // forms; an unknown name prints 0s.
                    int seconds = plugin.FishingTimeScore.getOrDefault(playerName, 0);
                    int days = seconds / 86400;
                    int hours = (seconds % 86400) / 3600;
                    int minutes = (seconds % 3600) / 60;
                    int secs = seconds % 60;
                    StringBuilder timeFormatted = new StringBuilder();
                    if (days > 0) timeFormatted.append(days).append("d ");
                    if (hours > 0 || days > 0) timeFormatted.append(hours).append("h ");
                    if (minutes > 0 || hours > 0 || days > 0) timeFormatted.append(minutes).append("m ");
                    timeFormatted.append(secs).append("s");
                    return timeFormatted.toString().trim();
                } else if (suffix.endsWith("_AFK_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_AFK_score".length());
                    // Plain AFK for a stored 1, empty otherwise, matching the me form.
                    return plugin.FishingAFKScore.getOrDefault(playerName, 0)==1 ? "AFK" : "";
                } else if (suffix.endsWith("_Rank_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_Rank_score".length());
                    // Ranks outside 0 to 6 leave status at "---".
                    int Rank = plugin.FishingRankScore.getOrDefault(playerName, 0);
                    if (Rank==0) status="Hráč";
                    else if (Rank==1) status="Začátečník";
                    else if (Rank==2) status="Nováček";
                    else if (Rank==3) status="Pokročilý";
                    else if (Rank==4) status="Zkušený";
                    else if (Rank==5) status="Mistr";
                    else if (Rank==6) status="Legendární Rybář";
                    return status;
                } else if (suffix.endsWith("_RankP_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_RankP_score".length());
                    int Rank = plugin.FishingRankPScore.getOrDefault(playerName, 0);
                    // An unknown name reads as 0 and prints 0%.
                    status=Rank+"%";
                    return status;
                } else if (suffix.endsWith("_RankZ_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_RankZ_score".length());
                    // Same current and next rank text as the other RankZ forms, for the player
                    // named in the identifier.
                    int RankP = plugin.FishingRankPScore.getOrDefault(playerName, 0);
                    int Rank = plugin.FishingRankScore.getOrDefault(playerName, 0);
                    String Xrank = "Hráč";         // Default hodnota pro aktuální rank
                    String XrankZ = "Začátečník";   // Default hodnota pro další rank

                    // Nastavení názvu ranků podle aktuálního ranku
                    if (Rank == 0) {
                        Xrank = "Hráč";
                        XrankZ = "Začátečník";
                    } else if (Rank == 1) {
                        Xrank = "Začátečník";
                        XrankZ = "Nováček";
                    } else if (Rank == 2) {
                        Xrank = "Nováček";
                        XrankZ = "Pokročilý";
                    } else if (Rank == 3) {
                        Xrank = "Pokročilý";
                        XrankZ = "Zkušený";
                    } else if (Rank == 4) {
                        Xrank = "Zkušený";
                        XrankZ = "Mistr";
                    } else if (Rank == 5) {
                        Xrank = "Mistr";
                        XrankZ = "Legendární Rybář";
                    } else if (Rank == 6) {
                        Xrank = "Legendární Rybář";
                    }

                    // Pokud hráč není na posledním ranku (Rank < 6)
                    if (Rank < 6) {
                        status = Xrank + " [" + RankP + "% / 100%] " + XrankZ;
                    } else {
                        status = Xrank + " - ~100%~";
                    }
                    return status;
                }
                // Without a known suffix the whole remainder is taken as a player name and passed
                // to getRank over the point map, so Fishing_PlayerOne asks for that player's point
                // rank and Fishing_PlayerOne_Foo passes PlayerOne_Foo as the name.
                return plugin.getRank(plugin.FishingPointsScore, suffix);
            }
        }
        //JSC-SpeedRun
        else if (identifier.startsWith("SpeedRun_")) {
            if (identifier.equalsIgnoreCase("SpeedRun_me")) {
                // Speed-run rank comes from getRank over the total-meter map.
                return plugin.getRank(plugin.SpeedRunScore, player.getName());
            }
            else if (identifier.equalsIgnoreCase("SpeedRun_me_TotalMeters_score")) {
                return String.valueOf(plugin.SpeedRunScore.getOrDefault(player.getName(), 0));
            }
            else if (identifier.equalsIgnoreCase("SpeedRun_me_m_score")) {
                return String.valueOf(plugin.SpeedRunMScore.getOrDefault(player.getName(), 0));
            }
            else if (identifier.equalsIgnoreCase("SpeedRun_me_km_score")) {
                return String.valueOf(plugin.SpeedRunKMScore.getOrDefault(player.getName(), 0));
            }
            else {
                // Same name-then-suffix parsing as the fishing block, with total meters, m and km
                // as the statistics.
                String suffix = identifier.substring("SpeedRun_".length());
                // None of the three suffixes ends with another, so their order does not change
                // which one matches; _km_score does not end with _m_score because of the k before
                // the m.
                if (suffix.endsWith("_TotalMeters_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_TotalMeters_score".length());
                    return String.valueOf(plugin.SpeedRunScore.getOrDefault(playerName, 0));
                } else if (suffix.endsWith("_m_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_m_score".length());
                    return String.valueOf(plugin.SpeedRunMScore.getOrDefault(playerName, 0));
                } else if (suffix.endsWith("_km_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_km_score".length());
                    return String.valueOf(plugin.SpeedRunKMScore.getOrDefault(playerName, 0));
                }
                // With no known suffix the remainder is passed whole to getRank over the
                // total-meter map.
                return plugin.getRank(plugin.SpeedRunScore, suffix);
            }
        }
        //JSC-Archery
        else if (identifier.startsWith("Archery_")) {
            if (identifier.equalsIgnoreCase("Archery_me")) {
                // Archery rank comes from getRank over the coin map.
                return plugin.getRank(plugin.ArcheryCoinsScore, player.getName());
            }
            else if (identifier.equalsIgnoreCase("Archery_me_Coins_score")) {
                return String.valueOf(plugin.ArcheryCoinsScore.getOrDefault(player.getName(), 0));
            }
            else if (identifier.equalsIgnoreCase("Archery_me_Hit_score")) {
                return String.valueOf(plugin.ArcheryHitScore.getOrDefault(player.getName(), 0));
            }
            else {
                // Archery names are parsed the same way; with no known suffix the remainder goes
                // to getRank over the coin map.
                String suffix = identifier.substring("Archery_".length());
                if (suffix.endsWith("_Coins_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_Coins_score".length());
                    return String.valueOf(plugin.ArcheryCoinsScore.getOrDefault(playerName, 0));
                } else if (suffix.endsWith("_Hit_score")) {
                    String playerName = suffix.substring(0, suffix.length() - "_Hit_score".length());
                    return String.valueOf(plugin.ArcheryHitScore.getOrDefault(playerName, 0));
                }
                return plugin.getRank(plugin.ArcheryCoinsScore, suffix);
            }
        }
        // Reached when no numbered form matched and the identifier starts with none of the three
        // case-sensitive prefixes.
        return "N/A - Chybný název";
    }

    /**
     * Returns up to limit entries of the named objective, highest score first, in a LinkedHashMap
     * so iteration keeps that order. A missing objective gives an empty map, a limit of 0 also
     * gives an empty map, and a negative limit makes Stream.limit throw IllegalArgumentException.
     */
    public Map<String, Integer> loadTopFromScoreboard(String objectiveName, int limit) {
        Map<String, Integer> results = new LinkedHashMap<>();
        // Reads only the server's main scoreboard, so objectives on any other scoreboard are never
        // seen.
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        Objective objective = scoreboard.getObjective(objectiveName);
        if (objective == null) {
            return results;
        }
        // Walks every entry the scoreboard tracks across all objectives, keeps those with a score
        // set in this objective, and sorts by value descending; scores 5, 12 and 8 come out as 12,
        // 8, 5 before being cut to the limit.
        List<Score> scores = scoreboard.getEntries().stream()
                .map(objective::getScore)
                .filter(Score::isScoreSet)
                .sorted((a, b) -> Integer.compare(b.getScore(), a.getScore()))
                .limit(limit)
                .toList();

        for (Score score : scores) {
            // Keys are scoreboard entry strings, which the cached maps use as player names.
            results.put(score.getEntry(), score.getScore());
        }
        return results;
    }
    /**
     * Runs save() on a repeating task on the server thread: the first run has no delay, then it
     * repeats every 60 ticks, about three seconds at the nominal 20 ticks per second. Each call
     * schedules its own timer.
     */
    public void RepetedLeaderBoard(){
        new BukkitRunnable() {
            @Override
            public void run() {
                save();
            }
        }.runTaskTimer(plugin, 0, 60L);
    }

    /**
     * Rebuilds the cached snapshot: records the time, empties all fourteen plugin maps, loads each
     * objective's top MaxSize entries, then copies them in.
     */
    public void save() {
        int MaxSize = Integer.parseInt(MaxSize());
        // Set before loading, so the time placeholder reports when this refresh began.
        lastUpdateTimestamp = System.currentTimeMillis();
        // Clearing first drops entries that have left an objective's top fifteen; putAll alone
        // would keep them alongside the new ones.
        plugin.FishingPointsScore.clear();
        plugin.FishingCoinsScore.clear();
        plugin.FishingCaughtFishScore.clear();
        plugin.FishingLuckScore.clear();
        plugin.FishingLureScore.clear();
        plugin.FishingTimeScore.clear();
        plugin.FishingAFKScore.clear();
        plugin.FishingRankScore.clear();
        plugin.FishingRankPScore.clear();

        plugin.SpeedRunScore.clear();
        plugin.SpeedRunKMScore.clear();
        plugin.SpeedRunMScore.clear();

        plugin.ArcheryCoinsScore.clear();
        plugin.ArcheryHitScore.clear();

        // Fishing statistics come from the objectives Points, Coins, CaughtFish, Luck, Lure,
        // TimeFishing, AFKFishing, Rank and RankP; each load is independent and limited to
        // MaxSize.
        Map<String, Integer> FishingPointsScore = loadTopFromScoreboard("Points", MaxSize);
        Map<String, Integer> FishingCoinsScore = loadTopFromScoreboard("Coins", MaxSize);
        Map<String, Integer> FishingCaughtFishScore = loadTopFromScoreboard("CaughtFish", MaxSize);
        Map<String, Integer> FishingLuckScore = loadTopFromScoreboard("Luck", MaxSize);
        Map<String, Integer> FishingLureScore = loadTopFromScoreboard("Lure", MaxSize);
        Map<String, Integer> FishingTimeScore = loadTopFromScoreboard("TimeFishing", MaxSize);
        Map<String, Integer> FishingAFKScore = loadTopFromScoreboard("AFKFishing", MaxSize);
        Map<String, Integer> FishingRankScore = loadTopFromScoreboard("Rank", MaxSize);
        Map<String, Integer> FishingRankPScore = loadTopFromScoreboard("RankP", MaxSize);

        // TopSpeedRunner feeds the total-meter map that orders the speed-run list; Sprintkm and
        // Sprintm feed the km and m maps.
        Map<String, Integer> SpeedRunScore = loadTopFromScoreboard("TopSpeedRunner", MaxSize);
        Map<String, Integer> SpeedRunKMScore = loadTopFromScoreboard("Sprintkm", MaxSize);
        Map<String, Integer> SpeedRunMScore = loadTopFromScoreboard("Sprintm", MaxSize);

        // TargetCoins feeds the map that orders the archery list; TargetHit supplies hit counts.
        Map<String, Integer> ArcheryCoinsScore = loadTopFromScoreboard("TargetCoins", MaxSize);
        Map<String, Integer> ArcheryHitScore = loadTopFromScoreboard("TargetHit", MaxSize);

        // Copies each loaded map into the plugin map for the same statistic; an objective missing
        // from the scoreboard leaves its map empty, so lookups in it fall back to 0.
        plugin.FishingPointsScore.putAll(FishingPointsScore);
        plugin.FishingCoinsScore.putAll(FishingCoinsScore);
        plugin.FishingCaughtFishScore.putAll(FishingCaughtFishScore);
        plugin.FishingLuckScore.putAll(FishingLuckScore);
        plugin.FishingLureScore.putAll(FishingLureScore);
        plugin.FishingTimeScore.putAll(FishingTimeScore);
        plugin.FishingAFKScore.putAll(FishingAFKScore);
        plugin.FishingRankScore.putAll(FishingRankScore);
        plugin.FishingRankPScore.putAll(FishingRankPScore);

        plugin.SpeedRunScore.putAll(SpeedRunScore);
        plugin.SpeedRunKMScore.putAll(SpeedRunKMScore);
        plugin.SpeedRunMScore.putAll(SpeedRunMScore);

        plugin.ArcheryCoinsScore.putAll(ArcheryCoinsScore);
        plugin.ArcheryHitScore.putAll(ArcheryHitScore);
    }
}
