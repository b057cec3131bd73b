// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit;

public enum Sound {
	NOTE_PLING, LEVEL_UP, ORB_PICKUP, CLICK, NOTE_BASS, NOTE_PIANO, CHICKEN_EGG_POP, ANVIL_LAND, CAT_MEOW,
	DOOR_OPEN, DOOR_CLOSE, FIZZ, GLASS, EXPLODE, BURP, ITEM_PICKUP, SUCCESSFUL_HIT, VILLAGER_YES
}
