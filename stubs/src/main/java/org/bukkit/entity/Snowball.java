// Stand-in for the Bukkit API: a thrown snowball and who threw it.
package org.bukkit.entity;

public class Snowball implements Entity {
	private final Entity shooter;

	public Snowball(Entity shooter) {
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}
}
