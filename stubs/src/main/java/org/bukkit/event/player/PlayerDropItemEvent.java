package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's PlayerDropItemEvent: a player drops an item.
 */
public class PlayerDropItemEvent extends PlayerEvent {

	private final Item itemDrop;

	public PlayerDropItemEvent(Player player, Item itemDrop) {
		super(player);
		this.itemDrop = itemDrop;
	}

	public Item getItemDrop() {
		return itemDrop;
	}
}
