// Stand-in for the Bukkit API: the server that runs now.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
