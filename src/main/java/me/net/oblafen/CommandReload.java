/*
 * Handles /dpreload for admins by re-reading the plugin's config from disk, which picks up
 * hand-edited spawn and spectate points.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandReload implements CommandExecutor {
	
	paintballmain plugin;
	
	  public CommandReload (paintballmain instance) {
		    plugin = instance;
		  }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("dpreload"))
		{
			// Without the admin permission, nothing is sent back.
			if(sender.hasPermission("zenvalix.admin"))
			{
				plugin.reloadConfig();
				sender.sendMessage(plugin.tag + ChatColor.GREEN + "Config reloaded");
			}
		}
		return false;
	}

}
