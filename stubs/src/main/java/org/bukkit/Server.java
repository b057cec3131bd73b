// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
// It is also the host: main loads the plug-in that plugin.yml names and reads console lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server is an interface that the server software implements; here it is a class that
 * also holds this host's state and console loop.
 */
public class Server {

	private static final ConsoleCommandSender console = new ConsoleCommandSender();

	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final Set<String> ops = new HashSet<>();
	private final Set<String> denied = new HashSet<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * The holder argument is ignored here, whereas Bukkit's createInventory keeps it as the new
	 * inventory's holder.
	 */
	public Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(title, size);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	// Ops have every permission, other players those that plugin.yml gives by default; "deny" takes one away
	public boolean hasPermission(String player, String permission) {
		return !denied.contains(player + " " + permission) && (ops.contains(player) || defaultPermissions.contains(permission));
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0]);
		// The boolean from onCommand is dropped here; Bukkit's PluginCommand sends the command's
		// usage text from plugin.yml when it returns false.
		if (command == null || command.getExecutor() == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		description.getCommands().keySet().forEach(name -> server.commands.put(name, new PluginCommand()));
		description.getPermissions().forEach((permission, settings) -> {
			if (Boolean.TRUE.equals(settings.get("default")))
				server.defaultPermissions.add(permission);
		});
		JavaPlugin plugin = JavaPlugin.load(description);
		plugin.onLoad();
		plugin.onEnable();

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ", 3);
			switch (words[0]) {
			case "join":
				Player player = new Player(words[1]);
				server.players.put(words[1], player);
				server.pluginManager.callEvent(new PlayerJoinEvent(player));
				break;
			case "op":
				server.ops.add(words[1]);
				break;
			case "deny":
				server.denied.add(words[1] + " " + words[2]);
				break;
			case "as":
				server.dispatch(Bukkit.getPlayer(words[1]), words[2]);
				break;
			case "click":
				Player clicker = Bukkit.getPlayer(words[1]);
				InventoryClickEvent click = new InventoryClickEvent(clicker, clicker.getOpenInventory(), Integer.parseInt(words[2]));
				server.pluginManager.callEvent(click);
				clicker.sendMessage(click.isCancelled() ? "click cancelled" : "click not cancelled");
				break;
			default:
				server.dispatch(console, line);
			}
		}
		server.scheduler.awaitTasks();
		plugin.onDisable();
	}
}
