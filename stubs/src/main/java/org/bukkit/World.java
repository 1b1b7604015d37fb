// Stand-in for the Bukkit API: a world with a name and a spawn point.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// Fixed here. Bukkit returns the world's own spawn point.
		return new Location(this, 0, 64, 0);
	}
}
