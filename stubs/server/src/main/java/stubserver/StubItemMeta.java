// Stand-in implementation of the Bukkit 1.12 API interfaces org.bukkit.inventory.meta.ItemMeta / SkullMeta: an item's name, lore, enchantments, flags and skull owner.
package stubserver;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StubItemMeta implements ItemMeta, ConfigurationSerializable {

	private final boolean skull;
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private boolean unbreakable;
	private String owner;

	private StubItemMeta(boolean skull) {
		this.skull = skull;
	}

	/** A fresh meta; only a SKULL_ITEM gets one that is a SkullMeta. */
	public static StubItemMeta forType(Material type) {
		// Every other material gets a plain meta here, where Bukkit's item factory gives types
		// such as leather armour or books their own meta interfaces.
		return create(type == Material.SKULL_ITEM);
	}

	private static StubItemMeta create(boolean skull) {
		return skull ? new Skull() : new StubItemMeta(false);
	}

	/** The meta of a SKULL_ITEM, the only one that is a SkullMeta. */
	static final class Skull extends StubItemMeta implements SkullMeta {
		Skull() {
			super(true);
		}

		/**
		 * Accepts an owner name of any length and always returns true, whereas Bukkit's skull meta
		 * returns false for names longer than 16 characters.
		 */
		@Override
		public boolean setOwner(String owner) {
			((StubItemMeta) this).owner = owner;
			return true;
		}

		@Override
		public Skull clone() {
			return (Skull) super.clone();
		}
	}

	public boolean isEmpty() {
		return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable && owner == null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	/**
	 * Only the maximum level is checked here; Bukkit's meta also rejects a level below the
	 * enchantment's start level unless restrictions are ignored.
	 */
	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		if (!ignoreLevelRestriction && level > ench.getMaxLevel()) {
			return false;
		}
		return !Objects.equals(enchants.put(ench, level), level);
	}

	@Override
	public boolean removeEnchant(Enchantment ench) {
		return enchants.remove(ench) != null;
	}

	@Override
	public void addItemFlags(ItemFlag... itemFlags) {
		for (ItemFlag f : itemFlags) {
			flags.add(f);
		}
	}

	@Override
	public Set<ItemFlag> getItemFlags() {
		return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags);
	}

	@Override
	public StubItemMeta clone() {
		StubItemMeta copy = create(skull);
		copy.displayName = displayName;
		copy.lore = lore == null ? null : new ArrayList<>(lore);
		copy.enchants = new LinkedHashMap<>(enchants);
		copy.flags = EnumSet.noneOf(ItemFlag.class);
		copy.flags.addAll(flags);
		copy.unbreakable = unbreakable;
		copy.owner = owner;
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof StubItemMeta)) {
			return false;
		}
		StubItemMeta m = (StubItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
				&& flags.equals(m.flags) && unbreakable == m.unbreakable && Objects.equals(owner, m.owner);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, enchants, flags, owner);
	}

	/** How a slot line shows the meta: name="..." lore=[...] ench=[...]. */
	public String describe() {
		StringBuilder b = new StringBuilder();
		if (displayName != null) {
			b.append(" name=\"").append(displayName).append('"');
		}
		if (lore != null) {
			b.append(" lore=").append(lore);
		}
		if (!enchants.isEmpty()) {
			List<String> e = new ArrayList<>();
			enchants.forEach((k, v) -> e.add(k.getName() + ":" + v));
			b.append(" ench=").append(e);
		}
		if (owner != null) {
			b.append(" owner=").append(owner);
		}
		return b.toString();
	}

	@Override
	public String toString() {
		return "ItemMeta{" + describe().trim() + "}";
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("meta-type", skull ? "SKULL" : "UNSPECIFIC");
		if (displayName != null) {
			result.put("display-name", displayName);
		}
		if (lore != null) {
			result.put("lore", new ArrayList<>(lore));
		}
		if (!enchants.isEmpty()) {
			Map<String, Object> e = new LinkedHashMap<>();
			enchants.forEach((k, v) -> e.put(k.getName(), v));
			result.put("enchants", e);
		}
		if (!flags.isEmpty()) {
			List<String> f = new ArrayList<>();
			flags.forEach(x -> f.add(x.name()));
			result.put("ItemFlags", f);
		}
		if (unbreakable) {
			result.put("Unbreakable", true);
		}
		if (owner != null) {
			result.put("skull-owner", owner);
		}
		return result;
	}

	public static StubItemMeta deserialize(Map<String, Object> map) {
		StubItemMeta meta = create("SKULL".equals(map.get("meta-type")));
		meta.displayName = (String) map.get("display-name");
		if (map.get("lore") instanceof List) {
			meta.lore = new ArrayList<>();
			for (Object o : (List<?>) map.get("lore")) {
				meta.lore.add(String.valueOf(o));
			}
		}
		if (map.get("enchants") instanceof Map) {
			((Map<?, ?>) map.get("enchants")).forEach((k, v) -> meta.enchants.put(Enchantment.getByName(k.toString()), ((Number) v).intValue()));
		}
		if (map.get("ItemFlags") instanceof List) {
			for (Object o : (List<?>) map.get("ItemFlags")) {
				meta.flags.add(ItemFlag.valueOf(o.toString()));
			}
		}
		meta.unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
		meta.owner = (String) map.get("skull-owner");
		return meta;
	}
}
