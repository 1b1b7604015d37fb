// Stand-in for the Bukkit API: a player's 36 slots, the first one in hand, and a helmet.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack helmet;

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = Arrays.copyOf(items, 36);
	}

	public void clear() {
		contents = new ItemStack[36];
	}

	/**
	 * Slot 0 always counts as the hand here; Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		return contents[0] == null ? new ItemStack(Material.AIR) : contents[0];
	}

	public void setItemInHand(ItemStack item) {
		contents[0] = item;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}
}
