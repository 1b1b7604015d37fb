/*
 * Handles /dpleave. A player with one of the zenvalix permissions who is on the red or blue team
 * is taken off it, loses their kill and death entries, and is sent to the world's spectate point.
 * They also get back the inventory /dpjoin stored in the config. A player on neither team gets no
 * reply.
 */
package me.net.oblafen;

import java.util.List;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandLeave implements CommandExecutor {
	
	paintballmain plugin;
	
	  public CommandLeave (paintballmain instance) {
		    plugin = instance;
		  }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("dpleave"))
		{
			Player player = (Player) sender;
			if(sender.hasPermission("zenvalix.player") || sender.hasPermission("zenvalix.moderator") || sender.hasPermission("zenvalix.admin"))
			{
				if(plugin.redTeam.contains(player))
				{
					plugin.redTeam.remove(player);
					// Kill and death counts are keyed by player name, so removing them here means
					// a player who rejoins starts again with no entries.
					if(plugin.kills.containsKey(player.getName()))
					{
						plugin.kills.remove(player.getName());
					}
					if(plugin.deaths.containsKey(player.getName()))
					{
						plugin.deaths.remove(player.getName());
					}
					// Uses the same <world>.spectate.X/Y/Z keys as /dpjoin, with the world spawn
					// as the fallback for each axis.
					int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "X", player.getWorld().getSpawnLocation().getBlockX());
					int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Y", player.getWorld().getSpawnLocation().getBlockY());
					int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Z", player.getWorld().getSpawnLocation().getBlockZ());
					player.teleport(new Location(player.getWorld(), x, y, z));
					player.sendMessage(plugin.tag + ChatColor.YELLOW + " You just leaved team:" + ChatColor.RED + " Red");
					player.sendMessage(plugin.tag + ChatColor.GREEN + " teleported to spectate location");
					player.sendMessage(plugin.tag + ChatColor.WHITE + " inventory loaded");
					// Clearing first means that if no inventory was stored, the player leaves with
					// nothing rather than keeping game items.
					player.getInventory().clear();
					// restore the inventory stored by /dpjoin
					List<ItemStack> savedInv = (List<ItemStack>) plugin.getConfig().get("Inventories." +player.getName());
					// get returns null when nothing is stored under this name, and then the
					// inventory is left empty.
					if(savedInv != null)
					{
						// The array passed to toArray fixes the element type. For a stored list of
						// two or more slots, a new array of that length is returned; for example,
						// a 36-entry list gives a 36-slot array.
						ItemStack[] inv = savedInv.toArray(new ItemStack[] {new ItemStack(Material.AIR, 1) });
						player.getInventory().setContents(inv);
					}
				}
				// Checked separately from red, with the same steps applied to the blue list.
				if(plugin.blueTeam.contains(player))
				{
					plugin.blueTeam.remove(player);
					if(plugin.kills.containsKey(player.getName()))
					{
						plugin.kills.remove(player.getName());
					}
					if(plugin.deaths.containsKey(player.getName()))
					{
						plugin.deaths.remove(player.getName());
					}
					int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "X", player.getWorld().getSpawnLocation().getBlockX());
					int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Y", player.getWorld().getSpawnLocation().getBlockY());
					int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Z", player.getWorld().getSpawnLocation().getBlockZ());
					player.teleport(new Location(player.getWorld(), x, y, z));
					player.sendMessage(plugin.tag + ChatColor.YELLOW + " You just leaved team:" + ChatColor.BLUE + " Blue");
					player.sendMessage(plugin.tag + ChatColor.GREEN + " teleported to spectate location");
					player.sendMessage(plugin.tag + " inventory loaded");
					player.getInventory().clear();
					List<ItemStack> savedInv = (List<ItemStack>) plugin.getConfig().get("Inventories." +player.getName());
					if(savedInv != null)
					{
						ItemStack[] inv = savedInv.toArray(new ItemStack[] {new ItemStack(Material.AIR, 1) });
						player.getInventory().setContents(inv);
					}
				}
			}
			
		}
		return false;
	}

}
