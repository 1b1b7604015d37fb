// Stand-in for the Bukkit API: the materials the plug-in names, and a few to hold.
package org.bukkit;

public enum Material {
	AIR, WOOD_AXE, WOOL, STONE, BOW
}
