package de.elbenix.soxra.Homestead;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts this part through the stand-in server, as its jar is started, and types lines as a user would. */
class HomesteadTest {
	/**
	 * This is the stub teleport line, with yaw and pitch as floats, followed by the TpHome text
	 * after §a.
	 */
	static final String HOME = "Alice teleported to world 10.5 64.5 -3.25 90.5 12.5\nAlice: \u00a7aTelepoted Home.\n";

	@TempDir
	File folder;

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The test class loader gives Server.run plugin.yml and the plugin classes, and UTF-8
		// keeps § intact.
		Server.run(getClass().getClassLoader(), folder, new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, UTF_8));
		return out.toString(UTF_8);
	}

	@Test
	void firstStartWritesConfigAndEmptyHomeFile() throws Exception {
		run("stop");
		String config = Files.readString(folder.toPath().resolve("plugins/Homestead/config.yml"));
		assertTrue(config.contains("TpHome: Telepoted Home.") && config.contains("EnableEconomy: false") && config.contains("Withdraw: 5"), config);
		assertEquals("", Files.readString(folder.toPath().resolve("plugins/Homestead/homes.txt")));
	}

	@Test
	void homeBringsPlayerBackToTheExactSpotAlsoAfterRestart() throws Exception {
		// Only the tail is checked, because the tp and sethome output comes first.
		assertTrue(run("op Alice", "tp Alice 10.5 64.5 -3.25 90.5 12.5", "Alice /sethome", "tp Alice 0 64 0", "Alice /home", "stop").endsWith(HOME));
		// Alice rejoins at 0 64 0, so the home must come from homes.txt.
		assertEquals(HOME, run("op Alice", "Alice /home", "stop"));
	}

	@Test
	void refusesConsoleAndPlayersWithoutPermissionWithUsageAndHomeNotSet() throws Exception {
		// Without op, Bob gets each command's usage line, which the stub sends when the executor
		// returns false. After op, only the missing home is reported.
		assertEquals("CONSOLE: \u00a7cOnly players can use this command!\nBob: /home\nBob: /sethome\n"
				+ "Bob: \u00a7cHome not set, yet. Set it with /sethome, first\n",
				run("home", "Bob /home", "Bob /sethome", "op Bob", "Bob /home", "stop"));
	}

	@Test
	void homeChargesWithdrawWhenEconomyIsEnabled() throws Exception {
		run("stop");
		Path config = folder.toPath().resolve("plugins/Homestead/config.yml");
		Files.writeString(config, Files.readString(config).replace("EnableEconomy: false", "EnableEconomy: true"));
		// Withdraw 5 appears as a money give of -5 on a stub balance that starts at 0.
		assertEquals("Alice: \u00a7aHome Set.\nAlice teleported to world 0.0 64.0 0.0 0.0 0.0\nCONSOLE: Alice has -5\n"
				+ "Alice: \u00a7aTelepoted Home.\nAlice: \u00a77Withdrawed 5 for teleporting home.\n",
				run("op Alice", "Alice /sethome", "Alice /home", "stop"));
	}

	@Test
	void sethomeKeepsHomesInWorldsThatAreNotLoaded() throws Exception {
		Path homes = folder.toPath().resolve("plugins/Homestead/homes.txt");
		Files.createDirectories(homes.getParent());
		Files.writeString(homes, "Carol;1.0;70.0;2.0;0.0;0.0;nether\n");
		run("op Alice", "Alice /sethome", "stop");
		assertTrue(Files.readString(homes).contains("Carol;1.0;70.0;2.0;0.0;0.0;nether\n"));
	}
}
