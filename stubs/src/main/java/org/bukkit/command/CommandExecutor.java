package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandExecutor. Returning false has the sender shown the command's usage.
 */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
