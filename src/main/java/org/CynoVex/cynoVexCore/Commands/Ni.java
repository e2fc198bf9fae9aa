/*
 * Grants or removes potion effects through a command. With no arguments it gives the sender night
 * vision. With a player name it acts on that online player. A leading or second "clear" word
 * followed by an effect name removes that effect. The local hrac is the one target of every
 * change: it starts as the sender and becomes the named player once that name resolves. The preset
 * words LUCK, INV and haste add fixed effects with particles hidden, and any other word is looked
 * up as a potion type with an optional numeric level; the tab completer offers words for each
 * argument position.
 */
package org.CynoVex.cynoVexCore.Commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

public class Ni implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String [] args) {
        // hrac starts as the sender (null for the console) and is switched to the named target
        // further down; every effect change below is applied to hrac.
        Player hrac = sender instanceof Player player ? player : null;
        // Ops pass even without the admin permission node; everyone else gets the refusal message
        // in the else branch.
        if (sender.isOp() || sender.hasPermission("jakubsasinkacore.admin")) {
            // Without a player name the effect goes to the sender, which only a player can take.
            if (hrac == null && (args.length == 0 || args[0].equalsIgnoreCase("clear"))) {
                sender.sendMessage("§4§l[!] §cTuhle funkci může použít jenom hráč!");
                return true;
            }
            if (args.length != 0){
                if (args[0].equalsIgnoreCase("clear")){
                    if (args.length < 2){
                        sender.sendMessage("§eZadejte název effektu");
                        return true;
                    }
                    // "<Another_Effect>" is the hint text offered by tab completion, so accepting
                    // it literally just ends the command silently.
                    if (!args[1].equalsIgnoreCase("<Another_Effect>")) {
                        // The typed name is upper-cased before the lookup, e.g. "speed" becomes
                        // "SPEED", so any letter case works.
                        String effektName = args[1].toUpperCase();
                        // Získat PotionEffectType podle jména
                        PotionEffectType effect = PotionEffectType.getByName(effektName);
                        if (effect == null) {
                            sender.sendMessage("§cNeplatný effekt: " + args[1]);
                            return true;
                        }
                        // Reached only by a player sender, because the console with "clear" first
                        // was already rejected above.
                        hrac.removePotionEffect(effect);
                        sender.sendMessage("§aOdebrán §b" + (hrac.getName()) + " §a" + (effektName));
                        return true;
                    }
                    else {
                        return true;
                    }
                }
                // Any first word other than "clear" is treated as a player name and looked up
                // among online players.
                Player Target = Bukkit.getPlayer(args[0]);
                if (Target == null) {
                    sender.sendMessage("Hráč '" + args[0] + "' není online.");
                    return true;
                }
                // From here the named player is the target, which is why the console may use every
                // branch below.
                hrac = Target;
                // With only a player name this block is skipped and the target gets the night
                // vision at the end of the method.
                if (args.length >= 2) {
                    if (args[1].equalsIgnoreCase("<Another_Effect>")) {
                        return true;
                    }
                    if (args[1].equalsIgnoreCase("clear")){
                        if (args.length < 3){
                            sender.sendMessage("§eZadejte název effektu");
                            return true;
                        }
                        if (!args[2].equalsIgnoreCase("<Another_Effect>")) {
                            String effektName = args[2].toUpperCase();
                            // Získat PotionEffectType podle jména
                            PotionEffectType effect = PotionEffectType.getByName(effektName);
                            if (effect == null) {
                                sender.sendMessage("§cNeplatný effekt: " + args[2]);
                                return true;
                            }
                            hrac.removePotionEffect(effect);
                            sender.sendMessage("§aOdebrán §b" + (hrac.getName()) + " §a" + (effektName));
                            return true;
                        }
                        else {
                            return true;
                        }
                    }
                    if (args[1].equalsIgnoreCase("LUCK")) {
                        // Duration Integer.MAX_VALUE ticks makes the effect practically permanent;
                        // amplifier 4 is level 5 in game because amplifiers count from zero; the
                        // two false flags mean not ambient and no particles.
                        PotionEffect luck = new PotionEffect(PotionEffectType.LUCK, Integer.MAX_VALUE, 4, false, false);
                        hrac.addPotionEffect(luck);
                        sender.sendMessage("§aMá §b" + (hrac.getName()) + " §aLuck.");
                    }
                    else if (args[1].equalsIgnoreCase("INV")){
                        PotionEffect Inv = new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 255, false, false);
                        hrac.addPotionEffect(Inv);
                        sender.sendMessage("§aMá §b" + (hrac.getName()) + " §aInvisibility.");
                    }
                    else if (args[1].equalsIgnoreCase("haste")){
                        PotionEffect haste = new PotionEffect(PotionEffectType.HASTE, Integer.MAX_VALUE, 3, false, false);
                        hrac.addPotionEffect(haste);
                        sender.sendMessage("§aMá §b" + (hrac.getName()) + " §aHaste.");
                    }
                    else {
                        String effektName = args[1].toUpperCase();
                        // Získat PotionEffectType podle jména
                        PotionEffectType effect = PotionEffectType.getByName(effektName);
                        if (effect == null) {
                            sender.sendMessage("§cNeplatný effekt: " + args[1]);
                            return true;
                        }
                        // Amplifier 0 (level 1) unless a whole number follows, e.g. "Steve SPEED
                        // 2" gives amplifier 2; a non-number like "abc" keeps 0.
                        int level = 0;
                        if (args.length >= 3) {
                            boolean isInt;
                            try {
                                Integer.parseInt(args[2]); // Pokusíme se převést na číslo
                                isInt = true;
                            } catch (NumberFormatException e) {
                                isInt = false;
                            }
                            if (isInt) {
                                level = Integer.parseInt(args[2]);
                            }
                        }
                        // This three-argument constructor leaves ambient and particle settings at
                        // their defaults, unlike the presets above.
                        PotionEffect efekt = new PotionEffect(effect, Integer.MAX_VALUE, level);
                        hrac.addPotionEffect(efekt);
                        sender.sendMessage("§aMá §b" + (hrac.getName()) + " §a" + (effektName));
                    }
                    return true;
                }
            }
            // Reached with no arguments (sender) or with only a player name (that player);
            // amplifier 255 and hidden particles as in the presets.
            PotionEffect noc = new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 255, false, false);
            hrac.addPotionEffect(noc);
            sender.sendMessage("§aMáš night vision.");
            return true;
        } else {
            // Hráč nemá oprávnění
            sender.sendMessage("§4§l[!] §cNemáte oprávnění k použití tohoto příkazu");

            return true;
        }
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // Suggestions are not narrowed by what has already been typed; the whole list for the
        // position is returned every time.
        if (args.length == 1) {
            completions.add("clear");
            // Přidáme všechny hráče online
            for (Player player : Bukkit.getOnlinePlayers()) {
                completions.add(player.getName());
            }
        } else if (args.length == 2) {
            // After a player name, "clear" is offered as the second word; after "clear" the second
            // word is the effect to remove.
            if (!args[0].equalsIgnoreCase("clear")) {
                completions.add("clear");
            }
            completions.add("Luck");
            completions.add("Invisibility");
            completions.add("Haste");
            completions.add("<Another_Effect>");
        } else if (args.length == 3) {
            completions.add("Luck");
            completions.add("Invisibility");
            completions.add("Haste");
            completions.add("<Another_Effect>");
        }

        return completions;
    }
}
