// Stand-in for Votifier's com.vexsoftware.votifier.model.Vote: one vote, for a player name.
package com.vexsoftware.votifier.model;

public class Vote {

	private final String username;

	public Vote(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
