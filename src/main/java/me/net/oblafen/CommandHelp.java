/*
 * Replies to /dphelp with a header line, then one line for each command in the plug-in's
 * description, in the description's order. Each line shows the command's name and its description
 * entry, and any arguments are ignored.
 */
package me.net.oblafen;

import java.util.Map;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor for /dphelp. It lists the commands of plugin.yml, a line each with its description.
 */
public class CommandHelp implements CommandExecutor {

	paintballmain plugin;

	public CommandHelp(paintballmain instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dphelp")) {
			sender.sendMessage(plugin.tag + ChatColor.YELLOW + " Paintball commands:");
			for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
				// A command with no description entry prints the word null, because the map lookup
				// gives null and string concatenation writes it out.
				sender.sendMessage(plugin.tag + ChatColor.BLUE + " /" + command.getKey() + " " + ChatColor.WHITE + command.getValue().get("description"));
			}
		}
		return false;
	}

}
