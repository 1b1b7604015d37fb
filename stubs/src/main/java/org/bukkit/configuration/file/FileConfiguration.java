// Stand-in for the Bukkit API: a YAML config whose dotted paths are nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;
		private String header;

		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}

		public Options header(String header) {
			this.header = header;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// Here a null value stays in the map as a key and is written to the file. In Bukkit,
		// setting a path to null removes the key.
		section.put(keys[keys.length - 1], value);
	}

	/** The value set at the path, or else its default. */
	public Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public int getInt(String path, int def) {
		Object value = find(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Object find(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				if (find(entry.getKey()) == null) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumper).dump(convert(root, true)));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Reads the file again; a missing file gives an empty config. */
	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException {
		root = new LinkedHashMap<String, Object>();
		// Bukkit's load(File) throws FileNotFoundException when the file doesn't exist.
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object loaded = convert(new Yaml().load(reader), false);
				if (loaded instanceof Map) {
					root = (Map<String, Object>) loaded;
				}
			}
		}
	}

	/** Turns ItemStacks into sections marked "==: ItemStack" for the file, or those sections back into ItemStacks. */
	private static Object convert(Object value, boolean toYaml) {
		if (toYaml && value instanceof ItemStack) {
			ItemStack item = (ItemStack) value;
			Map<String, Object> section = new LinkedHashMap<String, Object>();
			section.put("==", "ItemStack");
			section.put("type", item.getType().name());
			section.put("amount", item.getAmount());
			section.put("damage", (int) item.getDurability());
			return section;
		}
		if (value instanceof Map) {
			Map<?, ?> section = (Map<?, ?>) value;
			if (!toYaml && "ItemStack".equals(section.get("=="))) {
				return new ItemStack(Material.valueOf((String) section.get("type")), (Integer) section.get("amount"), ((Integer) section.get("damage")).shortValue());
			}
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> entry : section.entrySet()) {
				map.put(String.valueOf(entry.getKey()), convert(entry.getValue(), toYaml));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object element : (List<?>) value) {
				list.add(convert(element, toYaml));
			}
			return list;
		}
		return value;
	}
}
