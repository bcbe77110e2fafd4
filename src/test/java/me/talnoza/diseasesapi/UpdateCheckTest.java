/*
 * Runs the start-up update check three times, each on a new server that loads DiseasesAPI alone
 * from target/classes. The version file holds a newer version, then the running version, then is
 * missing. The system property points UpdateChecker at a local folder, so the resource id 79316
 * names a file there and no network is used.
 */
package me.talnoza.diseasesapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DiseasesAPI started alone in the stand-in server, its update URL pointed at a folder of the
 * test's.
 */
class UpdateCheckTest {

	/** Starts a server with DiseasesAPI alone, lets an op join and returns all that was printed. */
	static String start() throws Exception {
		List<String> out = new CopyOnWriteArrayList<>();
		Server server = new Server(out::add);
		server.load(Collections.singletonList(new File("target/classes")));
		server.execute("join Ann op");
		return String.join("\n", out);
	}

	@Test
	void newerVersionIsAnnouncedToTheLogAndToOps(@TempDir Path dir) throws Exception {
		// A directory's URI ends in a slash, so appending the resource id gives a path to a file
		// in dir.
		System.setProperty("diseasesapi.updateUrl", dir.toUri().toString());
		Files.write(dir.resolve("79316"), "9.9".getBytes());
		String log = start();
		assertTrue(log.contains("There is a new update available!"));
		assertTrue(log.contains("[Ann] §4§lDiseasesAPI §8- §7New update found!"));
		// Exactly one such line shows that enabling ran once and found no dependent.
		assertEquals(log.indexOf("No plugins using DiseasesAPI found."), log.lastIndexOf("No plugins using DiseasesAPI found."));
		assertTrue(log.contains("No plugins using DiseasesAPI found."));

		// The running version makes the check find nothing newer. getPlugins()[0] is DiseasesAPI,
		// the only plug-in of the last server made.
		Files.write(dir.resolve("79316"), Bukkit.getPluginManager().getPlugins()[0].getDescription().getVersion().getBytes());
		log = start();
		assertTrue(log.contains("There is not a new update available."));
		assertTrue(log.contains("[Ann] §4§lDiseasesAPI §8- §7No new updates found."));

		// With no file, the read fails: UpdateChecker logs a warning and never calls the consumer,
		// so neither result is announced.
		Files.delete(dir.resolve("79316"));
		log = start();
		assertTrue(log.contains("Could not check for updates"));
		assertFalse(log.contains("update available"));
	}
}
