package org.bukkit.entity;

import org.bukkit.metadata.Metadatable;

/**
 * Stand-in for Bukkit's Item, a dropped item: its ticks lived and metadata.
 */
public class Item extends Metadatable {

	private int ticksLived;

	public int getTicksLived() {
		return ticksLived;
	}

	public void setTicksLived(int ticksLived) {
		this.ticksLived = ticksLived;
	}
}
