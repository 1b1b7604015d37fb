/*
 * Handles /dpsetspectate for admins by storing the caller's block position as
 * <world>.spectate.X/Y/Z and saving the config. Each world has its own point. /dpjoin sends
 * waiting players there, and /dpleave sends leavers there.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSetSpectate implements CommandExecutor {
	
	paintballmain plugin;
	
	  public CommandSetSpectate (paintballmain instance) {
		    plugin = instance;
		  }


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("dpsetspectate"))
		{
			Player player = (Player) sender;
			if(sender.hasPermission("zenvalix.admin"))
			{
				plugin.getConfig().set(player.getWorld().getName() + "." + "spectate" + "." + "X",  player.getLocation().getBlockX());
				plugin.getConfig().set(player.getWorld().getName() + "." + "spectate" + "." + "Y",  player.getLocation().getBlockY());
				plugin.getConfig().set(player.getWorld().getName() + "." + "spectate" + "." + "Z",  player.getLocation().getBlockZ());
				// Saving straight away writes the point to disk, so it is kept across a restart or
				// a /dpreload.
				plugin.saveConfig();
				sender.sendMessage(plugin.tag + ChatColor.YELLOW + " You have succesfully placed spectate Location");
			} else {
				sender.sendMessage(plugin.tag + ChatColor.RED +" You don't have the permission to use this command");
			    // A denied attempt is reported to the sender and also logged with the sender's
			    // name.
			    plugin.logger.info(plugin.tag + ChatColor.YELLOW + " " + sender.getName() + ChatColor.RED + " tried to use a command, failed: no permission!");
			}
		}
		return false;
	}

}
