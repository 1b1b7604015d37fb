/*
 * Starts a paintball round. When no round is flagged as running, every red and blue team member is
 * told the game began and is teleported to their team's configured spawn point, and then the
 * running flag is set. The flag is the startString key in the shared start map, which the stop
 * command checks and clears. Callers without admin or moderator permission get a refusal, and the
 * attempt is logged.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStart implements CommandExecutor {

	paintballmain plugin;
	
	public CommandStart(paintballmain instance) {
        plugin = instance;
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dpstart")) {
			// The console has no world of its own, so it starts the game in the first one.
			World world = sender instanceof Player ? ((Player) sender).getWorld() : plugin.getServer().getWorlds().get(0);

			if (sender.hasPermission("zenvalix.admin") || sender.hasPermission("zenvalix.moderator")) {
				
				// The presence of this key alone marks a running game; the stored value is not
				// read here.
				if (!plugin.start.containsKey(plugin.startString)) {
					for (Player redplayers : plugin.redTeam) {

						// These values are read again for each player although they do not change
						// between iterations. For a world named arena the key is arena.red.X,
						// defaulting to the world spawn block.
						int x = plugin.getConfig().getInt(world.getName() + "." + "red" + "." + "X" , world.getSpawnLocation().getBlockX()); 
				    	int y = plugin.getConfig().getInt(world.getName() + "." + "red" + "." + "Y" , world.getSpawnLocation().getBlockY()); 
				    	int z = plugin.getConfig().getInt(world.getName() + "." + "red" + "." + "Z" , world.getSpawnLocation().getBlockZ()); 
				    	redplayers.sendMessage(plugin.tag + ChatColor.GREEN+ " game started right click on the iron block to get ammo!!");
						redplayers.teleport(new Location(world, x, y, z));
					}
					for (Player blueplayers : plugin.blueTeam) {
						int x = plugin.getConfig().getInt(world.getName() + "." + "blue" + "." + "X" , world.getSpawnLocation().getBlockX()); 
				    	int y = plugin.getConfig().getInt(world.getName() + "." + "blue" + "." + "Y" , world.getSpawnLocation().getBlockY()); 
				    	int z = plugin.getConfig().getInt(world.getName() + "." + "blue" + "." + "Z" , world.getSpawnLocation().getBlockZ()); 
				    	blueplayers.sendMessage(plugin.tag + ChatColor.GREEN+ " game started right click on the iron block to get ammo!!");
						blueplayers.teleport(new Location(world, x, y, z));
					}
					// The flag is set only after both loops, so the game counts as started even
					// when both teams are empty.
					plugin.start.put(plugin.startString, plugin.startString);
				} else {
					if (plugin.start.containsKey(plugin.startString)) {
						sender.sendMessage(plugin.tag + ChatColor.GOLD + " the game is already running!");
						sender.sendMessage(plugin.tag + ChatColor.GOLD + " to stop the game use /dpstop");
					}
				}
			} else {
				sender.sendMessage(plugin.tag + ChatColor.RED + " You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
		}
		return false;
	}

}
