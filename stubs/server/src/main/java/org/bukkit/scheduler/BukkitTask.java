// Stand-in for the Bukkit 1.12 API interface org.bukkit.scheduler.BukkitTask: a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {

	void cancel();
}
