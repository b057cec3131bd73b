// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// An online player: what he gets is printed as [NAME] ...
public class Player implements CommandSender {

	private final String name;
	private Inventory openInventory;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// The UUID an offline-mode server gives the name
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean hasPermission(String permission) {
		return Bukkit.getServer().hasPermission(name, permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("hears " + sound);
	}

	/**
	 * Null when nothing is open, unlike Bukkit, whose open view is never null.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		sendMessage("opens " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null)
				System.out.println("  " + slot + ": " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
		}
	}

	public void closeInventory() {
		openInventory = null;
		sendMessage("closes the inventory");
	}
}
