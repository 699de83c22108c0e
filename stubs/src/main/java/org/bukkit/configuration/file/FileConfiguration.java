// Stand-in for the server API: a tree of values addressed by dotted paths, saved as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	protected Map<String, Object> root = new LinkedHashMap<>();

	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	/** A Location is stored as a section with its world name and coordinates. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		if (value instanceof Location l) {
			value = Map.of("world", l.getWorld().getName(), "x", l.getX(), "y", l.getY(), "z", l.getZ());
		}
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			node = (Map<String, Object>) node.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		node.put(keys[keys.length - 1], value);
	}

	/** Null only when nothing is at the path; a section gives its text form. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public Location getLocation(String path) {
		if (!(get(path) instanceof Map<?, ?> s) || s.get("world") == null) {
			return null;
		}
		return new Location(Bukkit.getServer().getWorld(s.get("world").toString()), (Double) s.get("x"),
				(Double) s.get("y"), (Double) s.get("z"));
	}

	/** Only the top-level keys: the plugin asks for no deeper ones. */
	public Set<String> getKeys(boolean deep) {
		return root.keySet();
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
}
