package eu.galranix.minecraft.fastbridge;

import static eu.galranix.minecraft.fastbridge.ServerRun.assertSaw;
import static eu.galranix.minecraft.fastbridge.ServerRun.play;
import static eu.galranix.minecraft.fastbridge.ServerRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A map whose schematic is missing or broken, and a game without ActionBarAPI installed. */
class MapErrorsTest {

	@Test
	void brokenMapsAndMissingActionBarApiAreReported() throws Exception {
		ServerRun.startWithLobby();
		String cantFind = "[Steve] [Fastbridge] Can't find the Map! Please inform an Admin!";
		Files.delete(ServerRun.MAP.toPath());
		assertSaw(play("Steve"), cantFind);
		run("cmd Steve fastbridge leave");

		Files.writeString(ServerRun.MAP.toPath(), "no schematic");
		assertSaw(play("Steve"), cantFind);
		run("cmd Steve fastbridge leave");

		// the arena from the broken paste is free again and reused; the action bar warning comes once
		play("Steve");
		String warning = "[Steve] [Fastbridge] You have enabled the ActionBar, but you haven't installed the ActionBarAPI!";
		List<String> out = run("wait 41");
		assertEquals(1, out.stream().filter(warning::equals).count(), out.toString());
	}
}
