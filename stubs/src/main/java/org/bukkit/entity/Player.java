// Stand-in for the Bukkit API: a connected player, kept in memory by the stand-in server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, Entity {
	private final Server server;
	private final String name;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	/** What the player was told, colour codes stripped. */
	public final List<String> messages = new ArrayList<String>();

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
		this.location = server.getWorlds().get(0).getSpawnLocation();
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(ChatColor.stripColor(message));
		server.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public boolean hasPermission(String node) {
		// Here operators get every node. In Bukkit, a node whose default is false stays off for
		// operators too.
		return op || "true".equals(String.valueOf(server.getPlugin().getDescription().getPermissionDefault(node)));
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * Does nothing here. Bukkit sends the inventory to the client again.
	 */
	public void updateInventory() {
	}

	public Snowball launchProjectile(Class<Snowball> type) {
		server.out.println(name + " launched a snowball");
		return new Snowball(this);
	}

	@Override
	public String toString() {
		List<ItemStack> items = new ArrayList<ItemStack>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) {
				items.add(item);
			}
		}
		return name + " at " + location + ", " + gameMode + ", hand " + getItemInHand() + ", helmet " + inventory.getHelmet() + ", inventory " + items;
	}
}
