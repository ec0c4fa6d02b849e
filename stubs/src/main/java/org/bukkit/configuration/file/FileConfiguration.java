// Stand-in for the Bukkit API: a configuration whose dotted paths are nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	protected final Map<String, Object> root = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		// A null value is stored under the key here, whereas Bukkit's set removes the key instead.
		section.put(keys[keys.length - 1], value);
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean value ? value : def;
	}

	/** Writes the header as "# " comment lines, then the sections; makes the folder when it is missing. */
	public void save(File file) throws IOException {
		StringBuilder text = new StringBuilder();
		if (options.header() != null)
			for (String line : options.header().split("\n"))
				text.append("# ").append(line).append('\n');
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), text + saveToString());
	}

	public abstract String saveToString();
}
