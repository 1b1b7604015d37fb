/*
 * Handles the spectate command. It reads the spectate point for the player's current world from
 * the plugin config, falling back to that world's spawn block, and teleports the player there. A
 * player in neither team just moves. A member of the blue or red team is first removed from that
 * shared team list and has their inventory cleared, so they no longer take part in the running
 * game.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSpectate implements CommandExecutor {
	/**
	 * Shared plugin instance whose config, team lists and message tag this command reads and
	 * changes.
	 */
	paintballmain plugin;

	public CommandSpectate(paintballmain instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dpspectate")) {
			if (sender.hasPermission("zenvalix.admin") || sender.hasPermission("zenvalix.moderator") || sender.hasPermission("zenvalix.player")) {
				Player player = (Player) sender;
				// Config keys are built as world name, then spectate, then axis. In a world named
				// arena this reads arena.spectate.X, and it falls back to the spawn block's X when
				// that key is absent.
				int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "X" , player.getWorld().getSpawnLocation().getBlockX()); 
		    	int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Y" , player.getWorld().getSpawnLocation().getBlockY()); 
		    	int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Z" , player.getWorld().getSpawnLocation().getBlockZ()); 
		    	//A player without a team goes straight to the spectate area
				if (!plugin.blueTeam.contains(player) && !plugin.redTeam.contains(player)) {
						player.teleport(new Location(player.getWorld(), x, y, z));
					    sender.sendMessage(plugin.tag + ChatColor.YELLOW + " you succesfully teleported to Paintball spectate");		
				}
				
				//If the player is in a team it will be removed from the team aka leaving the team
				if(plugin.blueTeam.contains(player)) {
					sender.sendMessage(plugin.tag + ChatColor.RED + " leaving your team to teleport to spectate room");
					plugin.blueTeam.remove(player);
					player.teleport(new Location(player.getWorld(), x, y, z));
					sender.sendMessage(plugin.tag + ChatColor.YELLOW + " you succesfully teleported to Paintball spectate");	
					player.getInventory().clear();
				}
				if(plugin.redTeam.contains(player)) {
					sender.sendMessage(plugin.tag + ChatColor.RED + " leaving your team to teleport to spectate room");
					plugin.redTeam.remove(player);
					player.teleport(new Location(player.getWorld(), x, y, z));
					sender.sendMessage(plugin.tag + ChatColor.YELLOW + " you succesfully teleported to Paintball spectate");	
					player.getInventory().clear();
				}
			}
		}
		return false;
	}
}
