// Stand-in for MovingDevApi's com.movingdev.minecraft.api.date.format.DateInterval: a length of time given in
// years, months, weeks, days, hours, minutes and seconds, as milliseconds.
package com.movingdev.minecraft.api.date.format;

public class DateInterval {

	static final long SECOND = 1000L;
	static final long MINUTE = 60 * SECOND;
	static final long HOUR = 60 * MINUTE;
	static final long DAY = 24 * HOUR;
	static final long WEEK = 7 * DAY;
	static final long MONTH = 30 * DAY;
	static final long YEAR = 365 * DAY;

	private final long timestamp;

	public DateInterval(int years, int months, int weeks, int days, int hours, int minutes, int seconds) {
		timestamp = years * YEAR + months * MONTH + weeks * WEEK + days * DAY + hours * HOUR + minutes * MINUTE + seconds * SECOND;
	}

	/** The length in milliseconds. */
	public long getTimestamp() {
		return timestamp;
	}
}
