package eu.galranix.minecraft.rewardpro.database;

import eu.galranix.minecraft.rewardpro.objects.Present;
import eu.galranix.minecraft.rewardpro.presentman.MenuItem;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

public class PresentDatabase {
	/** Fetches present cooldowns for @param uuid player .
	 * @return a hashmap mapping presentman slot Ids the input player has claimed to the time at which they can be claimed again, or -1 if they can be claimed now.**/
	public static HashMap<Integer, Long> getPresentCooldowns(UUID uuid) throws SQLException {

		HashMap<Integer, Long> ranks = new HashMap<>();
		HashMap<Object, Object> hashList = RewardPro.dbHa.selectListSqlStatement("SELECT PresentID, PresentTime FROM RewardPro_Presentman WHERE PlayerID=" + PlayerSql.getPlayerIdSubquery(uuid) + " ORDER BY PresentID", "PresentID", "PresentTime");
		Iterator<Map.Entry<Object, Object>> it = hashList.entrySet().iterator();
		while (it.hasNext()) { //Go through all present times the player has claimed
			java.util.Map.Entry<Object,Object> pair = it.next();
			for(Map.Entry<Integer,MenuItem> hashOb :  MenuItem.getMenuItems().entrySet()){ //goes through all current MenuItems
				int presentID;
				if( pair.getKey() instanceof Byte){ Byte bt = (Byte) pair.getKey(); presentID = bt.intValue();
				}else { presentID = (int) pair.getKey();}
				if(hashOb.getValue().getType().equals("PRESENT")) { //is of type present
					Present present = (Present) hashOb.getValue().getValue();
					if(hashOb.getKey() == presentID){//means with database entry
						Long add = present.getCooldown().getTimestamp(); //Cooldown length of the present
						Long time = Long.valueOf(pair.getValue().toString()) + add; //Time at which the player can claim the present/ reward again
						Long cooldownTimestamp = -1L;
						if(time >= Long.valueOf(System.currentTimeMillis())){
							cooldownTimestamp= time;
						}
						ranks.put(presentID, cooldownTimestamp);
					}

				}
			}
		}
		return ranks;
	}

	public static void savePresentTime(UUID uuid, int slotID) throws SQLException {
		Long time = System.currentTimeMillis();
		RewardPro.instance.getLogger().log(Level.FINE, (PresentDatabase.class.getName() + "- Add User DB: MinecraftUUID'"+uuid+"' SlotID:'"+slotID+"' Time:'"+time+"'"));
		RewardPro.dbHa.updateSqlStatement("INSERT INTO RewardPro_Presentman (PlayerID, PresentID, PresentTime) VALUES("+PlayerSql.getPlayerIdSubquery(uuid)+", " +slotID+", '"+time+"') ON DUPLICATE KEY UPDATE PresentTime='" + time + "'"); //Add a record at the database for the present
		RewardPro.instance.getLogger().log(Level.FINE, (PresentDatabase.class.getName() + "- Update a Gift"));
	}

}
