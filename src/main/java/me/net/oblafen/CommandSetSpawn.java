/*
 * Handles /dpsetspawn blue|red for admins. It writes the caller's current block position into the
 * config under <world>.<team>.X/Y/Z and saves it. /dpjoin reads these keys to place players who
 * join a running game.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSetSpawn implements CommandExecutor {
	paintballmain plugin;
	
	/**
	 * Prefix for this command's usage and permission messages; the success messages use plugin.tag
	 * instead.
	 */
	public static String tag = ChatColor.BLACK +"[" + ChatColor.DARK_RED + "ZenvaLix" + ChatColor.BLACK +"]";
	 
	 public CommandSetSpawn(paintballmain instance) {
		    plugin = instance;
		  }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		Player player = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("dpsetspawn"))
		{
			if(sender.hasPermission("zenvalix.admin"))
			{
				// With no argument, only the usage line is sent. An argument other than blue or
				// red gets no reply.
				if(args.length == 0)
				{
			    	sender.sendMessage(tag + ChatColor.RED +" Command Ussage: /dpsetspawn <blue|red>");
				}	
				if(args.length == 1 && args[0].equalsIgnoreCase("blue"))
				{
					// getBlockX and its siblings floor the position, so standing at x = -3.4
					// stores -4.
					plugin.getConfig().set(player.getWorld().getName() + "." + "blue" + "." + "X",  player.getLocation().getBlockX());
					plugin.getConfig().set(player.getWorld().getName() + "." + "blue" + "." + "Y",  player.getLocation().getBlockY());
					plugin.getConfig().set(player.getWorld().getName() + "." + "blue" + "." + "Z",  player.getLocation().getBlockZ());
					plugin.saveConfig();
					player.sendMessage(plugin.tag + ChatColor.BLUE + " spawn set for blue team");
					
				}
				if(args.length == 1 && args[0].equalsIgnoreCase("red"))
				{
					plugin.getConfig().set(player.getWorld().getName() + "." + "red" + "." + "X",  player.getLocation().getBlockX());
					plugin.getConfig().set(player.getWorld().getName() + "." + "red" + "." + "Y",  player.getLocation().getBlockY());
					plugin.getConfig().set(player.getWorld().getName() + "." + "red" + "." + "Z",  player.getLocation().getBlockZ());
					plugin.saveConfig();
					player.sendMessage(plugin.tag + ChatColor.RED + " Spawn set for red team");
				}
			} else {
				// A denied attempt is reported to the sender and also logged with the sender's
				// name.
				sender.sendMessage(tag + ChatColor.RED +" You don't have the permission to use this command");
			    plugin.logger.info(tag + ChatColor.YELLOW + " " + sender.getName() + ChatColor.RED + " tried to use a command, failed: no permission!");
			}
		}
		return false;
	}

}
