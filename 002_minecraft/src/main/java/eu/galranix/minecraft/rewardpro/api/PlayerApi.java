/*
 * Checks caller credentials against one fixed key and password pair, and assembles a flat JSON
 * object of one player's stored data. getPlayerJson parses the UUID and loads the player record.
 * It then adds join times and name, then merges maps from the daily reward, present and voting
 * databases in that order. An unknown player yields an object holding only an "ERROR" entry
 * instead of an exception.
 */
package eu.galranix.minecraft.rewardpro.api;

import eu.galranix.minecraft.rewardpro.dailyreward.PlayerDatabase;
import eu.galranix.minecraft.rewardpro.database.PlayerNotFoundException;
import eu.galranix.minecraft.rewardpro.database.PresentDatabase;
import eu.galranix.minecraft.rewardpro.database.VotingDatabase;
import eu.galranix.minecraft.rewardpro.objects.PlayerRecord;
import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;

import org.json.simple.JSONObject;

public class PlayerApi {
    private String apiKey;
    private String apiPassword;

    public PlayerApi(String apiKey, String apiPassword){
        this.apiKey = apiKey;
        this.apiPassword = apiPassword;
    }

    public boolean checkCredentials(String givenApiKey, String givenApiPassword){
        // Both values must match exactly and case-sensitively, and both must be non-null because
        // equals is called on them.
        if(givenApiKey.equals(this.apiKey) && givenApiPassword.equals(this.apiPassword)){
            return true;
        }
        return false;
    }

    public JSONObject getPlayerJson(String playerUUID) throws SQLException {

        JSONObject playerJson = new JSONObject();
        // A malformed string throws IllegalArgumentException here, before any database access.
        UUID uuid = UUID.fromString(playerUUID);

        PlayerRecord player = null;
        try {
            player = PlayerDatabase.getPlayerData(uuid);
        }catch (PlayerNotFoundException e){
            // Returns early, so the caller gets a normal object with just the "ERROR" key.
            playerJson.put("ERROR", "No Player found with that UUID!");
            RewardPro.instance.getLogger().log(Level.WARNING, "No player found with UUID: " + uuid.toString());
            return playerJson;
        }

        playerJson = addPlayerFields(playerJson, player);

        // putAll overwrites on equal keys, so voting entries win over present cooldowns, which win
        // over daily rewards and the three record fields.
        playerJson.putAll(PlayerDatabase.getDailyRewards(uuid));
        playerJson.putAll(PresentDatabase.getPresentCooldowns(uuid));
        playerJson.putAll(VotingDatabase.getVotingData(uuid));

        RewardPro.instance.getLogger().log(Level.INFO, "Reply with player json: " + playerJson.toString());

        return playerJson;
    }

    /**
     * Mutates and returns the same object it was given.
     */
    private JSONObject addPlayerFields(JSONObject inputObject, PlayerRecord player){
        inputObject.put("FirstJoin", player.getFirstJoinTime());
        inputObject.put("LastJoin", player.getLastJoinTime());
        inputObject.put("Name", player.getPlayerName());
        return inputObject;
    }
}
