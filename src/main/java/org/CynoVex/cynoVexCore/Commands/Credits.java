/*
 * Shows a credits card about this plugin or one of several companion plugins to a command sender.
 * The constructor copies this plugin's own details from CynoVexCore at once. It then schedules
 * delayed tasks that, for each companion plugin found installed and enabled, fill an eleven-slot
 * array from the matching API object on the plugin. getCredits picks one of those arrays by a
 * case-insensitive name, colors each value with GradientUtil, and sends a header line plus
 * thirteen labeled lines. The arrays start as empty strings, so a call before the delayed tasks
 * have run prints the labels with empty values.
 */
package org.CynoVex.cynoVexCore.Commands;

import org.CynoVex.cynoVexCore.CynoVexCore;
import org.CynoVex.cynoVexCore.Utils.GradientUtil;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Credits {

    /**
     * Source of this plugin's own details and of the API objects that the delayed tasks read for
     * the companion plugins.
     */
    private final CynoVexCore plugin;

    /**
     * This plugin's own details, read once in the constructor. Later changes on the plugin object
     * do not reach these final fields.
     */
    private final String PlAuthor;
    private final String PlVersion;
    private final String PlAPI;
    private final String PlBuild;
    private final String PlAlpha;
    private final String PlCreated;
    private final String PlSupport;
    private final String PlPrefix;
    private final String PlWebsite;
    private final String PlDescription;
    private final String PlDiscord;
    private final String PlDiscordServer;

    /**
     * Per-plugin detail slots that share one layout: 0 name, 1 author, 2 version, 3 API, 4 build,
     * 5 alpha, 6 created, 7 support, 8 prefix, 9 website, 10 description. Each array holds empty
     * strings until its delayed task writes it. It stays that way if that plugin is missing or
     * disabled.
     */
    private String[] FPl = {"", "", "", "", "", "", "", "", "", "", ""};
    private String[] SRPl = {"", "", "", "", "", "", "", "", "", "", ""};
    private String[] APl = {"", "", "", "", "", "", "", "", "", "", ""};
    private String[] KY02Pl = {"", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Own details are read right away. The companion arrays are filled only later, by scheduler
     * tasks registered under this plugin, so constructing this object does no lookups of other
     * plugins.
     */
    public Credits(CynoVexCore plugin) {
        this.plugin = plugin;

        PlAuthor = plugin.PlAuthor();
        PlVersion = plugin.PlVersion();
        PlAPI = plugin.PlAPI();
        PlBuild = plugin.PlBuild();
        PlAlpha = plugin.PlAlpha();
        PlCreated = plugin.PlCreated();
        PlSupport = plugin.PlSupport();
        PlPrefix = plugin.PlPrefix();
        PlWebsite = plugin.PlWebsite();
        PlDescription = plugin.PlDescription();
        PlDiscord = plugin.PlDiscord();
        PlDiscordServer = plugin.PlDiscordServer();

        // Collect the info of the companion plugins a few ticks after startup, once they have loaded
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Each lookup checks both presence and enabled state, so a plugin that is installed
            // but disabled is skipped. The read itself waits 2 more ticks, so with the outer 4
            // ticks these slots are filled about 6 ticks after construction.
            Plugin pluginX = Bukkit.getPluginManager().getPlugin("FishingPlus");
            if (pluginX != null && pluginX.isEnabled()) {
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    FPl[0] = plugin.fishingAPI.getPlName();
                    FPl[1] = plugin.fishingAPI.getPlAuthor();
                    FPl[2] = plugin.fishingAPI.getPlVersion();
                    FPl[3] = plugin.fishingAPI.getPlAPI();
                    FPl[4] = plugin.fishingAPI.getPlBuild();
                    FPl[5] = plugin.fishingAPI.getPlAlpha();
                    FPl[6] = plugin.fishingAPI.getPlCreated();
                    FPl[7] = plugin.fishingAPI.getPlSupport();
                    FPl[8] = plugin.fishingAPI.getPlPrefix();
                    FPl[9] = plugin.fishingAPI.getPlWebsite();
                    FPl[10] = plugin.fishingAPI.getPlDescription();
                }, 2L);
            }

            // Both plugin names checked here feed the same SRPl array from speedRunAPI. The second
            // name is tried only when the first is absent or disabled, so at most one task writes
            // SRPl.
            pluginX = Bukkit.getPluginManager().getPlugin("SpeedRun");
            if (pluginX != null && pluginX.isEnabled()) {
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    SRPl[0] = plugin.speedRunAPI.getPlName();
                    SRPl[1] = plugin.speedRunAPI.getPlAuthor();
                    SRPl[2] = plugin.speedRunAPI.getPlVersion();
                    SRPl[3] = plugin.speedRunAPI.getPlAPI();
                    SRPl[4] = plugin.speedRunAPI.getPlBuild();
                    SRPl[5] = plugin.speedRunAPI.getPlAlpha();
                    SRPl[6] = plugin.speedRunAPI.getPlCreated();
                    SRPl[7] = plugin.speedRunAPI.getPlSupport();
                    SRPl[8] = plugin.speedRunAPI.getPlPrefix();
                    SRPl[9] = plugin.speedRunAPI.getPlWebsite();
                    SRPl[10] = plugin.speedRunAPI.getPlDescription();
                }, 2L);
            } else {
                pluginX = Bukkit.getPluginManager().getPlugin("SpeedRunPlus");
                if (pluginX != null && pluginX.isEnabled()) {
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        SRPl[0] = plugin.speedRunAPI.getPlName();
                        SRPl[1] = plugin.speedRunAPI.getPlAuthor();
                        SRPl[2] = plugin.speedRunAPI.getPlVersion();
                        SRPl[3] = plugin.speedRunAPI.getPlAPI();
                        SRPl[4] = plugin.speedRunAPI.getPlBuild();
                        SRPl[5] = plugin.speedRunAPI.getPlAlpha();
                        SRPl[6] = plugin.speedRunAPI.getPlCreated();
                        SRPl[7] = plugin.speedRunAPI.getPlSupport();
                        SRPl[8] = plugin.speedRunAPI.getPlPrefix();
                        SRPl[9] = plugin.speedRunAPI.getPlWebsite();
                        SRPl[10] = plugin.speedRunAPI.getPlDescription();
                    }, 2L);
                }
            }

            pluginX = Bukkit.getPluginManager().getPlugin("Archery");
            if (pluginX != null && pluginX.isEnabled()) {
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    APl[0] = plugin.archeryAPI.getPlName();
                    APl[1] = plugin.archeryAPI.getPlAuthor();
                    APl[2] = plugin.archeryAPI.getPlVersion();
                    APl[3] = plugin.archeryAPI.getPlAPI();
                    APl[4] = plugin.archeryAPI.getPlBuild();
                    APl[5] = plugin.archeryAPI.getPlAlpha();
                    APl[6] = plugin.archeryAPI.getPlCreated();
                    APl[7] = plugin.archeryAPI.getPlSupport();
                    APl[8] = plugin.archeryAPI.getPlPrefix();
                    APl[9] = plugin.archeryAPI.getPlWebsite();
                    APl[10] = plugin.archeryAPI.getPlDescription();
                }, 2L);
            }
            // This read uses a 4-tick inner delay instead of 2, so KY02Pl is filled about 8 ticks
            // after construction, the last of the four arrays.
            pluginX = Bukkit.getPluginManager().getPlugin("CreatorPlugin02");
            if (pluginX != null && pluginX.isEnabled()) {
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    KY02Pl[0] = plugin.kuklincYT02API.getPlName();
                    KY02Pl[1] = plugin.kuklincYT02API.getPlAuthor();
                    KY02Pl[2] = plugin.kuklincYT02API.getPlVersion();
                    KY02Pl[3] = plugin.kuklincYT02API.getPlAPI();
                    KY02Pl[4] = plugin.kuklincYT02API.getPlBuild();
                    KY02Pl[5] = plugin.kuklincYT02API.getPlAlpha();
                    KY02Pl[6] = plugin.kuklincYT02API.getPlCreated();
                    KY02Pl[7] = plugin.kuklincYT02API.getPlSupport();
                    KY02Pl[8] = plugin.kuklincYT02API.getPlPrefix();
                    KY02Pl[9] = plugin.kuklincYT02API.getPlWebsite();
                    KY02Pl[10] = plugin.kuklincYT02API.getPlDescription();
                }, 4L);
            }

        }, 4L);
    }

    /**
     * The plugin argument chooses whose details to show and is compared case-insensitively; inside
     * this method it shadows the field of the same name. A name that matches no branch leaves
     * every value empty, yet the header, all labels and both Discord lines are still sent.
     */
    public void getCredits(CommandSender sender, String plugin) {

        // The header and the literal labels below carry per-character hex color codes written with
        // '&'. They only take effect after translateAlternateColorCodes, so changing a label's
        // text means rebuilding its codes, or generating it with GradientUtil.gradientFormatted as
        // a few labels here already do.
        String PluginInfo = "&x&0&0&E&D&F&F&l<&x&0&A&E&B&F&6&l<&x&1&3&E&A&E&D&l>&x&1&D&E&8&E&4&l-&x&2&6&E&7&D&A&l-&x&3&0&E&5&D&1&l-&x&3&9&E&3&C&8&l-&x&4&3&E&2&B&F&l-&x&4&C&E&0&B&6&l-&x&5&6&D&E&A&D&l-&x&5&F&D&D&A&4&l-&x&6&9&D&B&9&A&l-&x&7&2&D&A&9&1&l-&x&7&C&D&8&8&8&l-&x&8&5&D&6&7&F&l-&x&8&F&D&5&7&6&l-&x&9&9&D&3&6&D&l-&x&A&2&D&2&6&3&l-&x&A&C&D&0&5&A&l-&x&B&5&C&E&5&1&lP&x&B&F&C&D&4&8&ll&x&C&8&C&B&3&F&lu&x&D&2&C&9&3&6&lg&x&D&B&C&8&2&D&li&x&E&1&C&3&2&A&ln &x&E&2&B&A&2&E&lI&x&E&3&B&2&3&1&ln&x&E&5&A&9&3&5&lf&x&E&6&A&1&3&9&lo&x&E&7&9&8&3&D&l-&x&E&9&9&0&4&0&l-&x&E&A&8&7&4&4&l-&x&E&B&7&F&4&8&l-&x&E&D&7&7&4&C&l-&x&E&E&6&E&4&F&l-&x&E&F&6&6&5&3&l-&x&F&0&5&D&5&7&l-&x&F&2&5&5&5&B&l-&x&F&3&4&C&5&E&l-&x&F&4&4&4&6&2&l-&x&F&6&3&B&6&6&l-&x&F&7&3&3&6&A&l-&x&F&8&2&A&6&D&l-&x&F&A&2&2&7&1&l-&x&F&B&1&9&7&5&l-&x&F&C&1&1&7&9&l<&x&F&E&0&8&7&C&l>&x&F&F&0&0&8&0&l>" +
                "";
        String PluginName = "&x&0&0&E&D&F&F&lP&x&1&A&D&5&F&2&ll&x&3&3&B&E&E&6&lu&x&4&D&A&6&D&9&lg&x&6&6&8&E&C&C&li&x&8&0&7&7&C&0&ln &x&9&9&5&F&B&3&lN&x&B&3&4&7&A&6&la&x&C&C&2&F&9&9&lm&x&E&6&1&8&8&D&le&x&F&F&0&0&8&0&l: ";
        String PluginAuthor = "&x&0&0&E&D&F&F&lP&x&1&5&D&9&F&4&ll&x&2&B&C&6&E&A&lu&x&4&0&B&2&D&F&lg&x&5&5&9&E&D&5&li&x&6&A&8&A&C&A&ln &x&8&0&7&7&C&0&lA&x&9&5&6&3&B&5&lu&x&A&A&4&F&A&A&lt&x&B&F&3&B&A&0&lh&x&D&5&2&8&9&5&lo&x&E&A&1&4&8&B&lr&x&F&F&0&0&8&0&l: ";
        String PluginVersion = "&a&x&0&0&E&D&F&F&lP&x&1&4&D&B&F&5&ll&x&2&7&C&9&E&B&lu&x&3&B&B&6&E&2&lg&x&4&E&A&4&D&8&li&x&6&2&9&2&C&E&ln &x&7&6&8&0&C&4&lV&x&8&9&6&D&B&B&le&x&9&D&5&B&B&1&lr&x&B&1&4&9&A&7&ls&x&C&4&3&7&9&D&li&x&D&8&2&4&9&4&lo&x&E&B&1&2&8&A&ln&x&F&F&0&0&8&0&l: ";
        // Unlike the literal labels around it, this label is generated at run time by GradientUtil
        // from plain text, a bold code and two end colors.
        String PluginAPI = GradientUtil.gradientFormatted("Plugin API: ", "&l", "#00EDFF", "#FF0080");
        String PluginBuild = "&a&x&0&0&E&D&F&F&lP&x&1&7&D&7&F&3&ll&x&2&E&C&2&E&8&lu&x&4&6&A&C&D&C&lg&x&5&D&9&7&D&1&li&x&7&4&8&1&C&5&ln &x&8&B&6&C&B&A&lB&x&A&2&5&6&A&E&lu&x&B&9&4&1&A&3&li&x&D&1&2&B&9&7&ll&x&E&8&1&6&8&C&ld&x&F&F&0&0&8&0&l: ";
        String PluginAlpha = "&x&0&0&E&D&F&F&lP&x&1&A&D&5&F&2&ll&x&3&3&B&E&E&6&lu&x&4&D&A&6&D&9&lg&x&6&6&8&E&C&C&li&x&8&0&7&7&C&0&ln &x&9&9&5&F&B&3&lA&x&B&3&4&7&A&6&ll&x&C&C&2&F&9&9&lp&x&E&6&1&8&8&D&lh&x&F&F&0&0&8&0&la: ";
        String PluginCreated = "&x&0&0&E&D&F&F&lP&x&1&4&D&B&F&5&ll&x&2&7&C&9&E&B&lu&x&3&B&B&6&E&2&lg&x&4&E&A&4&D&8&li&x&6&2&9&2&C&E&ln &x&7&6&8&0&C&4&lC&x&8&9&6&D&B&B&lr&x&9&D&5&B&B&1&le&x&B&1&4&9&A&7&la&x&C&4&3&7&9&D&lt&x&D&8&2&4&9&4&le&x&E&B&1&2&8&A&ld&x&F&F&0&0&8&0&l: ";
        String PluginSupport = "&x&0&0&E&D&F&F&lP&x&1&4&D&B&F&5&ll&x&2&7&C&9&E&B&lu&x&3&B&B&6&E&2&lg&x&4&E&A&4&D&8&li&x&6&2&9&2&C&E&ln &x&7&6&8&0&C&4&lS&x&8&9&6&D&B&B&lu&x&9&D&5&B&B&1&lp&x&B&1&4&9&A&7&lp&x&C&4&3&7&9&D&lo&x&D&8&2&4&9&4&lr&x&E&B&1&2&8&A&lt&x&F&F&0&0&8&0&l: ";
        String PluginPrefix = "&a&x&0&0&E&D&F&F&lP&x&1&5&D&9&F&4&ll&x&2&B&C&6&E&A&lu&x&4&0&B&2&D&F&lg&x&5&5&9&E&D&5&li&x&6&A&8&A&C&A&ln &x&8&0&7&7&C&0&lP&x&9&5&6&3&B&5&lr&x&A&A&4&F&A&A&le&x&B&F&3&B&A&0&lf&x&D&5&2&8&9&5&li&x&E&A&1&4&8&B&lx&x&F&F&0&0&8&0&l: ";
        String PluginWebsite = "&a&x&0&0&E&D&F&F&lP&x&1&4&D&B&F&5&ll&x&2&7&C&9&E&B&lu&x&3&B&B&6&E&2&lg&x&4&E&A&4&D&8&li&x&6&2&9&2&C&E&ln &x&7&6&8&0&C&4&lW&x&8&9&6&D&B&B&le&x&9&D&5&B&B&1&lb&x&B&1&4&9&A&7&ls&x&C&4&3&7&9&D&li&x&D&8&2&4&9&4&lt&x&E&B&1&2&8&A&le&x&F&F&0&0&8&0&l: ";
        String PluginDescription = "&a&x&0&0&E&D&F&F&lP&x&0&F&D&F&F&8&ll&x&1&E&D&1&F&0&lu&x&2&D&C&3&E&9&lg&x&3&C&B&5&E&1&li&x&4&B&A&7&D&A&ln &x&5&A&9&9&D&2&lD&x&6&9&8&B&C&B&le&x&7&8&7&D&C&3&ls&x&8&7&7&0&B&C&lc&x&9&6&6&2&B&4&lr&x&A&5&5&4&A&D&li&x&B&4&4&6&A&5&lp&x&C&3&3&8&9&E&lt&x&D&2&2&A&9&6&li&x&E&1&1&C&8&F&lo&x&F&0&0&E&8&7&ln&x&F&F&0&0&8&0&l: ";
        String PluginDiscord = GradientUtil.gradientFormatted("Plugin Discord: ", "&l", "#00EDFF", "#FF0080");
        String AuthorDiscord = GradientUtil.gradientFormatted("Author Discord: ", "&l", "#00EDFF", "#FF0080");

        // Starts as eleven empty strings so the coloring step below has a value at every index
        // even when no branch matches.
        String[] data = {"", "", "", "", "", "", "", "", "", "", ""};
        String[] data2 = {"", "", "", "", "", "", "", "", "", "", ""};

        // Branch order does not matter because the names are distinct. Adding a plugin means a new
        // branch here and, if its details come from another plugin, a new array and delayed task
        // in the constructor.
        if (plugin.equalsIgnoreCase("ExampleCore")) {
            // Own details come from fields set in the constructor, so this branch shows full
            // values even before any delayed task has run.
            data = new String[]{"ExampleCore", PlAuthor, PlVersion, PlAPI, PlBuild, PlAlpha, PlCreated, PlSupport, PlPrefix, PlWebsite, PlDescription};
        } else if (plugin.equalsIgnoreCase("FishingPlus")) {
            // Slot 0 is a fixed display name rather than FPl[0]. Slots 1 to 10 are passed through
            // as the delayed task filled them, or as empty strings if it has not run.
            data = new String[]{"Fishing +", FPl[1], FPl[2], FPl[3], FPl[4], FPl[5], FPl[6], FPl[7], FPl[8], FPl[9], FPl[10]};

        } else if (plugin.equalsIgnoreCase("SpeedRun")) {
            // Matches only the name "SpeedRun", but SRPl may have been filled from either of the
            // two plugin names checked in the constructor.
            data = new String[]{"SpeedRun +", SRPl[1], SRPl[2], SRPl[3], SRPl[4], SRPl[5], SRPl[6], SRPl[7], SRPl[8], SRPl[9], SRPl[10]};

        } else if (plugin.equalsIgnoreCase("Archery")) {
            data = new String[]{"Archery", APl[1], APl[2], APl[3], APl[4], APl[5], APl[6], APl[7], APl[8], APl[9], APl[10]};

        } else if (plugin.equalsIgnoreCase("CreatorPlugin02")) {
            data = new String[]{"CreatorPlugin02", KY02Pl[1], KY02Pl[2], KY02Pl[3], KY02Pl[4], KY02Pl[5], KY02Pl[6], KY02Pl[7], KY02Pl[8], KY02Pl[9], KY02Pl[10]};

        }

        // Indices 0 to 10 follow the data layout. Indices 11 and 12 are this plugin's Discord
        // values and are added whichever plugin was chosen. Each value gets its own fixed color
        // stops, from two, as for the version, up to eleven for the description.
        data2 = new String[]{
                GradientUtil.gradient(data[0], "#FFFF55", "#4DE433", "#FF7700"),
                GradientUtil.gradient(data[1], "#07FBE5", "#3F5D9B", "#B10A9C"),
                GradientUtil.gradient(data[2], "#C4C4C4", "#2C2C2C"),
                GradientUtil.gradient(data[3], "#F85AFB", "#57C0C0"),
                GradientUtil.gradient(data[4], "#FF5555", "#57C0C0"),
                GradientUtil.gradient(data[5], "#5C50AE", "#545454"),
                GradientUtil.gradient(data[6], "#0CFFFF", "#9E00FF"),
                GradientUtil.gradient(data[7], "#00FF00", "#B30000"),
                GradientUtil.gradient(data[8], "#FFFF55", "#4DE433", "#FF7700"),
                GradientUtil.gradient(data[9], "#3BFF13", "#F5FF39", "#5676D5", "#D200DD", "#93938F", "#C52121"),
                GradientUtil.gradient(data[10], "#55FF55", "#9EC2E8", "#CFA81F", "#F38383", "#5A52E5", "#81AB33", "#6973DF", "#7EFABD", "#D75E89", "#499252", "#BF61C7"),
                "&7" + PlDiscordServer,
                GradientUtil.gradient(PlDiscord, "#A0A9D8", "#3D78D0", "#B887BB")
        };

        // Each message is a label, then '&r' to reset the label's bold and color, then the value.
        // Translation runs on the joined string, so '&' codes from the label and the value are
        // converted together. Without the reset, the value would inherit the label's bold style.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginInfo));
        // data2 is always exactly thirteen entries long, so indices 0 to 12 used in these sends
        // are always in range.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginName + "&r" + data2[0]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginAuthor + "&r" + data2[1]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginVersion + "&r" + data2[2]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginAPI + "&r" + data2[3]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginBuild + "&r" + data2[4]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginAlpha + "&r" + data2[5]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginCreated + "&r" + data2[6]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginSupport + "&r" + data2[7]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginPrefix + "&r" + data2[8]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginWebsite + "&r" + data2[9]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginDescription + "&r" + data2[10]));
        // The last two lines always show this plugin's own Discord details, even when another
        // plugin's credits were requested.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PluginDiscord + "&r" + data2[11]));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', AuthorDiscord + "&r" + data2[12]));
    }
}
