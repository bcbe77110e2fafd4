/*
 * Integration tests that load the built DiseasesAPI and a second plug-in, Watcher, into one
 * in-memory server, then drive it with console verbs and slash commands. They check the printed
 * text, the static disease registry and the events Watcher records. The server, the output list
 * and the seen list are shared by all tests and never cleared. So each test uses player names and
 * coordinates of its own, and reads only what run returns for its own lines.
 */
package me.talnoza.diseasesapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.talnoza.diseasesapi.cures.CureType;
import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;
import me.talnoza.diseasesapi.events.DiseaseDamagesPlayerEvent;
import me.talnoza.diseasesapi.events.PlayerCuredEvent;
import me.talnoza.diseasesapi.events.PlayerInfectedEvent;

import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DiseasesAPI in the stand-in server, beside Watcher, another plug-in that depends on it. Each test
 * has players of its own, at places of their own.
 */
class PluginTest {

	/**
	 * The exact refusal text. Tests match it after a bracketed sender such as "[Hugo] ", so a
	 * console line cannot satisfy the check.
	 */
	static final String NO_PERM = "§c§lDiseasesAPI §8- §7You do not have permission to execute this command.";
	/**
	 * Every line printed by players, the console and the loggers, in order. It only grows, so run
	 * can mark where a call began by its size.
	 */
	static final List<String> out = new CopyOnWriteArrayList<>();
	/**
	 * Lines written by Watcher's handlers. Since all tests share them, assertions look for a line
	 * naming the test's own player, or count such lines.
	 */
	static final List<String> seen = new CopyOnWriteArrayList<>();
	static Server server;
	/**
	 * The last entity dropped, caught by Watcher so a test can keep hold of it after the drop
	 * verb.
	 */
	static Item dropped;

	/**
	 * Loaded by start as a plug-in of its own. It registers itself as listener and turns each
	 * DiseasesAPI event into one line of seen.
	 */
	public static class Watcher extends JavaPlugin implements Listener {

		@Override
		public void onEnable() {
			// Without this registration no handler below runs, and every assertion on seen fails.
			getServer().getPluginManager().registerEvents(this, this);
		}

		@EventHandler
		public void onInfected(PlayerInfectedEvent e) {
			// Recorded as "infected <player> <disease name> <level>", the form
			// anotherPluginSeesInfectionAndCure looks for.
			seen.add("infected " + e.getPlayerName() + " " + e.getDisease().getDiseaseName() + " " + e.getDangerLevel());
		}

		@EventHandler
		public void onCured(PlayerCuredEvent e) {
			seen.add("cured " + e.getPlayerName() + " " + e.getDisease().getDiseaseName());
		}

		@EventHandler
		public void onDamage(DiseaseDamagesPlayerEvent e) {
			// Only player and type are recorded, so counting one such line counts the damage runs
			// for that player.
			seen.add("damaged " + e.getPlayerName() + " " + e.getType());
		}

		@EventHandler
		public void onDrop(PlayerDropItemEvent e) {
			dropped = e.getItemDrop();
		}
	}

	@BeforeAll
	static void start() throws Exception {
		// Log lines go to out as well, which is why start-up messages can be checked.
		server = new Server(out::add);
		// target/classes holds DiseasesAPI as built. The second folder adds Watcher, so
		// DiseasesAPI finds one dependent when enabled.
		server.load(Arrays.asList(new File("target/classes"), new File("target/test-classes/watcher")));
	}

	/** Runs console lines and returns what was printed meanwhile. */
	static String run(String... lines) {
		// The lines printed meanwhile are exactly those after this index, since out is appended to
		// and never cleared.
		int from = out.size();
		for (String line : lines) {
			server.execute(line);
		}
		return out.stream().skip(from).collect(Collectors.joining("\n"));
	}

	static Player join(String name) {
		run("join " + name);
		// getPlayer looks names up lower-cased, so "Hugo" and "hugo" give the same player.
		return server.getPlayer(name);
	}

	static Disease disease(String player) {
		return Disease.getDiseaseByPlayer(server.getPlayer(player));
	}

	static int temperature(String player) {
		return Disease.getTemperature(server.getPlayer(player));
	}

