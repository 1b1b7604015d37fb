// Stand-in for the Bukkit API: the plug-in's base class, given its server, plugin.yml and config by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	/** Called by the stand-in server before onEnable. */
	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new Command(name));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// Bukkit logs a failed save instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit, no defaults come from the jar's config.yml, and a read failure throws instead
	 * of being logged.
	 */
	public void reloadConfig() {
		if (config == null) {
			config = new FileConfiguration();
		}
		try {
			config.load(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
