package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event. The stand-in's PluginManager hands an event to every handler whose
 * parameter type it is.
 */
public abstract class Event {
}
