// Stand-in for the Bukkit API, written for this project: no registry here serves the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

// A YAML document read and written through SnakeYAML, its values reached by dotted paths ("a.b.c")
@SuppressWarnings("unchecked")
public class YamlConfiguration {

	private Map<String, Object> root;

	public YamlConfiguration() {
		this(new LinkedHashMap<>());
	}

	private YamlConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		Object document;
		try {
			document = new Yaml().load(reader);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (document != null && !(document instanceof Map))
			throw new InvalidConfigurationException("not a YAML mapping");
		root = document == null ? new LinkedHashMap<>() : (Map<String, Object>) keysAsStrings(document);
	}

	// Keys are read as strings, as paths name them: "0", not 0
	private static Object keysAsStrings(Object value) {
		if (!(value instanceof Map))
			return value;
		Map<String, Object> map = new LinkedHashMap<>();
		((Map<?, ?>) value).forEach((key, child) -> map.put(String.valueOf(key), keysAsStrings(child)));
		return map;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		}
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean isSet(String path) {
		return get(path) != null;
	}

	// Sets the value, making the sections on the path that are missing
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	/**
	 * Returns nothing here; Bukkit's createSection returns the new section.
	 */
	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	public YamlConfiguration getConfigurationSection(String path) {
		Object section = get(path);
		return section instanceof Map ? new YamlConfiguration((Map<String, Object>) section) : null;
	}

	/**
	 * deep is ignored, so only top-level keys come back, and the map's live key set is returned;
	 * Bukkit's getKeys(true) also lists nested paths and returns a new set.
	 */
	public Set<String> getKeys(boolean deep) {
		return root.keySet();
	}
}
