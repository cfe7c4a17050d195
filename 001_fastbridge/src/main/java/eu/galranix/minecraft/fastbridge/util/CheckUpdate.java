package eu.galranix.minecraft.fastbridge.util;

import eu.galranix.minecraft.fastbridge.mainclasses.Main;

import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CheckUpdate {
    public static boolean allowCheckUpdate;
    // false - fast bridge is up to date
    // true - fast bridge is not up to date
    private boolean isUpdateNeed = false;

    /**
     * allowCheckUpdate is read only here, so set it before constructing.
     */
    public CheckUpdate() {
        if (allowCheckUpdate) {
            String version = readNewestVersion("https://api.spiget.org/v2/resources/42088/versions?sort=-releaseDate");

            // A null version makes equalsIgnoreCase false, so the null check stops a failed lookup
            // from flagging an update; any other name mismatch counts.
            if (!Main.instance.getDescription().getVersion().equalsIgnoreCase(version) && version != null) {
                isUpdateNeed = true;
            }
        }
    }

    private static String readNewestVersion(String url) {
        String version = null;

        try {
            String versionsJson = IOUtils.toString(new URL(url));
            JSONParser parser = new JSONParser();
            JSONArray jsonArray = (JSONArray) parser.parse(versionsJson);
            // With sort=-releaseDate, index 0 is the newest release; an empty array
            // throws and yields null.
            JSONObject json = (JSONObject) jsonArray.get(0);
            version = (String) json.get("name");
        } catch (Exception e) {
            // lookup failed, no version known
        }
        return version;
    }

    public boolean isUpdateNeed() {
        return isUpdateNeed;
    }
}
