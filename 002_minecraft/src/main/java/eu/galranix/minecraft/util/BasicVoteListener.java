/*
 * Implements the Votifier vote listener interface, but voteMade has an empty body and does nothing
 * with a vote.
 */
package eu.galranix.minecraft.util;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VoteListener;

public class BasicVoteListener
  implements VoteListener
{
    
	/**
	 * "votifier" schnittstelle
	 * 
	 */

	@Override
	public void voteMade(Vote vote) {
	}
}
