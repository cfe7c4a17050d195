// Stand-in for the Bukkit 1.12 API class org.bukkit.event.Event: the base of all events.
package org.bukkit.event;

public abstract class Event {

	private final boolean async;

	public Event() {
		this(false);
	}

	public Event(boolean isAsync) {
		this.async = isAsync;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public abstract HandlerList getHandlers();

	public final boolean isAsynchronous() {
		return async;
	}
}
