// Stand-in for the Bukkit 1.12 API interface org.bukkit.event.Listener: marks a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
