/*
 * Every player message, console message and log line ends up as one string passed to the output
 * consumer, so callers read the game as text.
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Minecraft server, not a real one: an in-memory world of blocks, players and
 * dropped items. It loads plug-ins, dispatches their commands, fires events, ticks the scheduler
 * and ages the dropped items each tick (one picked up is gone), and takes the console's verbs in
 * {@link #execute(String)}. Everything a player or the console receives, and every log line, goes
 * to the output it is given.
 */
public class Server {

	private final Consumer<String> out;
	private final Logger logger;
	private final List<Plugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final Map<Integer, Item> items = new HashMap<>();
	private int nextItem = 1;
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.accept("[console] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(Consumer<String> out) {
		this.out = out;
		this.logger = createLogger("");
		this.pluginManager = new PluginManager(plugins, logger);
		this.scheduler = new BukkitScheduler(logger);
		Bukkit.server = this;
	}

	/**
	 * Reads the plugin.yml of each jar or folder, constructs every main class, then enables them in
	 * the given order and waits for the async tasks that enabling started.
	 */
	public void load(List<File> files) throws Exception {
		URL[] urls = new URL[files.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = files.get(i).toURI().toURL();
		}
		URLClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
		for (URL yml : Collections.list(loader.findResources("plugin.yml"))) {
			PluginDescriptionFile description;
			try (InputStream in = yml.openStream()) {
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class).newInstance();
			plugin.init(this, description, createLogger("[" + description.getName() + "] "));
			for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
				Map<String, Object> options = command.getValue() == null ? new HashMap<>() : command.getValue();
				PluginCommand pluginCommand = new PluginCommand(String.valueOf(options.getOrDefault("usage", "")));
				commands.put(command.getKey().toLowerCase(), pluginCommand);
				for (Object alias : (List<?>) options.getOrDefault("aliases", new ArrayList<>())) {
					commands.put(alias.toString().toLowerCase(), pluginCommand);
				}
			}
			plugins.add(plugin);
		}
		// Plug-ins are enabled in the order found, not ordered by depend entries, unlike Bukkit,
		// which enables a plug-in after those it depends on.
		for (Plugin plugin : plugins) {
			logger.info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
			try {
				plugin.onEnable();
			} catch (RuntimeException e) {
				logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
			}
		}
		// Bukkit does not wait for async tasks after enabling. Here an update check started in
		// onEnable finishes before load returns.
		scheduler.awaitAsync();
	}

	/** Runs one line of the console; the verbs are in the README. */
	public void execute(String line) {
		String[] w = line.trim().split(" ");
		if (w[0].startsWith("/")) {
			dispatchCommand(console, line.trim().substring(1));
			return;
		}
		switch (w[0]) {
		case "":
			break;
		case "as":
			dispatchCommand(getPlayer(w[1]), line.substring(line.indexOf('/') + 1));
			break;
		case "join":
			Player joined = new Player(w[1], w.length > 2 && w[2].equals("op"), out);
			players.put(w[1].toLowerCase(), joined);
			callEvent(new PlayerJoinEvent(joined));
			break;
		case "move":
			if (w.length > 5) {
				blockAt(w).setBiome(Biome.valueOf(w[5]));
			}
			getPlayer(w[1]).teleport(new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			callEvent(new PlayerMoveEvent(getPlayer(w[1])));
			break;
		case "place":
			blockAt(w).setType(Material.valueOf(w[5]));
			callEvent(new BlockPlaceEvent(blockAt(w), getPlayer(w[1])));
			break;
		case "break":
			callEvent(new BlockBreakEvent(blockAt(w), getPlayer(w[1])));
			// The block turns to air even if a listener cancels the event, unlike Bukkit, where a
			// cancelled break keeps the block.
			blockAt(w).setType(Material.AIR);
			break;
		case "drop":
			Item item = new Item();
			items.put(nextItem, item);
			callEvent(new PlayerDropItemEvent(getPlayer(w[1]), item));
			out.accept(w[1] + " dropped item " + nextItem++);
			break;
		case "pickup":
			Item picked = items.remove(Integer.parseInt(w[2]));
			callEvent(new PlayerPickupItemEvent(getPlayer(w[1]), picked));
			// The item is removed even if the pickup is cancelled, unlike Bukkit, which then
			// leaves it on the ground.
			picked.remove();
			break;
		case "kill":
			getPlayer(w[1]).setKiller(w.length > 2 ? getPlayer(w[2]) : null);
			callEvent(new PlayerDeathEvent(getPlayer(w[1])));
			break;
		case "tick":
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				scheduler.tick();
				for (Item dropped : items.values()) {
					dropped.setTicksLived(dropped.getTicksLived() + 1);
				}
			}
			break;
		default:
			out.accept("Unknown verb: " + w[0]);
		}
	}

	/**
	 * Runs a command line, without its slash, for the sender. An executor's exception is logged and
	 * the sender told that an internal error occurred.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			return false;
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(players.values());
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	private Block blockAt(String[] w) {
		return getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	private void callEvent(Event event) {
		pluginManager.callEvent(event);
	}

	private Logger createLogger(String prefix) {
		Logger created = Logger.getAnonymousLogger();
		created.setUseParentHandlers(false);
		created.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				StringWriter trace = new StringWriter();
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(new PrintWriter(trace));
				}
				out.accept("[" + record.getLevel() + "] " + prefix + record.getMessage() + (trace.toString().isEmpty() ? "" : "\n" + trace.toString().trim()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return created;
	}
}