	@Test
	void startRegistersCommandsListenersAndDiseasesAndFindsDependents() {
		// The start-up lines were printed in start, before any run call, so the whole log is read.
		String log = String.join("\n", out);
		assertTrue(log.contains("Plugin using DiseasesAPI found! (Watcher)"));
		assertFalse(log.contains("No plugins using DiseasesAPI found."));
		for (String command : new String[] { "diseasesapi", "dapi", "temperature", "sneeze", "cough" }) {
			assertNotNull(server.getPluginCommand(command), command);
		}
		// Only the op prefix is checked, because the update text after it depends on the update
		// check's result.
		assertTrue(run("join Opal op").contains("[Opal] §4§lDiseasesAPI §8- §7"));
		// Names keep their colour codes, and every command below must spell a disease exactly so.
		assertEquals(Arrays.asList("§0Black Plague", "§4§lCoronavirus", "§cEbola", "§eSmallpox", "§cSpanish Fever"), Disease.getDiseasesNames());
	}

	@Test
	void dapiHelpIsForPermittedSendersOnly() {
		assertTrue(run("/dapi").contains("List of Commands"));
		// Hugo joins without op, so the permission check refuses him.
		String refused = run("join Hugo", "as Hugo /dapi");
		assertTrue(refused.contains("[Hugo] " + NO_PERM));
		assertFalse(refused.contains("List of Commands"));
	}

	@Test
	void dapiSubcommandsNeedArgumentsAndPermissions() {
		// Missing arguments are reported before any lookup. So Nils, who is not online yet, still
		// gets the disease prompt.
		assertTrue(run("/dapi infect").contains("Please specify a player."));
		assertTrue(run("/dapi infect Nils").contains("Please specify a disease."));
		assertTrue(run("/dapi forcecure").contains("Please specify a player."));
		assertTrue(run("/dapi forcecure Nils").contains("Please specify a disease."));
		assertTrue(run("/dapi infectlist").contains("Please specify a disease."));
		// Nils has not joined, so infect and forcecure stop at the unknown player, and infectlist
		// at the unknown disease. Each reply begins "That ".
		for (String sub : new String[] { "infect Nils §cEbola", "forcecure Nils §cEbola", "infectlist §cNope" }) {
			assertTrue(run("/dapi " + sub).contains("[console] §c§lDiseasesAPI §8- §7That "), sub);
		}
		join("Nils");
		// With Nils online, the unknown disease is what gets reported.
		assertTrue(run("/dapi infect Nils §cNope").contains("that disease does not exist."));
		// A non-op player is refused all four subcommands, even with valid arguments.
		for (String sub : new String[] { "infect Nils §cEbola", "forcecure Nils §cEbola", "diseaselist", "infectlist §cEbola" }) {
			assertTrue(run("as Nils /dapi " + sub).contains("[Nils] " + NO_PERM), sub);
		}
		// None of the refused infect calls took effect.
		assertNull(disease("Nils"));
	}

	@Test
	void infectGivesThePlayerTheNamedDisease() {
		String text = run("join Ivan", "/dapi infect Ivan §cEbola");
		assertTrue(text.contains("[console] §c§lDiseasesAPI §8- §7You have infected §4Ivan§7."));
		assertTrue(text.contains("[Ivan] §c§lDiseasesAPI §8- §7You have been infected from §4CONSOLE§7."));
		assertEquals("§cEbola", disease("Ivan").getDiseaseName());
		// Raised from the 36 that a healthy player shows after the cure in
		// forcecureCuresAndStopsTheDamage.
		assertEquals(39, temperature("Ivan"));
	}

	@Test
	void forcecureCuresAndStopsTheDamage() {
		// Infected twice and ticked once before the cure. The assertions below then show that no
		// damage run remains after one cure.
		run("join Jill", "/dapi infect Jill §cEbola", "/dapi infect Jill §cEbola", "tick 1");
		// 2400 ticks is two minutes at 20 ticks a second, time for any repeating task left over to
		// run.
		String text = run("/dapi forcecure Jill §cEbola", "tick 2400");
		assertTrue(text.contains("[Jill] §c§lDiseasesAPI §8- §7You have been instantly cured from §4CONSOLE§7."));
		assertFalse(text.contains("Jill takes"));
		assertNull(disease("Jill"));
		assertEquals(36, temperature("Jill"));
	}

	@Test
	void diseaselistNamesEachPremadeDisease() {
		String text = run("/dapi diseaselist");
		// Five, matching the five names checked in
		// startRegistersCommandsListenersAndDiseasesAndFindsDependents.
		assertTrue(text.contains("§cNum Diseases §75"));
		for (String name : Disease.getDiseasesNames()) {
			assertTrue(text.contains("[console] §c" + name + "§7,"), name);
		}
	}

