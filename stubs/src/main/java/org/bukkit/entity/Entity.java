// Stand-in for the Bukkit API: anything that a hit is between.
package org.bukkit.entity;

public interface Entity {
}
