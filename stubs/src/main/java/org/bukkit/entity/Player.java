package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in for Bukkit's Player. An op holds every permission, another player none. Messages
 * received, damage taken and potion effects added and removed are printed to the server's output.
 */
public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private final Consumer<String> out;
	private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<>();
	private Location location = new Location(0, 0, 0);
	private Player killer;
	private double health = 20;

	public Player(String name, boolean op, Consumer<String> out) {
		this.name = name;
		this.op = op;
		this.out = out;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.accept("[" + name + "] " + message);
	}

	/**
	 * Returns op whatever the permission, unlike Bukkit, where a permission can be granted to a
	 * non-op or denied to an op.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public boolean isOnline() {
		return Bukkit.getOnlinePlayers().contains(this);
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	/**
	 * Only lowers health, stopping at zero; nothing dies and no death event fires, unlike Bukkit.
	 */
	public void damage(double amount) {
		health = Math.max(0, health - amount);
		out.accept(name + " takes " + amount + " damage, health " + health);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		out.accept(name + " gets " + effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) {
			out.accept(name + " loses " + type);
		}
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}
}
