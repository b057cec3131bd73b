/*
 * Fetches the latest version text for one resource from an update address and compares it with the
 * running plug-in's version. The constructor does the whole check once, and the getters only
 * report its outcome and the fetched text.
 */
package me.priteria.shout.methods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import me.priteria.shout.main.Redirectioner;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {

  public enum UpdateResult {
    NO_UPDATE, UPDATE_AVAILABLE, FAIL_SPIGOT
  }

  /**
   * Stays FAIL_SPIGOT when the request throws or the first line is missing or empty.
   */
  private UpdateResult result = UpdateResult.FAIL_SPIGOT;
  private String version;

  // Asks the update address (updater.url in console.yml) for the resource's latest version
  public Updater(JavaPlugin plugin, int resourceId) {
    String address = YAML.get(Redirectioner.consoleYML, "updater.url").toString() + resourceId;
    try (BufferedReader input =
        new BufferedReader(new InputStreamReader(new URL(address).openStream()))) {
      version = input.readLine();
    } catch (IOException ignored) {
    }
    // Plain string equality, so "1.0" against "1.0.0" counts as an update.
    if (version != null && !version.isEmpty()) {
      result = version.equals(plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE
          : UpdateResult.UPDATE_AVAILABLE;
    }
  }

  public UpdateResult getResult() {
    return result;
  }

  public String getVersion() {
    return version;
  }
}
