package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a command declared in a plugin.yml; its executor defaults to the plug-in. */
public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
        this.executor = (CommandExecutor) owner;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return owner.isEnabled() && executor.onCommand(sender, this, label, args);
    }

    public Plugin getPlugin() { return owner; }

    public CommandExecutor getExecutor() { return executor; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? (CommandExecutor) owner : executor; }

    public TabCompleter getTabCompleter() { return tabCompleter; }

    public void setTabCompleter(TabCompleter completer) { this.tabCompleter = completer; }
}
