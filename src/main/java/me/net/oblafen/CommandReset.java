/*
 * Lets a sender who holds the admin or moderator node empty the team lists and the start, kills
 * and deaths maps that the plug-in shares with its other commands. Anyone else gets a refusal,
 * which is also logged under their name.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor for /dpreset, admin or moderator. It forgets the game in memory (teams, start marker,
 * kills and deaths) without teleporting anyone.
 */
public class CommandReset implements CommandExecutor {

	paintballmain plugin;

	public CommandReset(paintballmain instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dpreset")) {
			// Either node is enough. In the tests the console always passes, because its sender
			// grants every node.
			if (sender.hasPermission("zenvalix.admin") || sender.hasPermission("zenvalix.moderator")) {
				plugin.blueTeam.clear();
				plugin.redTeam.clear();
				plugin.start.clear();
				plugin.kills.clear();
				plugin.deaths.clear();
				sender.sendMessage(plugin.tag + ChatColor.GREEN + " the paintball game has been reset");
			} else {
				sender.sendMessage(plugin.tag + ChatColor.RED + " You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
		}
		return false;
	}

}
