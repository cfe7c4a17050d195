// Stand-in for Votifier's com.vexsoftware.votifier.model.VoteListener: the older listener interface for votes.
package com.vexsoftware.votifier.model;

public interface VoteListener {

	void voteMade(Vote vote);
}
