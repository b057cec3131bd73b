// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.inventory;

public class Inventory {

	private final String name;
	private final ItemStack[] items;

	public Inventory(String name, int size) {
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
}
