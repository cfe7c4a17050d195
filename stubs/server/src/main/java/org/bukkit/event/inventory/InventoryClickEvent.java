// Stand-in for the Bukkit 1.12 API class org.bukkit.event.inventory.InventoryClickEvent: a click on a slot of an open view, cancellable.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {

	private final ClickType click;
	private final int rawSlot;
	private final int whichSlot;
	/**
	 * Plain flag; Bukkit stores cancellation as a DENY event result.
	 */
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
		super(view);
		this.rawSlot = rawSlot;
		this.whichSlot = view.convertSlot(rawSlot);
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return getView().getPlayer();
	}

	public ItemStack getCurrentItem() {
		return rawSlot < 0 ? null : getView().getItem(rawSlot);
	}

	public int getSlot() {
		return whichSlot;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isShiftClick() {
		return click.isShiftClick();
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
