/*
 * Shows paintball hit counts, read by name from the shared kills and deaths maps. With no
 * arguments it shows the sender's own counts, and with one argument those of the named online
 * player. Any other argument count sends nothing.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStats implements CommandExecutor {
	
	paintballmain plugin;
	
	public CommandStats(paintballmain instance) {
        plugin = instance;
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		// Permission is checked before the command name, so a sender without any of the three
		// permissions gets no reply at all.
		if (sender.hasPermission("zenvalix.player") || sender.hasPermission("zenvalix.admin") || sender.hasPermission("zenvalix.moderator")) {
			if(cmd.getName().equalsIgnoreCase("dpstats")) {
	
				//checks if the command was written with arguments
		        if(args.length == 0) {
		        	sender.sendMessage(ChatColor.RED + sender.getName() + "'s" + ChatColor.YELLOW + " stats:");
			    	// Counts are keyed by player name, and a name with no entry prints no instead
			    	// of a number. So a player without hits since the maps were last cleared by
			    	// the stop command reads You have no hits(s).
			    	sender.sendMessage(ChatColor.RED + "You have " + ChatColor.YELLOW + (plugin.kills.containsKey(sender.getName()) ? plugin.kills.get(sender.getName()) : "no") + " hits(s) to a player.");
			    	sender.sendMessage(ChatColor.RED + "You have " + ChatColor.YELLOW + (plugin.deaths.containsKey(sender.getName()) ? plugin.deaths.get(sender.getName()) : "no") + " hits(s) from a player.");
		        }
		        if(args.length == 1) {
			        // Only players currently online are found; an offline name yields null and the
			        // not found message.
			        Player targetPlayer = plugin.getServer().getPlayer(args[0]);
			        if (targetPlayer == null) {
			        	sender.sendMessage(ChatColor.RED + "Player not found.");
			        } else {
			    	sender.sendMessage(ChatColor.RED + targetPlayer.getName() + "'s" + ChatColor.YELLOW + " stats:");
			    	sender.sendMessage(ChatColor.RED + "You have " + ChatColor.YELLOW + (plugin.kills.containsKey(targetPlayer.getName()) ? plugin.kills.get(targetPlayer.getName()) : "no") + " hits(s) to a player.");
			    	sender.sendMessage(ChatColor.RED + "You have " + ChatColor.YELLOW + (plugin.deaths.containsKey(targetPlayer.getName()) ? plugin.deaths.get(targetPlayer.getName()) : "no") + " hits(s) from a player.");
			        }
		        }
			}
		}
		return false;
	}

}
