package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: the loaded plug-ins, and the listeners' handlers. An event
 * goes to every handler whose parameter type it is; what a handler throws is logged.
 */
public class PluginManager {

	private final List<Plugin> plugins;
	private final Logger logger;
	private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();

	public PluginManager(List<Plugin> plugins, Logger logger) {
		this.plugins = plugins;
		this.logger = logger;
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	/**
	 * Unlike Bukkit, does not reject a plugin that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		if (plugin == null) {
			throw new IllegalArgumentException("Listeners need a plugin to register them");
		}
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new SimpleEntry<>(listener, method));
			}
		}
	}

	/**
	 * Calls handlers in registration order, matched by parameter type, where Bukkit orders them by
	 * priority through each event class's HandlerList.
	 */
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to "
							+ handler.getKey().getClass().getName(), e instanceof InvocationTargetException ? e.getCause() : e);
				}
			}
		}
	}
}
