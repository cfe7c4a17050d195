// Stand-in for the Bukkit 1.12 API interface org.bukkit.scheduler.BukkitScheduler: sync tasks run on the main thread by tick, async tasks on worker threads.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	<T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task);

	void cancelTask(int taskId);

	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

	BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
