/*
 * Works like the cough command but reaches three blocks: an infected player passes their current
 * disease to every other online player in range, and both players are messaged for each target.
 */
package me.talnoza.diseasesapi.commands;

import me.talnoza.diseasesapi.diseases.Disease;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SneezeCommand implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player) sender;
		
		double maxDist = 3.0;
		// Set once any player is in range, so the "nobody next to you" reply appears only when no
		// one was reached.
		boolean found = false;
		
		Disease d = Disease.getDiseaseByPlayer(p);
		
		// A player mapped to no disease gets the not-infected reply instead.
		if(d != null) {
			for(Player other : Bukkit.getOnlinePlayers()) {
				
				// Distance is in blocks, so 3.0 reaches other players at most three blocks away.
				if(other != p && other.getLocation().distance(p.getLocation()) <= maxDist) {
					p.sendMessage("§c§lInfected! §7You sneezed on §4" + other.getName() + " §7and he's now infected!");
					other.sendMessage("§c§lInfected! §4" + p.getName() + " §7sneezed on you and you're now infected with §4" + d.getDiseaseName() + "§7.");
					found = true;
					// Players who already have a disease are moved over to the sneezer's disease,
					// with their health and task reset.
					d.infectPlayer(other);
				}
			}
			
			if(!found) {
				sender.sendMessage("§cThere is nobody next to you!");
			}
		} else {
			p.sendMessage("§cYou're not infected!");
		}
		
		// Always true, so Bukkit never adds usage text.
		return true;
	}

}
