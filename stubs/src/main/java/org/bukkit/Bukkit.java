// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Exact names only, unlike Bukkit, which also matches the start of a name.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name);
	}
}
