/*
 * Compares the plugin's own version with the newest version listed by the Spiget API and records
 * whether they differ. The check runs only once, in the constructor, and only if the static
 * allowCheckUpdate flag is already true.
 */
package eu.galranix.minecraft.util;

import eu.galranix.minecraft.hauptklasse.Main;

import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CheckUpdate {

	public static boolean allowCheckUpdate = false;

/**
 * 
 * prüft ob ein update verfügbar ist
 *
 */
	private boolean isUpdateNeed = false;

	public CheckUpdate() {
		if (allowCheckUpdate) {
			String version = readNewestVersion("https://api.spiget.org/v2/resources/24346/versions");
			// A null version, from any fetch or parse failure, leaves isUpdateNeed false. The
			// comparison ignores case.
			if (!Main.instance.getDescription().getVersion().equalsIgnoreCase(version) && version != null) {
				isUpdateNeed = true;
			}
		}
	}

	private static String readNewestVersion(String url) {
		try {
			String versionsJson = IOUtils.toString(new URL(url));
			JSONParser parser = new JSONParser();
			JSONArray jsonArray = (JSONArray) parser.parse(versionsJson);
			// Treats the last element of the array as the newest version. An empty array throws
			// here, and the catch then yields null.
			JSONObject json = (JSONObject) jsonArray.get(jsonArray.size() - 1);
			String version = (String) json.get("name");
			return version;
		} catch (Exception e) {

		}
		return null;
	}

	public boolean isUpdateNeed() {
		return isUpdateNeed;
	}

}
