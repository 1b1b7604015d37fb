// Stand-in for the Metrics stats client: its outside service can't be had here, so it sends nothing.
package me.net.zenvalix;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public void start() {
		Logger.getLogger("Minecraft").info("[" + plugin.getDescription().getName() + "] Metrics stand-in started: nothing is sent");
	}
}
