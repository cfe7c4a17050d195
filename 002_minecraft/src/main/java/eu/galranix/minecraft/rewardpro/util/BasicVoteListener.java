/*
 * Implements the Votifier vote listener callback and does nothing with each vote it receives.
 */
package eu.galranix.minecraft.rewardpro.util;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VoteListener;

public class BasicVoteListener implements VoteListener {
	@Override
	public void voteMade(Vote vote) {
	}
}
