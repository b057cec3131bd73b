// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		// Null until set, unlike Bukkit, where the owning plug-in is the default executor.
		return executor;
	}
}
