package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's PlayerDropItemEvent: a player drops an item.
 */
public class PlayerDropItemEvent extends Event {

	private final Player player;
	private final Item itemDrop;

	public PlayerDropItemEvent(Player player, Item itemDrop) {
		this.player = player;
		this.itemDrop = itemDrop;
	}

	public Player getPlayer() {
		return player;
	}

	public Item getItemDrop() {
		return itemDrop;
	}
}
