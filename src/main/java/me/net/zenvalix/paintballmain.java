/*
 * Runs a Bukkit paintball plugin that registers itself as the event listener, writes config
 * defaults, creates the Methods helper and binds twelve dp commands to executor objects, each
 * given this plugin. Its public fields hold the shared game state: team lists, spawn and spectate
 * location maps, and per-name kill and death counts. Three handlers use that state: snowball hits
 * between players tally kills and deaths, right-clicking the configured block refills ammo to 20,
 * and right-clicking air with a wooden axe fires a snowball and spends one ammo. Joining players
 * get an ammo entry of 0 if they have none.
 */
package me.net.zenvalix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import me.net.oblafen.CommandHelp;
import me.net.oblafen.CommandInfo;
import me.net.oblafen.CommandJoin;
import me.net.oblafen.CommandLeave;
import me.net.oblafen.CommandReload;
import me.net.oblafen.CommandReset;
import me.net.oblafen.CommandSetSpawn;
import me.net.oblafen.CommandSetSpectate;
import me.net.oblafen.CommandSpectate;
import me.net.oblafen.CommandStart;
import me.net.oblafen.CommandStats;
import me.net.oblafen.CommandStop;
import me.net.methods.Methods;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class paintballmain extends JavaPlugin implements Listener {

	/**
	 * Prefix prepended to every chat message this class sends to players.
	 */
	public String tag = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ZenvaLix" + ChatColor.GOLD + "]";

	public Logger logger = Logger.getLogger("Minecraft");

	paintballmain plugin;
	CommandSetSpawn setSpawnCommand;

	public Methods Methods;

	/**
	 * Team membership is checked by Player object; being in either list is what gates the hit
	 * tally and all ammo handling below.
	 */
	public List<Player> redTeam = new ArrayList<Player>();
	public List<Player> blueTeam = new ArrayList<Player>();

	public List<String> redteamstring = new ArrayList<String>();
	public List<String> blueteamstring = new ArrayList<String>();

	public Map<String, Location> blueteamspawn = new HashMap<String, Location>();
	public Map<String, Location> redteamspawn = new HashMap<String, Location>();
	public Map<String, Location> specatelocation = new HashMap<String, Location>();

	/**
	 * Counts are keyed by player name, and an absent key stands for zero, so the hit handler
	 * stores 1 on a player's first hit.
	 */
	public HashMap<String, Integer> kills = new HashMap<String, Integer>();
	public HashMap<String, Integer> deaths = new HashMap<String, Integer>();

	public HashMap<String, String> start = new HashMap<String, String>();

	public String startString = "startstring";

	public String redteamspawnplace = "redteamspawnplace";
	public String blueteamspawnplace = "blueteamspawnplace";

	public String spectateplace = "spectateplace";

	/**
	 * Remaining ammo per player name: set to 0 on join, reset to 20 by the reload block and
	 * lowered by one per shot.
	 */
	HashMap<String, Integer> snowballhash = new HashMap<String, Integer>();

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + " has been disabled!");
	}

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + " has been enabled! by:" + "SampleMaker");
		this.logger.info("The're is a new permissions system go to our dev.bukkit page for more info");

		this.plugin = this;
		this.setSpawnCommand = new CommandSetSpawn(this);

		PluginManager pm = getServer().getPluginManager();
		// Without this registration none of the three @EventHandler methods in this class would
		// receive events.
		pm.registerEvents(this, this);

		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		}
		catch (IOException localIOException) {
		}

		// With copyDefaults on, the addDefault values below are written into the config file by
		// saveConfig, so the defaults must be added before that save.
		getConfig().options().copyDefaults(true);
		getConfig().options().header("To disable the permissions message onjoin change NewPermissionsMessage to false");

		getConfig().addDefault("SendOutOfAmoMessage", true);
		getConfig().addDefault("ReloadBlockID", 42);
		getConfig().addDefault("NewPermissionsMessage", true);
		saveConfig();

		// Created once here and kept in a public field, so classes given this plugin can reach it.
		this.Methods = new Methods(this);

		// Each executor is passed this plugin, which gives it the public state fields above.
		getCommand("dpsetspawn").setExecutor(new CommandSetSpawn(this));
		getCommand("dphelp").setExecutor(new CommandHelp(this));
		getCommand("dpinfo").setExecutor(new CommandInfo(this));
		getCommand("dpjoin").setExecutor(new CommandJoin(this));
		getCommand("dpleave").setExecutor(new CommandLeave(this));
		getCommand("dpspectate").setExecutor(new CommandSpectate(this));
		getCommand("dpsetspectate").setExecutor(new CommandSetSpectate(this));
		getCommand("dpstop").setExecutor(new CommandStop(this));
		getCommand("dpstats").setExecutor(new CommandStats(this));
		getCommand("dpstart").setExecutor(new CommandStart(this));
		getCommand("dpreload").setExecutor(new CommandReload(this));
		getCommand("dpreset").setExecutor(new CommandReset(this));

		// Only operators already online when the plugin enables get this notice; nothing here
		// sends it to players who join later.
		boolean permmessage = getConfig().getBoolean("NewPermissionsMessage");
		if (permmessage) {
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				if (p.isOp()) {
					p.sendMessage(this.tag + ChatColor.RED + " There is a new permissions system go to our dev.bukkit page");
					p.sendMessage(this.tag + ChatColor.GREEN + " to disable this text go to the paintball config!");
				}
			}
		}
	}

	@EventHandler
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
		// A hit counts only when a player is struck by a snowball whose shooter is also a player.
		if (event.getEntity() instanceof Player) {

			if (event.getDamager() instanceof Snowball) {
				if (((Snowball)event.getDamager()).getShooter() instanceof Player) {
					Player shooter = (Player)((Snowball)event.getDamager()).getShooter();
					Player damaged = (Player)event.getEntity();

					// The blue-team check is the else of this red-team check, so a hit between a
					// red and a blue player is counted once.
					if (redTeam.contains(damaged) || redTeam.contains(shooter)) {
						shooter.sendMessage(this.tag + ChatColor.YELLOW + " you've hit player: " + ChatColor.GREEN + damaged.getName());
						shooter.sendMessage(this.tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");
						damaged.sendMessage(this.tag + ChatColor.YELLOW + " you've been hit by player: " + ChatColor.GREEN + shooter.getName());
						damaged.sendMessage(this.tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");

						// If the shooter has no entry the count becomes 1; a second hit reads 1
						// and stores 2.
						this.kills.put(shooter.getName(), this.kills.containsKey(shooter.getName()) ? this.kills.get(shooter.getName()) + 1 : 1);
						this.deaths.put(damaged.getName(), this.deaths.containsKey(damaged.getName()) ? this.deaths.get(damaged.getName()) + 1 : 1);
					} else if (blueTeam.contains(shooter) || blueTeam.contains(damaged)) {
						shooter.sendMessage(this.tag + ChatColor.YELLOW + " you've hit player: " + ChatColor.GREEN + damaged.getName());
						shooter.sendMessage(this.tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");
						damaged.sendMessage(this.tag + ChatColor.YELLOW + " you've been hit by player: " + ChatColor.GREEN + shooter.getName());
						damaged.sendMessage(this.tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");

						this.kills.put(shooter.getName(), this.kills.containsKey(shooter.getName()) ? this.kills.get(shooter.getName()) + 1 : 1);
						this.deaths.put(damaged.getName(), this.deaths.containsKey(damaged.getName()) ? this.deaths.get(damaged.getName()) + 1 : 1);
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerIntract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// Players in neither team are ignored, so their clicks get no ammo handling.
		if (this.blueTeam.contains(player) || this.redTeam.contains(player)) {
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// The block id is read from the config on every click rather than being stored in
				// a field.
				int id = getConfig().getInt("ReloadBlockID");
				// The clicked block's numeric type id is compared with the configured id.
				if (event.getClickedBlock().getTypeId() == id) {
					if (this.blueTeam.contains(player) || this.redTeam.contains(player)) {
						// The count is set rather than added to, so a player holding 5 ammo ends
						// up with 20, not 25.
						this.snowballhash.put(player.getName(), 20);
						player.sendMessage(this.tag + ChatColor.RED + " you just get 20 ammo!");
					}
					if (!this.blueTeam.contains(player.getName()) || !this.redTeam.contains(player.getName())) {
						event.setCancelled(false);
					}
				}
			}
			// Only clicks into the air fire; right-clicking a block with the axe takes the block
			// branch above instead.
			if (event.getAction() == Action.RIGHT_CLICK_AIR) {
				ItemStack inhand = player.getItemInHand();
				boolean message = getConfig().getBoolean("SendOutOfAmoMessage");
				Integer value = this.snowballhash.get(player.getName());
				if (inhand.getType() == Material.WOOD_AXE) {
					// players online before the plugin was enabled have no ammo entry yet
					if (value == null || value == 0) {
						if (message) {
							player.sendMessage(this.tag + ChatColor.RED + " out of snowballs!");
							player.sendMessage(this.tag + ChatColor.GREEN + "RightClick on the iron block again!");
						}
					} else {
						player.launchProjectile(Snowball.class);
						// Example: with 3 stored, one shot launches a snowball and stores 2; once
						// 0 is stored the next click only sends the out-of-snowballs message.
						value = value - 1;
						this.snowballhash.put(player.getName(), value);
						player.updateInventory();
					}
				} else if (message) {
					player.sendMessage(this.tag + ChatColor.RED + "out of ammo!!");
					player.sendMessage(this.tag + ChatColor.GREEN + " click on the iron block to get ammo");
				}
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// An existing entry is left alone, so a player who leaves and rejoins keeps their
		// remaining ammo while the plugin stays enabled.
		if (!this.snowballhash.containsKey(player.getName())) {
			this.snowballhash.put(player.getName(), 0);
		}
	}
}
