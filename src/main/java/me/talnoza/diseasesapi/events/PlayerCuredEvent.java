/*
 * Carries one cure, the player's name and the disease, to other plug-ins' listeners. Both
 * handler-list methods return the same static list, which Bukkit's event system looks up for this
 * class.
 */
package me.talnoza.diseasesapi.events;

import me.talnoza.diseasesapi.diseases.Disease;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player is cured: who, of which disease.
 */
public class PlayerCuredEvent extends Event {

	/**
	 * One list for the class, shared by every instance, so a listener registered once hears every
	 * cure.
	 */
	private static final HandlerList HANDLERS = new HandlerList();

	private String playerName;
	private Disease disease;

	public PlayerCuredEvent(String playerName, Disease disease) {
		this.playerName = playerName;
		this.disease = disease;
	}

	public String getPlayerName() {
		return playerName;
	}

	public Disease getDisease() {
		return disease;
	}

	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
}
