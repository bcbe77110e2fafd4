package org.bukkit.configuration.file;

/**
 * Stand-in for Bukkit's FileConfiguration: the plug-in asks for its configuration and reads none
 * of it, so it holds nothing.
 */
public class FileConfiguration {
}
