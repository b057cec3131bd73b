// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.command;

// The server's console: it has every permission and prints what it is sent as it is
public class ConsoleCommandSender implements CommandSender {

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
