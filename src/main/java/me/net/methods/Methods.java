/*
 * Puts a team's wool in a player's helmet slot and replaces any helmet already there. Nothing else
 * about the player changes, and neither method reads the stored plugin reference.
 */
package me.net.methods;

import me.net.zenvalix.paintballmain;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Team helpers for /dpjoin. The wool helmet is a player's team mark: data value 11 for blue, 14
 * for red.
 */
public class Methods {

	paintballmain plugin;

	public Methods(paintballmain instance) {
		plugin = instance;
	}

	public void joinBlue(Player player) {
		player.getInventory().setHelmet(new ItemStack(Material.WOOL, 1, (short) 11));
	}

	public void joinRed(Player player) {
		player.getInventory().setHelmet(new ItemStack(Material.WOOL, 1, (short) 14));
	}
}
