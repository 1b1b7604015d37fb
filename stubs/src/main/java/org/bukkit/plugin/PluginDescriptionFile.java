// Stand-in for the Bukkit API: plugin.yml as read by the stand-in server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) {
		// The YAML is read without the name, version and main checks that make Bukkit throw
		// InvalidDescriptionException.
		yml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.get("commands");
	}

	/** The permission's default in plugin.yml: true, false, op, or null when it isn't named. */
	public Object getPermissionDefault(String node) {
		Map<?, ?> permission = (Map<?, ?>) ((Map<?, ?>) yml.get("permissions")).get(node);
		return permission == null ? null : permission.get("default");
	}
}
