/*
 * Builds and reads an inventory layout stored in a YAML file, where each slot index is a key under
 * "items." holding a material, a sound, a name and a lore. createInventory writes default entries
 * for every slot, and asignInventory turns those entries into item stacks placed in the inventory.
 * compareItem and itemSound match an item back to an entry by type, display name and joined lore.
 * Every read and write goes through YAML, which reopens the file each time, so no state is held
 * between calls.
 */
package me.priteria.shout.methods;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Inventories {

  // CREAR INVENTARIO ============================================
  public static void createInventory(Inventory inventory, File inventoryYML) {
    int size = inventory.getSize();
    for (int i = 0; i < size; i++) {
      // createPath adds the key only if it is unset, but the put that follows always writes, so
      // each call resets every slot to these defaults.
      YAML.createPath(inventoryYML, "items." + i + ".item");
      YAML.put(inventoryYML, "items." + i + ".item", Material.PAPER.toString());
      YAML.createPath(inventoryYML, "items." + i + ".sound");
      // Slot i takes the i-th declared Sound constant as its default, so slot 0 gets the first
      // constant.
      YAML.put(inventoryYML, "items." + i + ".sound", Sound.values()[i].toString());
      YAML.createPath(inventoryYML, "items." + i + ".name");
      YAML.put(inventoryYML, "items." + i + ".name", "name" + i);
      YAML.createPath(inventoryYML, "items." + i + ".lore");
      YAML.put(inventoryYML, "items." + i + ".lore", "lore" + i);
    }
  }

  // ASIGNAR AL INVENTARIO =======================================
  public static void asignInventory(Inventory inventory, File inventoryYML) {
    for (Object i : YAML.list(inventoryYML, "items.")) {
      ItemStack item =
          new ItemStack(Material.valueOf(YAML.get(inventoryYML, "items." + i + ".item").toString()));
      ItemMeta meta = item.getItemMeta();
      // YAML.get has already turned '&' colour codes into section-sign codes, so the display name
      // carries real colours.
      meta.setDisplayName(YAML.get(inventoryYML, "items." + i + ".name").toString());
      // The stored lore is a single string, so it becomes a one-line lore list.
      meta.setLore(Arrays.asList(YAML.get(inventoryYML, "items." + i + ".lore").toString()));
      item.setItemMeta(meta);
      // Quotes are stripped before parsing, so a key such as '5' still yields slot 5.
      inventory.setItem(Integer.parseInt(((String) i).replaceAll("'", "")), item);
    }
  }

  public static boolean compareItem(ItemStack item, File inventoryYML) {
    // Items with no meta or no lore can never match an entry.
    if (item == null || item.getItemMeta() == null || item.getItemMeta().getLore() == null) {
      return false;
    }
    StringBuilder str = new StringBuilder();
    for (int i = 0; i < item.getItemMeta().getLore().toArray().length; i++) {
      // Lore lines are joined with no separator, so lines "a" and "b" become "ab". A one-line lore
      // written by asignInventory equals the stored string again.
      str.append(item.getItemMeta().getLore().toArray()[i]).append("");
    }
    String type = item.getType().toString();
    String name = item.getItemMeta().getDisplayName();
    String lore = str.toString().trim();
    for (Object i : YAML.list(inventoryYML, "items.")) {
      // Stored values come back with colour codes translated, so they compare equal to what
      // asignInventory set. The first matching entry wins.
      if (type.equals(YAML.get(inventoryYML, "items." + i + ".item"))
          && name.equals(YAML.get(inventoryYML, "items." + i + ".name"))
          && lore.equals(YAML.get(inventoryYML, "items." + i + ".lore"))) {
        return true;
      }
    }
    return false;
  }

  public static String itemSound(ItemStack item, File inventoryYML) {
    StringBuilder str = new StringBuilder();
    // Unlike compareItem, this method does not check for null meta or lore, so it expects an item
    // that compareItem has already accepted.
    for (int i = 0; i < item.getItemMeta().getLore().toArray().length; i++) {
      str.append(item.getItemMeta().getLore().toArray()[i]).append("");
    }
    String type = item.getType().toString();
    String name = item.getItemMeta().getDisplayName();
    String lore = str.toString().trim();
    for (Object i : YAML.list(inventoryYML, "items.")) {
      if (type.equals(YAML.get(inventoryYML, "items." + i + ".item"))
          && name.equals(YAML.get(inventoryYML, "items." + i + ".name"))
          && lore.equals(YAML.get(inventoryYML, "items." + i + ".lore"))) {
        return (String) YAML.get(inventoryYML, "items." + i + ".sound");
      }
    }
    // Returns null when no entry matches the item.
    return null;
  }

}
