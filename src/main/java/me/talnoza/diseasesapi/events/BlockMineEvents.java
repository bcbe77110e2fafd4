/*
 * Listens for broken ores and, on a random draw, infects the breaking player with a disease picked
 * from Disease's name list, then tells them.
 */
package me.talnoza.diseasesapi.events;

import java.util.Random;

import me.talnoza.diseasesapi.diseases.Disease;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockMineEvents implements Listener {

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		// Only these three ores can infect; other blocks skip the random draws.
		if (e.getBlock().getType().equals(Material.REDSTONE_ORE) || e.getBlock().getType().equals(Material.DIAMOND_ORE) || e.getBlock().getType().equals(Material.EMERALD_ORE)) {
			Random r = new Random();
			int chance = r.nextInt(100);
			// nextInt(100) yields 0 to 99, so 0 through 10 pass, an 11% chance.
			if (chance <= 10) {
				Random ra = new Random();
				// Index spans 0 to getNumDiseases()-1, which must match the names list size;
				// nextInt throws if the count is zero.
				int rDiseaseIndex = ra.nextInt(Disease.getNumDiseases());
				String disName = Disease.getDiseasesNames().get(rDiseaseIndex);
				Disease dis = Disease.getDiseaseByName(disName);
				dis.infectPlayer(e.getPlayer());
				e.getPlayer().sendMessage("§cYou've mined an infected block and you've now infected!");
			}
		}
	}
}
