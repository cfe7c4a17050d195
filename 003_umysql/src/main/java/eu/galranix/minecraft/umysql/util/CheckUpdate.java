/*
 * Decides whether operators should be told about a newer release. When the config enables it, the
 * class fetches the resource's version list from the Spiget API and compares the newest name with
 * the plugin's own version.
 */
package eu.galranix.minecraft.umysql.util;

import eu.galranix.minecraft.umysql.hauptklasse.Main;

import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CheckUpdate {

	public static boolean allowCheckUpdate;
	private boolean isUpdateNeed = false;

	public CheckUpdate(){
		if(allowCheckUpdate){
			String version = readNewestVersion("https://api.spiget.org/v2/resources/28111/versions");
			// A failed lookup yields null, which equalsIgnoreCase treats as unequal, so the null
			// check keeps isUpdateNeed false.
			if(!Main.instance.getDescription().getVersion().equalsIgnoreCase(version) && version != null){
				isUpdateNeed = true;
			}
		}
	}


	private static String readNewestVersion(String url) {
		try{
			String versionsJson= IOUtils.toString(new URL(url));
			JSONParser parser = new JSONParser();

			JSONArray jsonArray = (JSONArray) parser.parse(versionsJson);
			// The last array element is taken as the newest; any network, parse or cast failure
			// returns null.
			JSONObject json = (JSONObject) jsonArray.get(jsonArray.size()-1);
			String version = (String) json.get("name");
			return version;

		}catch(Exception e){
			return null;
		}
	}

	public boolean isUpdateNeed(){
		return isUpdateNeed;
	}
}
