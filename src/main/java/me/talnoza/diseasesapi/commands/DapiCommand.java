/*
 * Handles the /dapi admin command. With no arguments it prints help; otherwise the first argument
 * selects infect, forcecure, diseaselist or infectlist, matched without regard to case. Each
 * branch checks its own permission, then the argument count, then looks up the player and disease
 * through Bukkit and Disease before it changes anything. Infect and forcecure call
 * Disease.infectPlayer and uninfectPlayer, and the list branches read Disease's shared registries.
 * Success returns true; a failed lookup returns false at once, while a missing argument or a
 * denied permission falls through to the final false.
 */
package me.talnoza.diseasesapi.commands;

import me.talnoza.diseasesapi.diseases.Disease;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DapiCommand implements CommandExecutor{
	
	/**
	 * Shared replies for a denied permission and for a failed player or disease lookup.
	 */
	String noPerm = "§c§lDiseasesAPI §8- §7You do not have permission to execute this command.";
	String notFound = "§c§lDiseasesAPI §8- §7That player is not online or that disease does not exist.";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//If it is /dapi
		if(args.length == 0) {
			// The help text checks diseasesapi.help, while the subcommands check dapi.* nodes, so
			// the two need separate grants.
			if(sender.hasPermission("diseasesapi.help")) {
				sender.sendMessage("§8§l§m----------==[§c§lDiseasesAPI§8§l§m]==----------§7§o"
						+ "List of Commands §8* §c/dapi infect (Player) (Disease) §7| §cInstantly infect a player §8- §4dapi.forceinfect"
						+ "§8* §c/dapi forcecure (Player) (Disease) §7| §cInstantly cure a player §8- §4dapi.forcecure"
						+ "§8* §c/dapi diseaselist §7| §cShow a list of diseases. §8- §4dapi.list"
						+ "§8* §c/dapi infectlist (Disease) §7| §cShow a list of infected players. §8- §4dapi.infectlist"
						+ "§8* §c/temperature [Player] §7| §cShow your or a player's temperature. "
						+ "§7I'm working on more commands"
						+ "§8§l§m------------------------------------"
						);
				return true;
			} else {
				sender.sendMessage(noPerm);
			}
		} else {//If it isn't
			if(args[0].equalsIgnoreCase("infect")) {//If it is /dapi infect (Player) (Disease)
				if(sender.hasPermission("dapi.forceinfect")) {
					// args[1] is the player and args[2] the disease: "/dapi infect <player>
					// <disease>" has length 3 and reaches the lookups, while "/dapi infect
					// <player>" gets the "specify a disease" reply.
					if(args.length > 1) {
						if(args.length > 2) {
							// Disease names are exact map keys, so unlike the subcommand word they
							// must match the registered name's case.
							Disease d = Disease.getDiseaseByName(args[2]);
							Player p = Bukkit.getServer().getPlayer(args[1]);
							// A failed lookup returns false, which also makes Bukkit show the
							// command's usage text.
							if(p == null || d == null) {
								sender.sendMessage(notFound);
								return false;
							}
							String pName = p.getName();
							String sName = sender.getName();
							// Works even if the player already has a disease: infectPlayer maps
							// them to this one, resets disease health and restarts their effect
							// task.
							d.infectPlayer(p);
							sender.sendMessage("§c§lDiseasesAPI §8- §7You have infected §4" + pName + "§7.");
							p.sendMessage("§c§lDiseasesAPI §8- §7You have been infected from §4" + sName + "§7.");
							return true;
						} else {
							sender.sendMessage("§c§lDiseasesAPI §8- §7Please specify a disease.");
						}
					} else {
						sender.sendMessage("§c§lDiseasesAPI §8- §7Please specify a player.");
					}
				} else {
					sender.sendMessage(noPerm);
				}
			} else if(args[0].equalsIgnoreCase("forcecure")) {//If it is /dapi forcecure (Player) (Disease)
				if(sender.hasPermission("dapi.forcecure")) {
					if(args.length > 1) {
						if(args.length > 2) {
							Disease d = Disease.getDiseaseByName(args[2]);
							Player p = Bukkit.getServer().getPlayer(args[1]);
							if(p == null || d == null) {
								sender.sendMessage(notFound);
								return false;
							}
							String pName = p.getName();
							String sName = sender.getName();
							// uninfectPlayer stops the task only when the player is mapped to this
							// disease, but it always sets the temperature to 36 and fires the
							// cured event.
							d.uninfectPlayer(p);
							sender.sendMessage("§c§lDiseasesAPI §8- §7You have instantly cured §4" + pName + "§7.");
							p.sendMessage("§c§lDiseasesAPI §8- §7You have been instantly cured from §4" + sName + "§7.");
							return true;
						} else {
							sender.sendMessage("§c§lDiseasesAPI §8- §7Please specify a disease.");
						}
					} else {
						sender.sendMessage("§c§lDiseasesAPI §8- §7Please specify a player.");
					}
				} else {
					sender.sendMessage(noPerm);
				}
			} else if(args[0].equalsIgnoreCase("diseaselist")) {//If it is /dapi diseaselist
				if(sender.hasPermission("dapi.list")) {
					// The count is the size of the list that setDiseaseName fills.
					sender.sendMessage("§c§lDiseases List:" + "\n" + "§cNum Diseases §7" + Disease.getNumDiseases());
					// Each name goes out as its own message, with a comma after every entry, the
					// last included.
					for(Disease d : Disease.getDiseases()) {
						sender.sendMessage("§c" + d.getDiseaseName() + "§7,");
					}
					return true;
				} else {
					sender.sendMessage(noPerm);
				}
			} else if(args[0].equalsIgnoreCase("infectlist")) {//If it is /dapi infectlist (Disease)
				if(sender.hasPermission("dapi.infectlist")) {
					if(args.length > 1) {
						// Here args[1] is the disease, because this subcommand takes no player.
						Disease d = Disease.getDiseaseByName(args[1]);
						if(d == null) {
							sender.sendMessage("§c§lDiseasesAPI §8- §7That disease does not exist.");
							return false;
						}
						sender.sendMessage("§c§lInfected Players list:" + "\n"
								+ "§cDisease §7" + d.getDiseaseName()
								+ "\n "
								+ "§cNum infected Players §7" + d.getNumInfectedPlayers());
						// Names come from the disease's own list, which loses an entry only
						// through uninfectPlayer or removeInfectedPlayer.
						for(String p : d.getInfectedPlayersNames()) {
							sender.sendMessage("§c" + p + "§7,");
						}
						return true;
					} else {
						sender.sendMessage("§c§lDiseasesAPI §8- §7Please specify a disease.");
					}
				} else {
					sender.sendMessage(noPerm);
				}
			}
		}
		
		// Reached after a denied permission, a missing argument or an unknown subcommand; false
		// also makes Bukkit show the usage text.
		return false;
	}
}