	@Test
	void infectlistNamesThePlayersOfThatDiseaseOnly() {
		assertTrue(run("join Kurt", "/dapi infect Kurt §cEbola", "/dapi infectlist §cEbola").contains("[console] §cKurt§7,"));
		// Kurt must appear only under his own disease.
		assertFalse(run("/dapi infectlist §eSmallpox").contains("Kurt"));
	}

	@Test
	void temperatureOfSenderOfPlayerAndOfflineName() {
		// Position 50 0 0 keeps the default PLAINS biome, which gives 36. Nobody never joined, so
		// the lookup is null and he is reported offline.
		String text = run("join Lena", "move Lena 50 0 0", "as Lena /temperature", "/temperature Lena", "/temperature Nobody");
		assertTrue(text.contains("[Lena] §c§lTemperature §8- §7Your temperature is §436C°§7."));
		assertTrue(text.contains("[console] §c§lTemperature §8- §4Lena's §7temperature is §436C°§7."));
		assertTrue(text.contains("[console] §c§lTemperature §8- §4Nobody §7is not online."));
	}

	@Test
	void coughReachesOtherPlayersWithinTwoBlocks() {
		// Hal stands exactly 2 blocks from Gus and Ida 3. Hal's infection and Ida's health show
		// that the cough range includes 2 and excludes 3.
		run("join Gus", "join Hal", "join Ida", "move Gus 100 0 0", "move Hal 102 0 0", "move Ida 103 0 0", "/dapi infect Gus §cEbola");
		String text = run("as Gus /cough");
		assertTrue(text.contains("[Gus] §c§lInfected! §7You coughed on §4Hal"));
		// The cougher is not among his own targets, although his distance to himself is 0.
		assertFalse(text.contains("coughed on §4Gus"));
		assertFalse(text.contains("nobody"));
		// A "/cough" would be the usage text, which PluginCommand sends only when the executor
		// returns false.
		assertFalse(text.contains("/cough"));
		assertNotNull(disease("Hal"));
		assertNull(disease("Ida"));
		String healthy = run("as Ida /cough");
		// A healthy player is stopped before any search for neighbours.
		assertTrue(healthy.contains("[Ida] §cYou're not infected!"));
		assertFalse(healthy.contains("nobody"));
	}

	@Test
	void sneezeReachesOtherPlayersWithinThreeBlocks() {
		// Lou is 4 blocks from Jay, beyond the sneeze range, so the first sneeze finds nobody.
		run("join Jay", "join Lou", "move Jay 200 0 0", "move Lou 204 0 0", "/dapi infect Jay §cEbola");
		assertTrue(run("as Jay /sneeze").contains("[Jay] §cThere is nobody next to you!"));
		// Kim at 203 is exactly 3 blocks from Jay and is infected, so the range includes 3.
		String text = run("join Kim", "move Kim 203 0 0", "as Jay /sneeze");
		// The disease name carries its own colour code, hence §4 directly followed by §c.
		assertTrue(text.contains("[Kim] §c§lInfected! §4Jay §7sneezed on you and you're now infected with §4§cEbola§7."));
		assertFalse(text.contains("nobody"));
		assertFalse(text.contains("/sneeze"));
		assertNull(disease("Lou"));
	}

	@Test
	void placedBlockInfectsWhoeverBreaksItButBypassers() {
		// Olga joins as op, and the op gets the bypass message instead of the infection.
		run("join Mia", "join Ned", "join Olga op", "/dapi infect Mia §eSmallpox", "place Mia 300 0 0 STONE", "place Mia 301 0 0 STONE");
		assertTrue(run("break Ned 300 0 0").contains("[Ned] §c§lInfected! §7You've mined an infected block and you now have §4§eSmallpox§7!"));
		assertEquals("§eSmallpox", disease("Ned").getDiseaseName());
		assertTrue(run("break Olga 301 0 0").contains("[Olga] §7You mined an infected block, but since you're awesome you are not infected!"));
		assertNull(disease("Olga"));
		// After Ned's break and Olga's placing again, the block at 300 no longer infects whoever
		// breaks it.
		run("join Pam", "place Olga 300 0 0 STONE", "break Pam 300 0 0");
		assertNull(disease("Pam"));
	}

