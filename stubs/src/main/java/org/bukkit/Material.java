package org.bukkit;

/**
 * Stand-in for Bukkit's Material: only the blocks that the plug-in and the console's verbs use.
 */
public enum Material {
	AIR, STONE, REDSTONE_ORE, DIAMOND_ORE, EMERALD_ORE
}
