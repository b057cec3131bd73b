// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.plugin.java;

import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private static JavaPlugin loaded;
	private PluginDescriptionFile description;

	// Creates the main class that plugin.yml names
	public static JavaPlugin load(PluginDescriptionFile description) throws ReflectiveOperationException {
		loaded = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		loaded.description = description;
		return loaded;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(loaded);
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public PluginCommand getCommand(String name) {
		return getServer().getCommand(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
