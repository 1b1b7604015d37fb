/*
 * Handles /dpjoin blue|red. A player with any of the three zenvalix permissions who is on neither
 * team is added to the chosen team list on the plugin and moved to a location from the config.
 * Which location depends on whether plugin.start holds plugin.startString: before that the player
 * goes to the world's spectate point, after it to the team's own spawn. In both phases the current
 * inventory is written to the config under Inventories.<player name> and saved to disk before
 * anything in it changes; /dpleave reads that list back. Players already on a team only get a
 * message telling them to use /dpleave first.
 */
package me.net.oblafen;

import java.util.Arrays;
import java.util.List;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandJoin implements CommandExecutor {
	
	/**
	 * Shared plugin instance. The team lists, start map, config and message tag read here all live
	 * on it, so the other commands see the same state.
	 */
	paintballmain plugin;
	
	  public CommandJoin (paintballmain instance) {
		    plugin = instance;
		  }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("dpjoin"))
		{
			// Any one of the admin, player or moderator permissions is enough. Without one the
			// command does nothing and sends no message.
			if(sender.hasPermission("zenvalix.admin") || sender.hasPermission("zenvalix.player") || sender.hasPermission("zenvalix.moderator"))
			{
				// before the game starts players wait at the spectate location
				if(plugin.start.containsKey(plugin.startString) == false)
				{
				// Only a single argument is acted on, compared case-insensitively. So "/dpjoin
				// BLUE" works, but "/dpjoin blue x" or no argument falls through with no reply.
				if(args.length == 1 && args[0].equalsIgnoreCase("blue"))
				{
					Player player = (Player)sender;
					// Checking both lists keeps a player from being added to a second team while
					// still on the first.
					if(!plugin.blueTeam.contains(player) && !plugin.redTeam.contains(player))
					{
						player.sendMessage(plugin.tag + ChatColor.YELLOW +" You just joined team:" + ChatColor.BLUE + " Blue");
						player.sendMessage(plugin.tag + ChatColor.RED +" if you want to quit paintball do " + ChatColor.BLUE +"/dpleave");
						player.sendMessage(plugin.tag + ChatColor.GOLD +" if everyone is ready do:" + ChatColor.YELLOW +" /dpstart");
						plugin.blueTeam.add(player);
						plugin.Methods.joinBlue(player);
						// Coordinates come from keys built as <world>.spectate.X/Y/Z, as written
						// by /dpsetspectate. For example, in world "arena" the key is
						// "arena.spectate.X", and if it was never set, getInt falls back to the
						// world spawn's block X.
						int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "X", player.getWorld().getSpawnLocation().getBlockX());
						int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Y", player.getWorld().getSpawnLocation().getBlockY());
						int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Z", player.getWorld().getSpawnLocation().getBlockZ());
						// The Location is built from whole block numbers, so the player lands on
						// the block's corner rather than its centre.
						player.teleport(new Location(player.getWorld(), x, y, z));
						player.setGameMode(GameMode.SURVIVAL);
						// stored so /dpleave can give it back, before the axe is handed out
						ItemStack[] inv =  player.getInventory().getContents();
						List<ItemStack> invList = Arrays.asList(inv);
						plugin.getConfig().set("Inventories." + player.getName(), invList);
						plugin.saveConfig();
						// setItemInHand replaces only the held slot, so the rest of the inventory
						// stays with the player during the waiting phase.
						player.getInventory().setItemInHand(new ItemStack(Material.WOOD_AXE));
						// Sends the changed slot to the client so the axe shows up straight away.
						player.updateInventory();
					} else if (plugin.blueTeam.contains(player))
					{
						player.sendMessage(plugin.tag + ChatColor.RED +" You are already in team" + ChatColor.BLUE + " blue");
						player.sendMessage(plugin.tag + ChatColor.RED +" do /dpleave if you wan't to get out of the team or if you want to change team");
						
					} else if (plugin.redTeam.contains(player))
				{
					player.sendMessage(plugin.tag + ChatColor.RED +" You are already in team" + ChatColor.RED + " red");
					player.sendMessage(plugin.tag + ChatColor.RED +" do /dpleave if you wan't to get out of the team or if you want to change team");
				}
				}
				// Red follows the same steps as blue above, using joinRed and the red list.
				if(args.length == 1 && args[0].equalsIgnoreCase("red"))
				{
					Player player = (Player)sender;
					if(!plugin.redTeam.contains(player) && !plugin.blueTeam.contains(player))
					{
						player.sendMessage(plugin.tag + ChatColor.WHITE +" inventory saved!");
						player.sendMessage(plugin.tag + ChatColor.YELLOW +" You just joined team:" + ChatColor.RED + " Red");
						player.sendMessage(plugin.tag + ChatColor.RED +" if you want to quit paintball do " + ChatColor.BLUE +"/dpleave");
						player.sendMessage(plugin.tag + ChatColor.GOLD +" if everyone is ready do:" + ChatColor.YELLOW +" /dpstart");
						plugin.redTeam.add(player);
						plugin.Methods.joinRed(player);
						int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "X", player.getWorld().getSpawnLocation().getBlockX());
						int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Y", player.getWorld().getSpawnLocation().getBlockY());
						int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Z", player.getWorld().getSpawnLocation().getBlockZ());
						player.teleport(new Location(player.getWorld(), x, y, z));
						player.setGameMode(GameMode.SURVIVAL);
						ItemStack[] inv =  player.getInventory().getContents();
						List<ItemStack> invList = Arrays.asList(inv);
						plugin.getConfig().set("Inventories." + player.getName(), invList);
						plugin.saveConfig();
						player.setGameMode(GameMode.SURVIVAL);
						player.getInventory().setItemInHand(new ItemStack(Material.WOOD_AXE));
						player.updateInventory();
					} else if (plugin.redTeam.contains(player))
				{
					player.sendMessage(plugin.tag + ChatColor.RED +" You are already in team" + ChatColor.RED + " Red");
					player.sendMessage(plugin.tag + ChatColor.RED +" do /dpleave if you wan't to get out of the team or if you want to change team");
				}
					else if (plugin.blueTeam.contains(player))
				{
					player.sendMessage(plugin.tag + ChatColor.RED +" You are already in team" + ChatColor.BLUE + " blue");
					player.sendMessage(plugin.tag + ChatColor.RED +" do /dpleave if you wan't to get out of the team or if you want to change team");
				}
			}
			}
				// once the game is running players go straight to their team spawn
				if(plugin.start.containsKey(plugin.startString) == true)
				{
					// Same argument and membership checks as the waiting phase, but these joiners
					// are sent straight into the game.
					if(args.length == 1 && args[0].equalsIgnoreCase("blue"))
					{
						Player player = (Player)sender;
						if(!plugin.blueTeam.contains(player) && !plugin.redTeam.contains(player))
						{
							player.sendMessage(plugin.tag + ChatColor.WHITE + " inventory saved");
							player.sendMessage(plugin.tag + ChatColor.YELLOW +" You just joined team:" + ChatColor.BLUE + " Blue");
							player.sendMessage(plugin.tag + ChatColor.RED +" if you want to quit paintball do " + ChatColor.BLUE +"/dpleave");
							plugin.blueTeam.add(player);
							// During a running game the location keys use the team name,
							// <world>.blue.X/Y/Z as set by /dpsetspawn, again falling back to the
							// world spawn coordinate for each axis.
							int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "blue" + "." + "X", player.getWorld().getSpawnLocation().getBlockX());
							int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "blue" + "." + "Y", player.getWorld().getSpawnLocation().getBlockY());
							int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "blue" + "." + "Z", player.getWorld().getSpawnLocation().getBlockZ());
							player.teleport(new Location(player.getWorld(), x, y, z));
							// Stored under Inventories.<name> before it is cleared, as in the
							// waiting phase, so /dpleave can give it back.
							plugin.getConfig().set("Inventories." + player.getName(), Arrays.asList(player.getInventory().getContents()));
							plugin.saveConfig();
							// Clearing comes after saveConfig, so the stored copy holds the items
							// the player had on joining.
							player.getInventory().clear();
							player.setGameMode(GameMode.SURVIVAL);
						} else if (plugin.blueTeam.contains(player))
						{
							player.sendMessage(plugin.tag + ChatColor.RED +" You are already in team" + ChatColor.BLUE + " blue");
							player.sendMessage(plugin.tag + ChatColor.RED +" do /dpleave if you wan't to get out of the team or if you want to change team");
							
					} else if (plugin.redTeam.contains(player))
					{
						player.sendMessage(plugin.tag + ChatColor.RED +" You are already in team" + ChatColor.RED + " red");
						player.sendMessage(plugin.tag + ChatColor.RED +" do /dpleave if you wan't to get out of the team or if you want to change team");
					}
				}
					if(args.length == 1 && args[0].equalsIgnoreCase("red"))
					{
						Player player = (Player)sender;
						if(!plugin.redTeam.contains(player) && !plugin.blueTeam.contains(player))
						{
							player.sendMessage(plugin.tag + ChatColor.YELLOW +" You just joined team:" + ChatColor.RED + " Red");
							player.sendMessage(plugin.tag + ChatColor.RED +" if you want to quit paintball do " + ChatColor.BLUE +"/dpleave");
							plugin.redTeam.add(player);
							// Red spawn keys are <world>.red.X/Y/Z, with the same per-axis
							// fallback to the world spawn.
							int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "red" + "." + "X", player.getWorld().getSpawnLocation().getBlockX());
							int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "red" + "." + "Y", player.getWorld().getSpawnLocation().getBlockY());
							int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "red" + "." + "Z", player.getWorld().getSpawnLocation().getBlockZ());
							player.teleport(new Location(player.getWorld(), x, y, z));
							plugin.getConfig().set("Inventories." + player.getName(), Arrays.asList(player.getInventory().getContents()));
							plugin.saveConfig();
							player.getInventory().clear();
							player.setGameMode(GameMode.SURVIVAL);
							// Red joiners in a running game get a wool block with data value 14 as
							// a helmet. It is set after clear so the clear does not remove it.
							player.getInventory().setHelmet(new ItemStack(Material.WOOL, 1, (short) 14));
						} else if (plugin.redTeam.contains(player))
					{
						player.sendMessage(plugin.tag + ChatColor.RED +" You are already in team" + ChatColor.RED + " Red");
						player.sendMessage(plugin.tag + ChatColor.RED +" do /dpleave if you wan't to get out of the team or if you want to change team");
					}
						else if (plugin.blueTeam.contains(player))
					{
						player.sendMessage(plugin.tag + ChatColor.RED +" You are already in team" + ChatColor.BLUE + " blue");
						player.sendMessage(plugin.tag + ChatColor.RED +" do /dpleave if you wan't to get out of the team or if you want to change team");
					}
				}
			}
		}
		}
		// The result is false on every path, whether or not anyone joined.
		return false;
	}
}
