package org.bukkit.potion;

/**
 * Stand-in for Bukkit's PotionEffectType: only the effects that the plug-in gives.
 */
public enum PotionEffectType {
	SLOW, WEAKNESS, CONFUSION, POISON, WITHER, HARM
}
