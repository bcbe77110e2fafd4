/*
 * Shows a temperature stored by Disease: the sender's own with no argument, or the online player
 * named in the first argument.
 */
package me.talnoza.diseasesapi.commands;

import me.talnoza.diseasesapi.diseases.Disease;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TemperatureCommand implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 0) {
			// The value is whatever Disease last stored: 38 to 40 on infection, depending on
			// danger level, and 36 after a cure.
			sender.sendMessage("§c§lTemperature §8- §7Your temperature is §4" + Disease.getTemperature((Player) sender) + "C°§7.");
			return true;
		} else {
			if(args[0] != null) {
				Player p = Bukkit.getServer().getPlayer(args[0]);
				// An unknown or offline name still gets a reply and returns true, so no usage text
				// follows.
				if(p != null && p.isOnline()) {
					sender.sendMessage("§c§lTemperature §8- §4" + p.getName() + "'s §7temperature is §4" + Disease.getTemperature(p) + "C°§7.");
					return true;
				} else {
					sender.sendMessage("§c§lTemperature §8- §4" + args[0] + " §7is not online.");
					return true;
				}
			}
		}
		// Reached only when args[0] is null.
		return false;
	}

}
