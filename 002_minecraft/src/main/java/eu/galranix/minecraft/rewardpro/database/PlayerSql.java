package eu.galranix.minecraft.rewardpro.database;

import java.util.UUID;

public class PlayerSql {
	/**Returns a subquery selecting the database ID of the RewardPro_Player entry matching the input UUID.**/
	public static String getPlayerIdSubquery(UUID uuid) {
		return "(Select ID from "
				+ "RewardPro_Player WHERE UUID='"+uuid.toString()+"' LIMIT 1)";
	}
	public static String getPlayerRowSubquery(UUID uuid) {
		return "(Select * from "
				+ "RewardPro_Player WHERE UUID='"+uuid.toString()+"' LIMIT 1)";
	}
}
