/*
 * Ends the running paintball round. Every blue and red team member is teleported to the spectate
 * point of the world they are in, falling back to its spawn block, and is told who ended the game.
 * Afterwards the team lists, the running flag and the kill and death counts are all cleared, so
 * the next round and the stats command start from empty. Without a running game it only reports
 * that none is running.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStop implements CommandExecutor {

	paintballmain plugin;
	
	public CommandStop(paintballmain instance) {
        plugin = instance;
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dpstop")) {
			if (sender.hasPermission("zenvalix.admin") || sender.hasPermission("zenvalix.moderator")) {
				// This is the same running flag that the start command sets under startString.
				if (plugin.start.containsKey(plugin.startString)) {
					//loop through all blueteam players and teleport them to the spectators area
					for (Player player : plugin.blueTeam) {
						// Each player's own world decides the key, for example arena.spectate.X
						// for a player in the world arena.
						int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "X" , player.getWorld().getSpawnLocation().getBlockX()); 
				    	int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Y" , player.getWorld().getSpawnLocation().getBlockY()); 
				    	int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Z" , player.getWorld().getSpawnLocation().getBlockZ()); 
				    	player.teleport(new Location(player.getWorld(), x, y, z));
						
				    	//send message to all blueTeam players when they are teleported
				    	Player blueplayers = plugin.getServer().getPlayer(player.getName());  
			    		blueplayers.sendMessage(plugin.tag + ChatColor.GREEN + " " + sender.getName() + ChatColor.BLUE +  " has end the game");
					}
					//loop through all redTeam players and teleport them to the spectators area
					for (Player player : plugin.redTeam) {
						int x = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "X" , player.getWorld().getSpawnLocation().getBlockX()); 
				    	int y = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Y" , player.getWorld().getSpawnLocation().getBlockY()); 
				    	int z = plugin.getConfig().getInt(player.getWorld().getName() + "." + "spectate" + "." + "Z" , player.getWorld().getSpawnLocation().getBlockZ()); 
				    	player.teleport(new Location(player.getWorld(), x, y, z));
				    	
				    	//send message to all redTeam players when they are teleported
			    		Player redplayers = plugin.getServer().getPlayer(player.getName());  
			    		redplayers.sendMessage(plugin.tag + ChatColor.GREEN + " " + sender.getName() + ChatColor.RED + " has end the game");
					}
			    	//clearing everything cuz we ended the game
					plugin.blueTeam.clear();
					plugin.redTeam.clear();
					plugin.start.clear();
					plugin.kills.clear(); 
					plugin.deaths.clear();
				} else {
					sender.sendMessage(plugin.tag + ChatColor.GOLD + " There is no paintball game running!");
				}
			} else {
				sender.sendMessage(plugin.tag + ChatColor.RED + " You don't have the permission to use that command!");
				// The denied attempt is logged with the sender's name.
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
		}
		return false;
	}

}
