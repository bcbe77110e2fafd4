package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.metadata.Metadatable;

/**
 * Stand-in for Bukkit's Block: a material, a biome (PLAINS unless set) and metadata.
 */
public class Block extends Metadatable {

	private Material type = Material.AIR;
	private Biome biome = Biome.PLAINS;

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Biome getBiome() {
		return biome;
	}

	public void setBiome(Biome biome) {
		this.biome = biome;
	}
}
