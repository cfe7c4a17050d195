/*
 * Keeps JSON settings in RewardPro_Settings, one row per SettingID and grouped by a Type string.
 * The read path returns each setting as a JSON object with its SettingID added. Callers can pass
 * that ID back to update or delete the row, and getNextSettingId supplies a free ID for
 * addSetting.
 */
package eu.galranix.minecraft.rewardpro.database;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.Clob;
import java.sql.SQLException;

public class SettingsDatabase {

	public static JsonArray getSettings(String type) throws SQLException {
		JsonArray jArray = new JsonArray();
		// Rows are keyed by SettingID, so each ID appears once in the result.
		for( java.util.Map.Entry<Object, Object> pair : RewardPro.dbHa.selectListSqlStatement("SELECT Setting, SettingID FROM RewardPro_Settings WHERE Type='" + type + "'", "SettingID", "Setting").entrySet()){
			String s;
			if(pair.getValue() instanceof String) {
				s = (String) pair.getValue();
			}else {
				// Long settings can arrive as a Clob. Its positions start at 1, so this reads the
				// whole text.
				Clob cl = (Clob)pair.getValue();
				s = cl.getSubString(1, (int)cl.length());
			}
			// The stored text must be a JSON object; an array or a primitive makes getAsJsonObject
			// throw.
			JsonObject json = new JsonParser().parse(s).getAsJsonObject();
			json.addProperty("SettingID", (int)pair.getKey());
			jArray.add(json);
		}
		return jArray;
	}

	public static void updateSetting(String type, int id, JsonObject json) throws SQLException {
		RewardPro.dbHa.updateSqlStatement("UPDATE RewardPro_Settings SET Setting=?, Type=? WHERE SettingID=?", json.toString(), type, id);
	}

	public static int getNextSettingId() throws SQLException {
		// The query gives one more than the highest ID, so IDs 1, 2 and 5 yield 6. On an empty
		// table MAX is NULL, and the method then returns 1.
		Object returnValue = RewardPro.dbHa.selectSqlStatement("SELECT MAX(SettingID)+1 as ID FROM RewardPro_Settings",Lists.newArrayList("ID")).get("ID");
		if(returnValue == null)
			return 1;
		else
			return Integer.valueOf(returnValue.toString());

	}

	public static void addSetting(String type, JsonObject json, int presentManID) throws SQLException {
		RewardPro.dbHa.updateSqlStatement("INSERT INTO RewardPro_Settings (Type, Setting, SettingID) values (?, ?, ?)", type, json.toString(), presentManID);
	}

	public static void deleteSetting(int id) throws SQLException {
		RewardPro.dbHa.updateSqlStatement("DELETE FROM RewardPro_Settings WHERE SettingID=" + id);
	}
}
