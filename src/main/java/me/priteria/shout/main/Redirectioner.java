/*
 * Plugin entry point that holds the static state shared by the commands and the listener: file
 * paths under plugins/nShout, the message prefix, both sound inventories and the update flag.
 * onLoad writes the config files, reads the prefix and builds both inventories from their layout
 * files. onEnable registers the three commands and the listener, then schedules an asynchronous
 * update check if it is enabled. The commands and listener read prefix and the inventories when
 * they run, so onLoad must have set them first.
 */
package me.priteria.shout.main;

import java.io.File;
import java.io.IOException;

import me.priteria.shout.actions.ActionsShout;
import me.priteria.shout.actions.ActionsShoutAll;
import me.priteria.shout.actions.ActionsShoutSound;
import me.priteria.shout.methods.Inventories;
import me.priteria.shout.methods.Updater;
import me.priteria.shout.methods.YAML;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Redirectioner extends JavaPlugin {
	
	/**
	 * This runs at class initialisation, so a server must already be available.
	 */
	public static ConsoleCommandSender csender = Bukkit.getServer().getConsoleSender();
	
	/**
	 * The path is relative to the server's working directory.
	 */
	public static final File pluginFolder = new File("plugins" + File.separator + "nShout");
	public static final File playersFolder = new File(pluginFolder + File.separator + "Players");
	
	public static final File consoleYML = new File(pluginFolder + File.separator + "console.yml");
	public static final File playersYML = new File(pluginFolder + File.separator + "players.yml");
	public static final File inventoryShoutYML = new File(pluginFolder + File.separator + "inventoryShout.yml");
	public static final File inventoryShoutAllYML = new File(pluginFolder + File.separator + "inventoryShoutAll.yml");
	
	public static String version, prefix;
	
	public static Inventory inventoryShout;
	public static Inventory inventoryShoutAll;
	
	/**
	 * This is volatile because the asynchronous check writes it while join events read it on the
	 * main thread.
	 */
	public static volatile boolean updateavailable;
	
	public void checkUpdate() {
		Updater updater = new Updater(this, 14003);
		Updater.UpdateResult result = updater.getResult();
		switch (result) {
		case NO_UPDATE:
			csender.sendMessage(YAML.get(consoleYML, "updater.updated").toString()
					.replaceAll("%p", prefix));
			updateavailable = false;
			break;
		case UPDATE_AVAILABLE:
			csender.sendMessage(YAML.get(consoleYML, "updater.available").toString()
					.replaceAll("%p", prefix)
					.replaceAll("%v", updater.getVersion()));
			version = updater.getVersion();
			updateavailable = true;
			break;
		case FAIL_SPIGOT:
			csender.sendMessage(YAML.get(consoleYML, "updater.error").toString()
					.replaceAll("%p", prefix));
			updateavailable = false;
			break;
		// Other results leave updateavailable and version unchanged.
		default:
			break;
		}
	}
	
	@Override
	public void onLoad() {
		// mkdirs also creates pluginFolder, which the yml files below need.
		playersFolder.mkdirs();

		// These files must exist before any YAML.get below reads them.
		YAML.generateYAML(consoleYML, "console.yml");
		YAML.generateYAML(playersYML, "players.yml");
		
		prefix = YAML.get(consoleYML, "prefix").toString();
		
		// The size is parsed from text, and Bukkit rejects chest sizes that are not multiples of
		// 9; for example 27 gives three rows.
		inventoryShout = Bukkit.getServer().createInventory(null, Integer.parseInt(YAML.get(playersYML, "shoutsound.shout.inventorysize").toString()), YAML.get(playersYML, "shoutsound.shout.inventoryname").toString());
		inventoryShoutAll = Bukkit.getServer().createInventory(null, Integer.parseInt(YAML.get(playersYML, "shoutsound.shoutall.inventorysize").toString()), YAML.get(playersYML, "shoutsound.shoutall.inventoryname").toString());
		
		try {
			// Inventories.createInventory runs only when the layout file is new, while
			// asignInventory runs on every load.
			if (inventoryShoutYML.createNewFile())
				Inventories.createInventory(inventoryShout, inventoryShoutYML);
			if (inventoryShoutAllYML.createNewFile())
				Inventories.createInventory(inventoryShoutAll, inventoryShoutAllYML);
		} catch (IOException e) {}
		
		Inventories.asignInventory(inventoryShout, inventoryShoutYML);
		Inventories.asignInventory(inventoryShoutAll, inventoryShoutAllYML);
		
		csender.sendMessage(YAML.get(consoleYML, "onLoad").toString().replaceAll("%p", prefix));
	}
	
	@Override
	public void onEnable() {
		csender.sendMessage(YAML.get(consoleYML, "onEnable").toString().replaceAll("%p", prefix));
		
		// getCommand returns null for a command missing from plugin.yml, which would throw here.
		getCommand("shout").setExecutor(new ActionsShout());
		getCommand("shoutall").setExecutor(new ActionsShoutAll());
		getCommand("shoutsound").setExecutor(new ActionsShoutSound());
		
		Bukkit.getServer().getPluginManager().registerEvents(new EventRegister(), this);		
		
		//ASYNCHRONOUS TASK
		if ((boolean) YAML.get(consoleYML, "updater.enabled"))
			getServer().getScheduler().runTaskLaterAsynchronously(this, () -> checkUpdate(), 20);
	}
	
	@Override
	public void onDisable() {
		// This uses the prefix read in onLoad.
		csender.sendMessage(YAML.get(consoleYML, "onDisable").toString().replaceAll("%p", prefix));
	}
	
}
