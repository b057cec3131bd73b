/*
 * Listens for player joins and inventory clicks. On join it makes sure the player's folder and
 * sounds.yml exist, and seeds a new file with default sounds from players.yml. When the updater is
 * enabled, players with the updater permission are told the result of the update check. A click on
 * a recognised item in either sound inventory stores that item's sound in the clicker's sounds.yml
 * if the slot's permission is held, and the click is always cancelled; the shout commands read
 * these files.
 */
package me.priteria.shout.main;

import java.io.File;
import java.io.IOException;

import me.priteria.shout.methods.Inventories;
import me.priteria.shout.methods.YAML;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class EventRegister implements Listener {
	
	File consoleYML = Redirectioner.consoleYML;
	File playersYML = Redirectioner.playersYML;
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player joiner = event.getPlayer();
		File playerFolder = new File(Redirectioner.playersFolder + File.separator + joiner.getUniqueId());
		File playerSounds = new File(playerFolder + File.separator + "sounds.yml");
		
		// The mkdir result is ignored, so an existing folder is simply kept.
		playerFolder.mkdir();
		
		try {
			// createNewFile is true only for a new file, so defaults are written once and later
			// choices survive rejoining.
			if (playerSounds.createNewFile()) {
				YAML.createPath(playerSounds, "sounds.shout");
				YAML.put(playerSounds, "sounds.shout", YAML.get(playersYML, "shoutsound.shout.default").toString());
				YAML.createPath(playerSounds, "sounds.shoutall");
				YAML.put(playerSounds, "sounds.shoutall", YAML.get(playersYML, "shoutsound.shoutall.default").toString());
			}
		} catch (IOException e) {}
		
		// updateavailable is set by the asynchronous check; until that finishes it is false and
		// the "updated" text is shown.
		if (joiner.hasPermission("s.updater")) {
			if ((boolean) YAML.get(consoleYML, "updater.enabled")) {
				// Players get "%p" blanked, while the console versions of these messages carry the
				// prefix.
				if (Redirectioner.updateavailable)
					joiner.sendMessage(YAML.get(consoleYML, "updater.available").toString()
							.replaceAll("%p", "")
							.replaceAll("%v", Redirectioner.version));
				else
					joiner.sendMessage(YAML.get(consoleYML, "updater.updated").toString()
							.replaceAll("%p", ""));
			}
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent event) {
		// Clicks outside any inventory have no clicked inventory
		if (event.getClickedInventory() == null)
			return;
		// This is the same per-player path the join handler creates.
		File playerSounds = new File(Redirectioner.playersFolder + File.separator + event.getWhoClicked().getUniqueId() + File.separator + "sounds.yml");
		// The inventory is recognised by its title and the item by comparison with the layout
		// file; other clicks are left untouched.
		if (event.getClickedInventory().getName().equals(YAML.get(playersYML, "shoutsound.shout.inventoryname").toString()) && Inventories.compareItem(event.getCurrentItem(), Redirectioner.inventoryShoutYML)) {
			// The permission ends with the slot index, so slot 3 needs "s.sound.shout.3".
			if (event.getWhoClicked().hasPermission("s.sound.shout." + event.getSlot())) {
				YAML.put(playerSounds, "sounds.shout", Inventories.itemSound(event.getCurrentItem(), Redirectioner.inventoryShoutYML));
				event.getWhoClicked().closeInventory();
			}
			// The click is cancelled with or without permission, so the item cannot be taken out.
			event.setCancelled(true);
		} else if (event.getClickedInventory().getName().equals(YAML.get(playersYML, "shoutsound.shoutall.inventoryname").toString()) && Inventories.compareItem(event.getCurrentItem(), Redirectioner.inventoryShoutAllYML)) {
			if (event.getWhoClicked().hasPermission("s.sound.shoutall." + event.getSlot())) {
				YAML.put(playerSounds, "sounds.shoutall", Inventories.itemSound(event.getCurrentItem(), Redirectioner.inventoryShoutAllYML));
				event.getWhoClicked().closeInventory();
			}
			event.setCancelled(true);
		}
	}
	
}
