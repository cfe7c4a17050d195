// Stand-in for the Bukkit 1.12 API interface org.bukkit.scheduler.BukkitScheduler: sync tasks run on the main thread by tick, async tasks on worker threads.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task);

	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay);

	int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	<T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task);

	void cancelTask(int taskId);

	void cancelTasks(Plugin plugin);

	boolean isQueued(int taskId);

	BukkitTask runTask(Plugin plugin, Runnable task);

	BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

	BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);

	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

	BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
