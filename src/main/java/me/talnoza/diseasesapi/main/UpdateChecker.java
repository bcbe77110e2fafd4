package me.talnoza.diseasesapi.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Reads the newest version of a resource off the main thread: the first line of the update URL
 * followed by the resource id. The update URL is the system property diseasesapi.updateUrl, by
 * default the plug-in site's update API.
 */
public class UpdateChecker {

	private Plugin plugin;
	private int resourceId;

	public UpdateChecker(Plugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	public void getVersion(final Consumer<String> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
			String url = System.getProperty("diseasesapi.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + this.resourceId;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
				consumer.accept(reader.readLine());
			} catch (IOException e) {
				this.plugin.getLogger().warning("Could not check for updates: " + e.getMessage());
			}
		});
	}
}
