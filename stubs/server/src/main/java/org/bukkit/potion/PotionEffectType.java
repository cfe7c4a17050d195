// Stand-in for the Bukkit 1.12 API class org.bukkit.potion.PotionEffectType: the potion effect kinds used.
package org.bukkit.potion;

public class PotionEffectType {

	public static final PotionEffectType SLOW = new PotionEffectType(2, "SLOW");

	private final int id;
	private final String name;

	private PotionEffectType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return "PotionEffectType[" + id + ", " + name + "]";
	}
}
