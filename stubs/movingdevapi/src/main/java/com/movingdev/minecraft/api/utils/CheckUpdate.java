// Stand-in for MovingDevApi's update check: asks spiget for the resource's versions; offline (or on any error) it finds nothing.
package com.movingdev.minecraft.api.utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CheckUpdate {

	private boolean updateNeed = false;

	public CheckUpdate(String version, String resourceId) {
		String latest = null;
		try {
			URLConnection connection = new URL("https://api.spiget.org/v2/resources/" + resourceId + "/versions?sort=-releaseDate&size=1").openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream()) {
				JSONArray versions = (JSONArray) new JSONParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				if (!versions.isEmpty()) {
					latest = (String) ((JSONObject) versions.get(0)).get("name");
				}
			}
		} catch (Exception e) {
			latest = null;
		}
		updateNeed = latest != null && !latest.equalsIgnoreCase(version);
	}

	public boolean isUpdateNeed() {
		return updateNeed;
	}
}
