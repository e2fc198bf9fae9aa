package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): a task waiting in the scheduler. */
public class BukkitTask {
    final int taskId;
    final Plugin owner;
    final Runnable task;
    final long period;
    long nextTick;
    private boolean cancelled;

    BukkitTask(int taskId, Plugin owner, Runnable task, long nextTick, long period) {
        this.taskId = taskId;
        this.owner = owner;
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public boolean isCancelled() { return cancelled; }

    public void cancel() { cancelled = true; }
}
