/*
 * Replies to /dpinfo with a single line that holds the name and version read from the plug-in's
 * description. Any arguments are ignored and nothing is changed.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Executor for /dpinfo. It shows the plug-in's name and version from plugin.yml.
 */
public class CommandInfo implements CommandExecutor {

	paintballmain plugin;

	public CommandInfo(paintballmain instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		// Because of this name check, the executor stays silent if it is ever bound to another
		// command.
		if (cmd.getName().equalsIgnoreCase("dpinfo")) {
			PluginDescriptionFile pdfFile = plugin.getDescription();
			sender.sendMessage(plugin.tag + ChatColor.YELLOW + " " + pdfFile.getName() + ChatColor.GREEN + " version " + pdfFile.getVersion());
		}
		return false;
	}

}
