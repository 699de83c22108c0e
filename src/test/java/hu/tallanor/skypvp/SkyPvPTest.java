/*
 * Tests the plugin end to end: before each test a new simulated server starts in a fresh temporary
 * folder and enables the plugin, then each test feeds it console lines and checks the printed
 * output, the files written under plugins/SkyPvP, or config values changed mid-test. The Commands
 * group covers every /skypvp subcommand with and without operator rights. The Listeners group
 * covers join, quit, world change, death, the save rod, the grenade and the placeholders.
 */
package hu.tallanor.skypvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plugin through the stand-in server, one console line at a time, as a user does.
 */
class SkyPvPTest {

	@TempDir
	File dir;
	Server server;

	@BeforeEach
	void start() throws Exception {
		// The constructor enables the plugin at once. Its "SkyPvP enabled" line stays buffered
		// until the first flush, so it shows up in the output of the first run call.
		server = new Server(dir);
	}

	/**
	 * Each server.run flushes, so the joined text is exactly what these lines printed, plus
	 * anything still buffered from before.
	 */
	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(server.run(line));
		}
		return out.toString();
	}

	/**
	 * On failure, the message names the missing part and shows the whole output.
	 */
	static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), "no \"" + part + "\" in:\n" + out);
		}
	}

	@Test
	void startWritesTheDataFiles() {
		has(server.flush(), "SkyPvP enabled");
		for (String name : new String[] { "config.yml", "messages.yml", "stats.yml" }) {
			assertTrue(new File(dir, "plugins/SkyPvP/" + name).exists(), name);
		}
	}

	@Nested
	class Commands {

		@Test
		void helpHasHeaderAndEightLines() {
			String out = run("join alice", "alice /skypvp");
			has(out, "--- SkyPvP ---", "/skypvp balance");
			// Every message line ends after its "[alice]" marker, so the split gives one piece
			// more than there are markers. Minus one counts the nine lines sent: the header and
			// eight help lines.
			assertEquals(9, out.split("\\[alice]").length - 1);
		}

		@Test
		void consoleIsRefused() {
			has(run("console /skypvp stats"), "[console] §cOnly players can use this command.");
		}

		@Test
		void eachGuardedSubcommandNeedsItsPermission() {
			String out = run("join bob", "bob /skypvp setspawn", "bob /skypvp saverod", "bob /skypvp reload",
					"bob /skypvp resetstats bob", "bob /skypvp stats alice", "info bob");
			// Five of the six commands are refused. The last one, info, shows an empty inventory,
			// which proves saverod gave nothing.
			assertEquals(5, out.split("You do not have permission").length - 1, out);
			has(out, "inventory []");
		}

		@Test
		void spawnIsKeptAfterRestart() throws Exception {
			has(run("op alice", "join alice", "world alice arena", "alice /skypvp setspawn"), "Spawn point set.");
			// A new server on the same folder reloads config.yml from disk, so bob landing at the
			// arena spawn proves setspawn saved the location.
			server = new Server(dir);
			has(run("join bob", "info bob"), "bob: arena 0.0 64.0 0.0");
		}

		@Test
		void saverodIsGivenOrErrorForAnUnknownItem() {
			has(run("op alice", "join alice", "alice /skypvp saverod", "info alice"), "You got a save rod.",
					"[1 BLAZE_ROD \"§6Save Rod\"]");
			// The value is changed in memory only. It makes the next saverod fail to find its
			// item, so that command answers with the error message.
			SkyPvP.getInstance().getConfig().set("saverod-item", "NOPE");
			has(run("alice /skypvp saverod"), "Something went wrong.");
		}

		@Test
		void reloadReadsEditedFiles() throws Exception {
			Path folder = dir.toPath().resolve("plugins/SkyPvP");
			Files.writeString(folder.resolve("messages.yml"),
					Files.readString(folder.resolve("messages.yml")).replace("SkyPvP reloaded.", "Edited."));
			// config.yml is replaced with only block-break set. bob, who is not an operator,
			// breaking a block after the reload shows that the config is read again, not just
			// messages.yml.
			Files.writeString(folder.resolve("config.yml"), "block-break: true\n");
			has(run("op alice", "join alice", "join bob", "alice /skypvp reload", "break bob"), "[alice] §aEdited.",
					"bob broke a block");
		}

		@Test
		void statsOfSelfOthersAndUnknown() {
			has(run("join alice", "join bob", "kill bob alice", "alice /skypvp stats"), "alice: §a1 kills§7, §c0 deaths");
			// Asking for "Bob" prints bob's stats, so the name lookup does not depend on case.
			has(run("op alice", "alice /skypvp stats Bob", "alice /skypvp stats nobody"), "bob: §a0 kills§7, §c1 deaths",
					"No stats for that player.");
		}

		@Test
		void resetstatsZeroesBothCounts() {
			run("op alice", "join alice", "join bob", "kill bob alice", "kill alice bob");
			has(run("alice /skypvp resetstats", "alice /skypvp resetstats bob", "alice /skypvp stats bob"),
					"Name a player.", "Stats of bob reset.", "bob: §a0 kills§7, §c0 deaths");
		}

		@Test
		void killtopMostKillsFirstUpToTheLimit() {
			// "kill VICTIM KILLER": b kills a and c (2 kills), c kills b (1 kill), a has 0. With
			// the limit set to 2, a is not listed.
			run("join a", "join b", "join c", "kill a b", "kill c b", "kill b c");
			SkyPvP.getInstance().getConfig().set("toplist-display-limit", 2);
			String out = run("b /skypvp killtop");
			has(out, "Most kills ---\n[b] §e1. b: 2 kills\n[b] §e2. c: 1 kills\n");
			assertFalse(out.contains("3."), out);
		}

		@Test
		void deathtopLeavesOutPlayersWithoutKills() {
			// Deaths: a 2, b 1, c 0, d 1. Kills: c 3, b 1, a and d 0. Only c and b appear, fewest
			// deaths first.
			run("join a", "join b", "join c", "join d", "kill a b", "kill a c", "kill b c", "kill d c");
			has(run("a /skypvp deathtop"), "Fewest deaths ---\n[a] §e1. c: 0 deaths\n[a] §e2. b: 1 deaths\n");
		}

		@Test
		void balanceIsFormattedByTheEconomy() {
			// The 50 kill reward is printed through the economy's format, giving "$50.00".
			has(run("join alice", "join bob", "kill bob alice", "alice /skypvp balance"), "alice, your balance is §a$50.00");
		}
	}

	@Nested
	class Listeners {

		@Test
		void blockBreakNeedsPermission() {
			has(run("join bob", "break bob"), "(BlockBreakEvent cancelled)");
			has(run("op bob", "break bob"), "bob broke a block");
		}

		@Test
		void joinSetsModeSpeedSpawnMessageAndStats() throws Exception {
			run("op alice", "join alice", "world alice arena", "alice /skypvp setspawn", "quit alice");
			// bob's first join gets the welcome text and the arena spawn; alice, who has played
			// before, gets the plain join line.
			has(run("join bob", "info bob"), "§aWelcome to the server, bob!", "bob: arena 0.0 64.0 0.0, ADVENTURE, attack speed 1024.0");
			has(Files.readString(dir.toPath().resolve("plugins/SkyPvP/stats.yml")), "bob:\n  kills: 0\n  deaths: 0");
			has(run("join alice"), "§7alice joined the game.");
		}

		@Test
		void quitAnnounced() {
			has(run("join alice", "quit alice"), "§7alice left the game.");
		}

		@Test
		void worldChangeSetsAttackSpeed() {
			run("join alice");
			// Changed in memory only; the next world change applies the normal speed 4.0.
			SkyPvP.getInstance().getConfig().set("old-pvp", false);
			has(run("world alice arena", "info alice"), "attack speed 4.0");
		}

		@Test
		void deathClearsDropsPaysAndCounts() {
			run("op alice", "join alice", "world alice arena", "alice /skypvp setspawn", "world alice world", "join bob");
			String out = run("give bob DIAMOND", "kill bob alice", "info alice", "info bob", "papi bob %skypvp_deaths%");
			// bob starts with balance 0, so the death charge is refused and he gets the error. His
			// diamond is not dropped, his head is, and he respawns at the arena spawn.
			has(out, "[alice] §aYou got 50 for killing bob.", "[bob] §cSomething went wrong.", "§cbob was killed by alice.",
					"bob dropped 0 experience\n", "PLAYER_HEAD \"§ebob's head\"", "bob: arena", "inventory []\n1\n");
			assertFalse(out.contains("dropped 1 DIAMOND"), out);
			// alice, holding 50, dies with no killer and loses 20, leaving 30.
			has(run("kill alice", "info alice"), "[alice] §cYou lost 20 on death.", "balance $30.00");
			SkyPvP.getInstance().getConfig().set("drops-on-death", true);
			has(run("give alice DIAMOND", "kill alice"), "dropped 1 DIAMOND");
		}

		@Test
		void saveRodKeepsInventoryAndIsUsedOnce() {
			run("op alice", "join alice", "alice /skypvp saverod", "alice /skypvp saverod", "give alice DIAMOND");
			// Two rods were given; the death keeps the inventory and uses up one rod.
			has(run("kill alice", "info alice"), "Your save rod kept your inventory.", "keeps the inventory",
					"[1 BLAZE_ROD \"§6Save Rod\", 1 DIAMOND]");
		}

		@Test
		void unnamedRodDoesNotSave() {
			has(run("join alice", "give alice BLAZE_ROD", "kill alice", "info alice"), "inventory []");
		}

		@Test
		void grenadeExplodesAfterSixtyTicksAndCannotBePickedUp() {
			// One of the two fire charges is thrown as a glowing item; the other stays in the
			// inventory.
			has(run("join alice", "give alice FIRE_CHARGE 2", "use alice", "info alice"), "dropped 1 FIRE_CHARGE",
					"item FIRE_CHARGE glowing: true", "[1 FIRE_CHARGE]");
			assertFalse(run("tick 59").contains("explosion"));
			// The blast is 60 ticks after the throw, at 65.5, which is 1.5 above the player's 64.
			has(run("tick 1"), "explosion at world 0.0 65.5 0.0, power 5.0, fire false, block damage false");
			has(run("pickup alice FIRE_CHARGE", "pickup alice DIAMOND"), "(EntityPickupItemEvent cancelled)",
					"alice picked up 1 DIAMOND");
		}

		@Test
		void placeholdersGiveKillsAndDeaths() {
			has(run("join alice", "join bob", "kill bob alice", "papi alice %skypvp_kills%/%skypvp_deaths%"), "1/0\n");
		}
	}
}
