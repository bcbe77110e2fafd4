/*
 * Sets up the plugin when the server enables it. It stores the instance in a static field and
 * starts an update check whose callback records the result in a static flag. It counts installed
 * plugins that list "DiseasesAPI" as a hard or soft dependency, builds the premade diseases, binds
 * four commands and registers three listeners, including this class. When an operator joins,
 * onJoin reports the flag; if the callback has not yet set it, the field still holds its default
 * of false.
 */
package me.talnoza.diseasesapi.main;

import me.talnoza.diseasesapi.commands.CoughCommand;
import me.talnoza.diseasesapi.commands.DapiCommand;
import me.talnoza.diseasesapi.commands.SneezeCommand;
import me.talnoza.diseasesapi.commands.TemperatureCommand;
import me.talnoza.diseasesapi.events.BlockMineEvents;
import me.talnoza.diseasesapi.events.Events;
import me.talnoza.diseasesapi.premade.BlackPlague;
import me.talnoza.diseasesapi.premade.Coronavirus;
import me.talnoza.diseasesapi.premade.Ebola;
import me.talnoza.diseasesapi.premade.Smallpox;
import me.talnoza.diseasesapi.premade.SpanishFever;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Static handle to the running instance, assigned first in onEnable; it is null before that.
	 */
	public static Plugin plugin;
	
	FileConfiguration config = this.getConfig();
	/**
	 * Number of dependent plugins found by the scan in onEnable; it starts at 0.
	 */
	private int NOPUDAPI;
	/**
	 * Written by the update callback and read by onJoin, so the value is shared across players.
	 */
	private static boolean newUpdate;

	public void onEnable() {
		plugin = this;
		getLogger().info("DiseasesAPI enabled! Cheking for updates...");
		new UpdateChecker(this, 79316).getVersion(version -> {
			// Any version string that differs, ignoring case, counts as an update. For example,
			// local "1.2" against remote "1.3" sets the flag to true.
			if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
			getLogger().info("There is not a new update available.\nChecking plugins...");
			newUpdate = false;
			} else {
			getLogger().info("There is a new update available! Download it here: "
						+ "https://www.spigotmc.org/resources/diseasesapi.79316" + "\nChecking plugins...");
			newUpdate = true;
			}	
		});

		//Checks all the plugin to see if they use DiseasesAPI
		for (Plugin pl : this.getServer().getPluginManager().getPlugins()) {
			// One match in either the depend list or the softdepend list counts the plugin once.
			if (pl.getDescription().getDepend().contains("DiseasesAPI") == true || pl.getDescription().getSoftDepend().contains("DiseasesAPI") == true) {
				NOPUDAPI ++;
				getLogger().info("Plugin using DiseasesAPI found! (" + pl.getName() + ")");
			}
		}
		if (NOPUDAPI == 0) {
			getLogger().warning("No plugins using DiseasesAPI found.");
		}
		
		// These objects are built only for their side effects: each constructor configures one
		// Disease and keeps no reference to it.
		new BlackPlague();
		new Coronavirus();
		new Ebola();
		new Smallpox();
		new SpanishFever();
		
		// Each name must be declared in the plugin description; otherwise getCommand returns null
		// and this call throws.
		getCommand("diseasesapi").setExecutor(new DapiCommand());
		getCommand("temperature").setExecutor(new TemperatureCommand());
		getCommand("sneeze").setExecutor(new SneezeCommand());
		getCommand("cough").setExecutor(new CoughCommand());
		
		getServer().getPluginManager().registerEvents(new Events(), this);
		getServer().getPluginManager().registerEvents(new BlockMineEvents(), this);
		// Registering this class is what makes onJoin receive join events.
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	/**
	 * Only operators get a message, so other players see nothing from this handler.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		if (p.isOp() == true) {
			if (newUpdate == true) {
				p.sendMessage("§4§lDiseasesAPI §8- §7New update found! Download: §chttps://www.spigotmc.org/resources/diseasesapi.79316");
			} else {
				p.sendMessage("§4§lDiseasesAPI §8- §7No new updates found.");
			}
		}
		
	}
}