	@Test
	void droppedItemInfectsWhoPicksItUp() {
		run("join Pia", "join Quin", "/dapi infect Pia §cEbola");
		// The drop verb prints each item's id, which the pickup verb needs.
		Matcher infected = Pattern.compile("Pia dropped item (\\d+)").matcher(run("drop Pia"));
		// Kept now, because Quin's drop overwrites dropped.
		Item item = dropped;
		Matcher healthy = Pattern.compile("Quin dropped item (\\d+)").matcher(run("drop Quin"));
		assertTrue(infected.find() && healthy.find());
		// Both items age 5 ticks first. Quin then picks up his own item and stays healthy.
		run("tick 5", "pickup Quin " + healthy.group(1));
		assertNull(disease("Quin"));
		run("pickup Quin " + infected.group(1));
		assertEquals("§cEbola", disease("Quin").getDiseaseName());
		// A picked-up item leaves the server's item map, so 40 ticks later it still shows 0 ticks
		// lived.
		item.setTicksLived(0);
		run("tick 40");
		assertEquals(0, item.getTicksLived());
	}

	@Test
	void movingIntoABiomeSetsTheTemperature() {
		run("join Sara", "move Sara 400 0 0 DESERT");
		// DESERT gives 38 and ICE_PLAINS_SPIKES 32 to a healthy player.
		assertEquals(38, temperature("Sara"));
		run("move Sara 401 0 0 ICE_PLAINS_SPIKES");
		assertEquals(32, temperature("Sara"));
	}

	@Test
	void dyingCuresTheVictimAndInfectsTheKiller() {
		// With a second name, kill makes Uma the killer of Tom.
		String text = run("join Tom", "join Uma", "/dapi infect Tom §eSmallpox", "kill Tom Uma");
		assertTrue(text.contains("[Tom] §a§lCured! §7You died and you're no longer infected."));
		assertTrue(text.contains("[Uma] §c§lInfected! §7You killed an infected player and you're now infected."));
		assertNull(disease("Tom"));
		assertEquals("§eSmallpox", disease("Uma").getDiseaseName());
		// With no killer named, Uma is cured and nobody else is infected.
		run("kill Uma");
		assertNull(disease("Uma"));
	}

	@Test
	void miningOreCanInfectAndStoneCannot() {
		join("Vic");
		for (int i = 0; i < 200; i++) {
			// 200 stone breaks in a row with no infection: stone does not carry it.
			run("place Vic 500 0 0 STONE", "break Vic 500 0 0");
		}
		assertNull(disease("Vic"));
		String text = "";
		// One break in nine infects: 400 breaks all miss about once in 10^20 runs.
		for (int i = 0; i < 400 && disease("Vic") == null; i++) {
			// The loop stops at the first infection, so text holds only that break's output.
			text = run("place Vic 501 0 0 EMERALD_ORE", "break Vic 501 0 0");
		}
		assertTrue(text.contains("[Vic] §cYou've mined an infected block and you've now infected!"));
		assertNotNull(disease("Vic"));
	}

	@Test
	void diseaseTaskGivesEffectsByLevelAndDamageByTypeUntilCured() {
		Disease low = new Disease(DiseaseType.PARASITE);
		// A custom PARASITE disease at LOW level, set before the infection.
		low.setDangerLevel(DangerLevel.LOW);
		low.infectPlayer(join("Wes"));
		Disease.getDiseaseByName("§0Black Plague").infectPlayer(join("Yan"));
		Disease.getDiseaseByName("§eSmallpox").infectPlayer(join("Xia"));
		// One tick runs each disease task once. The output shows the effects and damage that each
		// player receives.
		String text = run("tick 1");
		assertTrue(text.contains("Wes gets SLOW") && text.contains("Wes gets WEAKNESS") && !text.contains("Wes gets CONFUSION"));
		assertTrue(text.contains("Yan gets CONFUSION") && text.contains("Yan gets POISON") && !text.contains("Yan gets WITHER"));
		assertTrue(text.contains("Xia gets WITHER") && text.contains("Xia gets HARM"));
		// Damage follows the type. The PARASITE case takes 4.0, while the premade Black Plague and
		// Smallpox deal 2.0 and 2.5.
		assertTrue(text.contains("Wes takes 4.0 damage") && text.contains("Yan takes 2.0 damage") && text.contains("Xia takes 2.5 damage"));
		assertTrue(seen.contains("damaged Wes PARASITE"));
		// SLOW, given at the first tick, has worn off within the next 20.
		assertTrue(run("tick 20").contains("Wes loses SLOW"));
		// A DEADLY cure ends the infection at once.
		low.curePlayer(server.getPlayer("Wes"), low, CureType.DEADLY);
		text = run("tick 2400");
		assertFalse(text.contains("Wes takes") || text.contains("Wes gets"));
		// Only the damage from the first tick. Neither the 20 ticks before the cure nor the 2400
		// after it brought another.
		assertEquals(1, seen.stream().filter("damaged Wes PARASITE"::equals).count());
	}

