// Stand-in for MovingDevApi's com.movingdev.minecraft.api.date.format.DateString: the time left until a moment
// (or until a played time reaches a total), written into a format with %years %months %weeks %days %hours
// %minutes %seconds (and & colour codes). Units missing from the format are carried into the next smaller one that is present.
package com.movingdev.minecraft.api.date.format;

import org.bukkit.ChatColor;

public class DateString {

	private static final String[] PLACEHOLDERS = { "%years", "%months", "%weeks", "%days", "%hours", "%minutes", "%seconds" };
	private static final long[] UNITS = { DateInterval.YEAR, DateInterval.MONTH, DateInterval.WEEK, DateInterval.DAY,
			DateInterval.HOUR, DateInterval.MINUTE, DateInterval.SECOND };

	private final String format;
	private final long difference;

	/** Time left until timestamp (milliseconds since the epoch). */
	public DateString(String format, long timestamp) {
		this(format, timestamp, System.currentTimeMillis());
	}

	/** Time left until elapsed reaches total (milliseconds). */
	public DateString(String format, long total, long elapsed) {
		this.format = format;
		this.difference = total - elapsed;
	}

	/** Milliseconds left; zero or less once the moment has passed. */
	public long getDifference() {
		return difference;
	}

	public String getDateString() {
		if (format == null) {
			return "";
		}
		long rest = Math.max(0, difference);
		String text = format;
		for (int i = 0; i < PLACEHOLDERS.length; i++) {
			if (text.contains(PLACEHOLDERS[i])) {
				text = text.replace(PLACEHOLDERS[i], String.valueOf(rest / UNITS[i]));
				rest = rest % UNITS[i];
			}
		}
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
