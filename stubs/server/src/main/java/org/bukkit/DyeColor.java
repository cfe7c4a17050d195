// Stand-in for the Bukkit 1.12 API enum org.bukkit.DyeColor: dye colours with their wool and dye data values.
package org.bukkit;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	public byte getDyeData() {
		return (byte) (15 - ordinal());
	}
}