	@Test
	void anotherPluginSeesInfectionAndCure() {
		run("join Zed", "/dapi infect Zed §4§lCoronavirus", "/dapi forcecure Zed §4§lCoronavirus");
		// MEDIUM is the level passed with the premade Coronavirus when infected by command.
		assertTrue(seen.contains("infected Zed §4§lCoronavirus MEDIUM"));
		assertTrue(seen.contains("cured Zed §4§lCoronavirus"));
	}

	@Test
	void curesLowerDiseaseHealthUntilCuredAtZero() {
		Player abe = join("Abe");
		Disease ebola = Disease.getDiseaseByName("§cEbola");
		ebola.infectPlayer(abe);
		// From a fresh infection, COMMON leaves 65.
		ebola.curePlayer(abe, ebola, CureType.COMMON);
		assertEquals(65, ebola.getDiseaseHealth(abe));
		// WELL_MADE takes 50 more, from 65 down to 15.
		ebola.curePlayer(abe, ebola, CureType.WELL_MADE);
		assertEquals(15, ebola.getDiseaseHealth(abe));
		// The second COMMON uses up the remaining 15. That cures, removes the player from the
		// registry and fires the cure event.
		ebola.curePlayer(abe, ebola, CureType.COMMON);
		assertFalse(ebola.isPlayerInfected(abe));
		assertNull(disease("Abe"));
		assertTrue(seen.contains("cured Abe §cEbola"));
	}

	@Test
	void cureTableFollowsComplexityAndDeadlyCuresWithSideEffects() {
		// complexity, then disease health left after COMMON, WELL_MADE and SUPER, then DEADLY's effects
		int[][] table = { { 0, 65, 50, 0, 1 }, { 2, 80, 65, 50, 2 }, { 3, 95, 85, 70, 3 } };
		for (int[] row : table) {
			Disease d = new Disease(DiseaseType.VIRUS);
			d.setComplexity(row[0]);
			Player p = join("Cure" + row[0]);
			for (int i = 0; i < 3; i++) {
				d.infectPlayer(p);
				// values()[i] walks the first three cure types in declaration order, matching the
				// table's columns COMMON, WELL_MADE and SUPER.
				d.curePlayer(p, d, CureType.values()[i]);
				// A cell of 0 means that cure removed the infection. Any other value is the exact
				// health left.
				assertEquals(row[i + 1] > 0, d.isPlayerInfected(p));
				if (row[i + 1] > 0) {
					assertEquals(row[i + 1], d.getDiseaseHealth(p));
				}
			}
			d.infectPlayer(p);
			int from = out.size();
			d.curePlayer(p, d, CureType.DEADLY);
			assertFalse(d.isPlayerInfected(p));
			// Side effects are the "gets" lines printed for this player by the DEADLY call alone:
			// 1, 2 or 3 by complexity.
			assertEquals(row[4], out.stream().skip(from).filter(line -> line.startsWith("Cure" + row[0] + " gets")).count());
		}
	}

	@Test
	void feverFollowsDangerLevel() {
		Player p = join("Fay");
		run("move Fay 600 0 0 ICE_PLAINS_SPIKES");
		Disease d = new Disease(DiseaseType.BACTERIA);
		d.infectPlayer(p);
		// Before setDangerLevel, the infection leaves the biome's 32 in place.
		assertEquals(32, temperature("Fay"));
		d.setDangerLevel(DangerLevel.LOW);
		d.infectPlayer(p);
		// From here each level gives a fixed fever regardless of biome: LOW 38, MEDIUM 39, HIGH
		// 40.
		assertEquals(38, temperature("Fay"));
		d.setDangerLevel(DangerLevel.MEDIUM);
		d.infectPlayer(p);
		assertEquals(39, temperature("Fay"));
		d.setDangerLevel(DangerLevel.HIGH);
		d.infectPlayer(p);
		assertEquals(40, temperature("Fay"));
	}
}
