/*
 * Stand-in for a Bukkit server, not a Minecraft server: one world, players kept in memory, one
 * plug-in loaded from the plugin.yml on the class path, and a console that connects players and
 * makes them type commands, click and throw. The README lists the console lines.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	/** Where players' messages, the log and the console's answers are printed. */
	public final PrintStream out;
	private final File folder;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			out.println(ChatColor.stripColor(message));
		}

		public boolean hasPermission(String node) {
			return true;
		}
	};

	/** A server whose plugins/ folder lies in folder. */
	public Server(File folder, final PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		Logger log = Logger.getLogger("Minecraft");
		log.setUseParentHandlers(false);
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + ChatColor.stripColor(record.getMessage()));
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public List<World> getWorlds() {
		return Arrays.asList(world);
	}

	public Player getPlayer(String name) {
		// This looks up the exact name, ignoring case. Bukkit's getPlayer also matches an online
		// player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	/** Reads plugin.yml, creates its main class and enables it. */
	public void load() throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
		pluginManager.unregisterAll();
	}

	/** A command typed by a player or the console, without its slash. */
	public void command(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command cmd = plugin.getCommand(words[0].toLowerCase());
		if (cmd == null || cmd.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			// The boolean that onCommand returns is ignored here. Bukkit sends the command's usage
			// text from plugin.yml when an executor returns false and a usage is set.
			cmd.getExecutor().onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			out.println("[SEVERE] /" + line + ": " + e);
		}
	}

	/** One console line; the README lists them. */
	public void console(String line) throws Exception {
		line = line.trim();
		String[] words = line.split("\\s+");
		if (line.startsWith("/")) {
			command(console, line.substring(1));
			return;
		}
		if (words[0].equals("reload")) {
			disable();
			load();
			return;
		}
		if (words[0].equals("join") && words.length == 2) {
			Player player = new Player(this, words[1]);
			players.put(words[1].toLowerCase(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return;
		}
		Player typer = getPlayer(words[0]);
		Player player = getPlayer(words.length > 1 ? words[1] : "");
		if (typer != null && words.length > 1 && words[1].startsWith("/")) {
			command(typer, line.substring(line.indexOf('/') + 1));
		} else if (player == null) {
			out.println("Unknown line or player: " + line);
		} else if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words[0].equals("tp") && words.length == 5) {
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		} else if (words[0].equals("hold") && words.length == 3) {
			player.getInventory().setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
		} else if (words[0].equals("click") && words.length == 3) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(Integer.parseInt(words[2]))));
		} else if (words[0].equals("air")) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
		} else if (words[0].equals("hit") && words.length == 3 && getPlayer(words[2]) != null) {
			pluginManager.callEvent(new EntityDamageByEntityEvent(new Snowball(player), getPlayer(words[2])));
		} else if (words[0].equals("look")) {
			out.println(player);
		} else {
			out.println("Unknown line: " + line);
		}
	}

	/** The console: reads lines until "stop" or the end of input, then disables the plug-in. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty()) {
					server.console(line);
				}
			} catch (Exception e) {
				server.out.println("Error: " + e);
			}
		}
		server.disable();
	}
}
