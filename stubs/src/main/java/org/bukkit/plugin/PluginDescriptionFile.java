// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// A plug-in's plugin.yml
@SuppressWarnings("unchecked")
public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public Map<String, Object> getCommands() {
		return (Map<String, Object>) yaml.get("commands");
	}

	public Map<String, Map<String, Object>> getPermissions() {
		return (Map<String, Map<String, Object>>) yaml.get("permissions");
	}
}
