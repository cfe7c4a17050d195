// Stand-in for MovingDevApi's com.movingdev.minecraft.api.utils.HiddenStringUtils: text hidden in item lore.
// The text's UTF-8 bytes are written as hex digits, each behind a § so the client shows nothing, between
// a start and an end marker made of format codes.
package com.movingdev.minecraft.api.utils;

import java.nio.charset.StandardCharsets;

public class HiddenStringUtils {

	private static final String START = "§r§k§l§r";
	private static final String END = "§r§l§k§r";

	public String encodeString(String text) {
		StringBuilder hidden = new StringBuilder(START);
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			String hex = String.format("%02x", b & 0xff);
			hidden.append('§').append(hex.charAt(0)).append('§').append(hex.charAt(1));
		}
		return hidden.append(END).toString();
	}

	public boolean hasHiddenString(String text) {
		if (text == null) {
			return false;
		}
		int start = text.indexOf(START);
		return start >= 0 && text.indexOf(END, start + START.length()) >= 0;
	}

	/** The hidden text, or null when the line holds none. */
	public String extractHiddenString(String text) {
		if (!hasHiddenString(text)) {
			return null;
		}
		int start = text.indexOf(START) + START.length();
		String hex = text.substring(start, text.indexOf(END, start)).replace("§", "");
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
