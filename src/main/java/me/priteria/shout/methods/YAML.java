/*
 * Static helpers that read and write single values in a YAML file through Bukkit's
 * YamlConfiguration. Each call builds a fresh configuration and loads the file, then either reads
 * from it or saves it back, so nothing is cached and every write rewrites the whole file. Load and
 * save errors are swallowed and leave an empty configuration, so reads fall back to null, false or
 * an empty set.
 */
package me.priteria.shout.methods;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Set;

import me.priteria.shout.main.Redirectioner;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class YAML {
  public static void generateYAML(File configFile, String configName) {
    YamlConfiguration yamlConfig = new YamlConfiguration();
    BufferedReader input = new BufferedReader(
        new InputStreamReader(Redirectioner.getPlugin(Redirectioner.class).getResource(configName)));
    try {
      yamlConfig.load(input);
    } catch (IOException | InvalidConfigurationException e) {
    }
    // The bundled resource is copied only when the target file is absent, so edits to an existing
    // file are kept.
    if (!configFile.exists()) {
      try {
        yamlConfig.save(configFile);
      } catch (IOException ignored) {
      }
    }
  }

  public static void createPath(File yamlPath, String newPath) {
    YamlConfiguration configYAML = new YamlConfiguration();
    try {
      configYAML.load(yamlPath);
    } catch (IOException | InvalidConfigurationException ignored) {
    }
    // The check keeps an existing value from being replaced by an empty section.
    if (!configYAML.isSet(newPath)) {
      configYAML.createSection(newPath);
      try {
        configYAML.save(yamlPath);
      } catch (IOException ignored) {
      }
    }
  }

  public static void put(File yamlPath, String path, Object content) {
    YamlConfiguration configYAML = new YamlConfiguration();
    try {
      // A missing file starts from an empty configuration, and the save creates it.
      if (yamlPath.exists()) {
        configYAML.load(yamlPath);
      }
      configYAML.set(path, content);
      configYAML.save(yamlPath);
    } catch (IOException | InvalidConfigurationException ignored) {
    }
  }

  public static Object get(File yamlPath, String path) {
    YamlConfiguration configYAML = new YamlConfiguration();
    try {
      configYAML.load(yamlPath);
    } catch (IOException | InvalidConfigurationException ignored) {
    }
    // String values get '&' codes translated, so "&aHi" comes back with a green colour code. Other
    // types are returned unchanged.
    if (configYAML.get(path) instanceof String) {
      return ChatColor.translateAlternateColorCodes('&', configYAML.getString(path));
    }
    return configYAML.get(path);
  }

  public static Set list(File yamlPath, String configPath) {
    YamlConfiguration yamlConfig = new YamlConfiguration();
    try {
      yamlConfig.load(yamlPath);
    } catch (IOException | InvalidConfigurationException ignored) {
    }
    // A missing section yields an empty set, so callers loop zero times.
    if (yamlConfig.getConfigurationSection(configPath) == null) {
      return Collections.emptySet();
    }
    // getKeys(false) returns only direct children, for example the slot numbers under the items
    // section.
    return yamlConfig.getConfigurationSection(configPath).getKeys(false);
  }

  public static boolean checkPath(File yamlPath, String configPath) {
    YamlConfiguration yamlConfig = new YamlConfiguration();
    try {
      yamlConfig.load(yamlPath);
    } catch (IOException | InvalidConfigurationException ignored) {
    }
    return yamlConfig.isSet(configPath);
  }
}
