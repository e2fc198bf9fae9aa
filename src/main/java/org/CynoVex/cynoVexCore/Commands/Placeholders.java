/*
 * Prints a fixed help list of placeholder names to a command sender, in fishing, speed-run,
 * archery, residence and economy groups. It only sends chat lines and keeps no state, so it works
 * for any sender, console included.
 */
package org.CynoVex.cynoVexCore.Commands;

import org.bukkit.command.CommandSender;

public class Placeholders {
    /**
     * Sends each line in order with sendMessage and returns nothing; the text is fixed, so listing
     * a new placeholder means adding a line here in the group where it belongs.
     */
    public void getPlaceholders(CommandSender sender) {
        // A single space is sent as a blank spacer line before and after the framed list.
        sender.sendMessage(" ");
        // The § pairs are Minecraft chat formatting codes, so §a shows green and the dashes frame
        // the list top and bottom.
        sender.sendMessage("§a----------------------------------");
        sender.sendMessage("§e            ALL Placeholders");
        // §6 lines are group headers shown in gold; the text after the code is printed as is,
        // including the slashes.
        sender.sendMessage("§6 //Fishing");
        // Every §b line is one placeholder written between percent signs, shown in aqua so headers
        // and names stand apart.
        sender.sendMessage("§b%JSC%");
        //JSC FISHING
        sender.sendMessage("§b%JSC_time%");
        sender.sendMessage("§b%JSC_Fishing_me%");
        sender.sendMessage("§b%JSC_Fishing_me_Points_score%");
        sender.sendMessage("§b%JSC_Fishing_me_Coins_score%");
        sender.sendMessage("§b%JSC_Fishing_me_CaughtFish_score%");
        sender.sendMessage("§b%JSC_Fishing_me_Luck_score%");
        sender.sendMessage("§b%JSC_Fishing_me_Lure_score%");
        sender.sendMessage("§b%JSC_Fishing_me_TIME_score%");
        sender.sendMessage("§b%JSC_Fishing_me_AFK_score%");
        sender.sendMessage("§b%JSC_Fishing_me_Rank_score%");
        sender.sendMessage("§b%JSC_Fishing_me_RankP_score%");
        sender.sendMessage("§b%JSC_Fishing_me_RankZ_score%");
        // Angle-bracket parts are printed literally to tell the reader what to put there, e.g. a
        // rank position from 1 to 10 in place of <number 1-10>.
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_name%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_Points_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_Coins_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_CaughtFish_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_Lure_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_Luck_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_TIME_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_AFK_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_Rank_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_RankP_score%");
        sender.sendMessage("§b%JSC_Fishing_<number 1-10>_RankZ_score%");
        // <Player Name> marks where a player's name goes in the same position as the rank number
        // above.
        sender.sendMessage("§b%JSC_Fishing_<Player Name>%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_Points_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_Coins_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_CaughtFish_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_Lure_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_Luck_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_TIME_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_AFK_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_Rank_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_RankP_score%");
        sender.sendMessage("§b%JSC_Fishing_<Player Name>_RankZ_score%");
        // No header line is sent before the speed-run entries, so after this blank line they still
        // sit under the Fishing header.
        sender.sendMessage(" ");
        sender.sendMessage("§b%JSC_SpeedRun_me%");
        sender.sendMessage("§b%JSC_SpeedRun_me_TotalMeters_score%");
        sender.sendMessage("§b%JSC_SpeedRun_me_m_score%");
        sender.sendMessage("§b%JSC_SpeedRun_me_km_score%");
        sender.sendMessage("§b%JSC_SpeedRun_<number 1-10>_name%");
        sender.sendMessage("§b%JSC_SpeedRun_<number 1-10>_score%");
        sender.sendMessage("§b%JSC_SpeedRun_<number 1-10>_m_score%");
        sender.sendMessage("§b%JSC_SpeedRun_<number 1-10>_km_score%");
        sender.sendMessage("§b%JSC_SpeedRun_<Player Name>%");
        sender.sendMessage("§b%JSC_SpeedRun_<Player Name>_TotalMeters_score%");
        sender.sendMessage("§b%JSC_SpeedRun_<Player Name>_m_score%");
        sender.sendMessage("§b%JSC_SpeedRun_<Player Name>_km_score%");
        sender.sendMessage(" ");
        sender.sendMessage("§6 //Archery");
        sender.sendMessage("§b%JSC_Archery_me%");
        sender.sendMessage("§b%JSC_Archery_me_Coins_score%");
        sender.sendMessage("§b%JSC_Archery_me_Hit_score%");
        sender.sendMessage("§b%JSC_Archery_<number 1-10>_name%");
        sender.sendMessage("§b%JSC_Archery_<number 1-10>_Coins_score%");
        sender.sendMessage("§b%JSC_Archery_<number 1-10>_Hit_score%");
        sender.sendMessage("§b%JSC_Archery_<Player Name>%");
        sender.sendMessage("§b%JSC_Archery_<Player Name>_Coins_score%");
        sender.sendMessage("§b%JSC_Archery_<Player Name>_Hit_score%");
        sender.sendMessage(" ");
        // Residence and economy names use a hyphen after JSC and put the rank straight after
        // "top", e.g. %JSC-Residence_top3_name%.
        sender.sendMessage("§6 //Residence");
        sender.sendMessage("§b%JSC-Residence%");
        sender.sendMessage("§b%JSC-Residence_time%");
        sender.sendMessage("§b%JSC-Residence_top<1-10>%");
        sender.sendMessage("§b%JSC-Residence_top<1-10>_name%");
        sender.sendMessage("§b%JSC-Residence_top<1-10>_price%");
        sender.sendMessage("§b%JSC-Residence_top<1-10>_SellPrice%");
        sender.sendMessage("§b%JSC-Residence_top<1-10>_SellPriceMult%");
        sender.sendMessage("§b%JSC-Residence_top<1-10>_size%");
        sender.sendMessage("§b%JSC-Residence_top<1-10>_TPLoc%");
        sender.sendMessage("§b%JSC-Residence_top<1-10>_main%");
        sender.sendMessage(" ");
        sender.sendMessage("§6 //Economy");
        sender.sendMessage("§b%JSC-Economy%");
        sender.sendMessage("§b%JSC-Economy_time%");
        sender.sendMessage("§b%JSC-Economy_total%");
        sender.sendMessage("§b%JSC-Economy_top<1-10>%");
        sender.sendMessage("§b%JSC-Economy_top<1-10>_money%");
        // The closing rule matches the opening one so the list reads as one framed block in chat.
        sender.sendMessage("§a----------------------------------");
        sender.sendMessage(" ");
    }
}
