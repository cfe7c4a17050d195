// Stand-in for the Bukkit 1.12 API class org.bukkit.inventory.ItemStack: a material with amount, durability (data value) and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;

import stubserver.StubItemMeta;

public class ItemStack implements Cloneable, ConfigurationSerializable {

	private Material type;
	private int amount;
	private short durability;
	private StubItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		this.meta = stack.meta == null ? null : stack.meta.clone();
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		// Meta is kept as is; Bukkit converts it to the new material's meta type.
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	/** A copy of the meta; changes count once given back with setItemMeta. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? StubItemMeta.forType(type) : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		// Always true here with no check; Bukkit returns false for meta that does not apply to the
		// material.
		this.meta = itemMeta == null ? null : ((StubItemMeta) itemMeta).clone();
		return true;
	}

	/** Same type, durability and meta; the amount may differ. */
	public boolean isSimilar(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		if (stack == this) {
			return true;
		}
		return type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
				&& (!hasItemMeta() || meta.equals(stack.meta));
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) obj;
		return amount == stack.amount && isSimilar(stack);
	}

	@Override
	public int hashCode() {
		// Meta is left out, unlike Bukkit's hash, so stacks differing only in meta collide.
		return (type.hashCode() * 31 + durability) * 31 + amount;
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
	}

	/** The map Bukkit writes for an item in a YAML file. */
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("type", type.name());
		if (durability != 0) {
			result.put("damage", durability);
		}
		if (amount != 1) {
			result.put("amount", amount);
		}
		if (hasItemMeta()) {
			result.put("meta", meta);
		}
		return result;
	}

	public static ItemStack deserialize(Map<String, Object> args) {
		Material type = Material.getMaterial((String) args.get("type"));
		short damage = args.containsKey("damage") ? ((Number) args.get("damage")).shortValue() : 0;
		int amount = args.containsKey("amount") ? ((Number) args.get("amount")).intValue() : 1;
		ItemStack result = new ItemStack(type, amount, damage);
		Object m = args.get("meta");
		if (m instanceof ItemMeta) {
			result.setItemMeta((ItemMeta) m);
		}
		return result;
	}
}
