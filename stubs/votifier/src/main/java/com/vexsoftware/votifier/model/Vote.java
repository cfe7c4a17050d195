// Stand-in for Votifier's com.vexsoftware.votifier.model.Vote: one vote, for a player name from a vote site.
package com.vexsoftware.votifier.model;

public class Vote {

	private final String username;
	private final String serviceName;

	public Vote(String username, String serviceName) {
		this.username = username;
		this.serviceName = serviceName;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public String toString() {
		return "Vote (from:" + serviceName + " username:" + username + ")";
	}
}
