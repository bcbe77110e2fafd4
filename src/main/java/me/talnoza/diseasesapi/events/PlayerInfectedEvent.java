/*
 * Carries one infection to other plug-ins' listeners. The player name, disease and danger level
 * are set only in the constructor and read back through getters. getHandlers and getHandlerList
 * return the one static list that Bukkit uses to find this event's listeners.
 */
package me.talnoza.diseasesapi.events;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player is infected: who, with which disease, at which danger level.
 */
public class PlayerInfectedEvent extends Event {

	private static final HandlerList HANDLERS = new HandlerList();

	private String playerName;
	private Disease disease;
	/**
	 * The level passed by whoever fires the event; PluginTest expects MEDIUM here for the premade
	 * Coronavirus infected by command.
	 */
	private DangerLevel level;

	public PlayerInfectedEvent(String playerName, Disease disease, DangerLevel level) {
		this.playerName = playerName;
		this.disease = disease;
		this.level = level;
	}

	public String getPlayerName() {
		return playerName;
	}

	public Disease getDisease() {
		return disease;
	}

	public DangerLevel getDangerLevel() {
		return level;
	}

	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
}
