package me.talnoza.diseasesapi.events;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired each time a disease's task gives a player its effects and damage: who, which disease,
 * which type.
 */
public class DiseaseDamagesPlayerEvent extends Event {

	private static final HandlerList HANDLERS = new HandlerList();

	private String playerName;
	private Disease disease;
	private DiseaseType type;

	public DiseaseDamagesPlayerEvent(String playerName, Disease disease, DiseaseType type) {
		this.playerName = playerName;
		this.disease = disease;
		this.type = type;
	}

	public String getPlayerName() {
		return playerName;
	}

	public Disease getDisease() {
		return disease;
	}

	public DiseaseType getType() {
		return type;
	}

	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
}
