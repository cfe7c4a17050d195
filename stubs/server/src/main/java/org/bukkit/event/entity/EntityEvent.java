// Stand-in for the Bukkit 1.12 API class org.bukkit.event.entity.EntityEvent: an event about one entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class EntityEvent extends Event {

	/**
	 * All subclasses share it; Bukkit keeps one per event class.
	 */
	private static final HandlerList handlers = new HandlerList();

	protected Entity entity;

	public EntityEvent(Entity what) {
		this.entity = what;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
