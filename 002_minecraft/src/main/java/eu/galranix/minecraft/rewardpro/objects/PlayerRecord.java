/*
 * Value holder for one stored player: a numeric id, the name, the UUID, and the first and last
 * join times. There are no setters; the join times are boxed Longs and so may be null.
 */
package eu.galranix.minecraft.rewardpro.objects;

import java.util.UUID;

public class PlayerRecord {
    private int playerId;
    private String playerName;
    private UUID playerUuid;
    /**
     * Boxed, so an absent time can be held as null; callers that unbox it must check first.
     */
    private Long lastJoinTime;
    private Long firstJoinTime;
    
    public PlayerRecord(int id, String name, UUID uuid, Long lastJoin, Long firstJoin) {
        this.playerId = id;
        this.playerName = name;
        this.playerUuid = uuid;
        this.lastJoinTime = lastJoin;
        this.firstJoinTime = firstJoin;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public UUID getPlayerUuid() {
        return playerUuid;
    }

    public Long getLastJoinTime() {
        return lastJoinTime;
    }

    public Long getFirstJoinTime() {
        return firstJoinTime;
    }
}
