// Stand-in for the Bukkit 1.12 API class org.bukkit.event.HandlerList: each event class's handler list (the stand-in's plug-in manager keeps the listeners itself).
package org.bukkit.event;

public class HandlerList {
}
