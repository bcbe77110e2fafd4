/*
 * Lets an infected player pass their current disease to every other online player within two
 * blocks, and messages both players for each one reached. The disease comes from
 * Disease.getDiseaseByPlayer, and each target goes through infectPlayer, which maps them to this
 * disease and restarts their timed effects.
 */
package me.talnoza.diseasesapi.commands;

import me.talnoza.diseasesapi.diseases.Disease;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoughCommand implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player) sender;
		
		double maxDist = 2.0;
		// Set once any player is in range, so the "nobody next to you" reply appears only when the
		// loop reached no one.
		boolean found = false;
		
		Disease d = Disease.getDiseaseByPlayer(p);
		
		// A player mapped to no disease gets the not-infected reply instead.
		if(d != null) {
			for(Player other : Bukkit.getOnlinePlayers()) {
				
				// Distance is in blocks, so 2.0 reaches other players at most two blocks away.
				if(other != p && other.getLocation().distance(p.getLocation()) <= maxDist) {
					p.sendMessage("§c§lInfected! §7You coughed on §4" + other.getName() + " §7and he's now infected!");
					other.sendMessage("§c§lInfected! §4" + p.getName() + " §7coughed on you and you're now infected with §4" + d.getDiseaseName() + "§7.");
					found = true;
					d.infectPlayer(other);
				}
			}
			
			if(!found) {
				sender.sendMessage("§cThere is nobody next to you!");
			}
		} else {
			p.sendMessage("§cYou're not infected!");
		}
		
		// Returns true on every path, so Bukkit never adds the command's usage text.
		return true;
	}

}
