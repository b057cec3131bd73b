// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
