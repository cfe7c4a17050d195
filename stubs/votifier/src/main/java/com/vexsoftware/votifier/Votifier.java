// Stand-in for the Votifier plug-in's main class: instead of a vote site's network notice, the console line
// `vote NAME SITE` delivers a vote, fired as a VotifierEvent.
package com.vexsoftware.votifier;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import stubserver.StubServer;

public class Votifier extends JavaPlugin {

	@Override
	public void onEnable() {
		StubServer.registerConsoleAction("vote", args -> {
			if (args.length < 2) {
				getLogger().warning("usage: vote NAME SITE");
				return;
			}
			Vote vote = new Vote(args[0]);
			getLogger().info("Got a vote from " + args[1] + " for " + args[0]);
			Bukkit.getPluginManager().callEvent(new VotifierEvent(vote));
		});
	}
}
