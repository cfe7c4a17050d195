package eu.galranix.minecraft.rewardpro.objects;

/**
 * The player stats head of the present man menu: its heading and the votes line, in which %votes
 * is replaced.
 */
public class PlayerStats {

    private String heading;
    private String votesLore;

    /**
     * The slot and the best voter lines are read from presentman.yml but not shown by the menu.
     */
    public PlayerStats(String titel, int slot, String votes, String bestVotesPlayer, String bestVotes) {
        this.heading = titel;
        this.votesLore = votes;
    }

    public String getHeading() {
        return heading;
    }

    public String getVotesLore() {
        return votesLore;
    }
}
