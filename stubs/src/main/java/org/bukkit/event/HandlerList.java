package org.bukkit.event;

/**
 * Stand-in for Bukkit's HandlerList, which Bukkit has every event class keep. The stand-in's
 * PluginManager finds handlers by their parameter type, so this holds nothing.
 */
public class HandlerList {
}
