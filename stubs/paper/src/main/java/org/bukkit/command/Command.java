package org.bukkit.command;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a named command. */
public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
