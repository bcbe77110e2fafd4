package org.bukkit.entity;

import org.bukkit.metadata.Metadatable;

/**
 * Stand-in for Bukkit's Item, a dropped item: its ticks lived, metadata and whether it is still
 * in the world.
 */
public class Item extends Metadatable {

	private int ticksLived;
	private boolean removed;

	public int getTicksLived() {
		return ticksLived;
	}

	public void setTicksLived(int ticksLived) {
		this.ticksLived = ticksLived;
	}

	public boolean isValid() {
		return !removed;
	}

	public void remove() {
		removed = true;
	}
}
