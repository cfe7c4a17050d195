// Stand-in for the Bukkit 1.12 API class org.bukkit.event.Event: the base of all events.
package org.bukkit.event;

public abstract class Event {

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public abstract HandlerList getHandlers();
}
