/*
 * Drives the plug-in end to end through the in-memory server. Each test gets a fresh server in a
 * temporary folder, which loads and enables the plug-in, and then feeds it console lines that
 * connect players and make them type commands, click blocks, throw and hit. Assertions read
 * players' recorded messages, positions and items, the plug-in's shared team lists and maps, the
 * saved config and the captured output. The helpers admin and teams build the usual setup, and
 * admin must run before any join, leave or start step that needs the stored spawn and spectate
 * points.
 */
package me.net.zenvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's jobs, run on the stand-in server as its console runs them.
 */
public class PaintballTest {
	/**
	 * A new folder per test keeps each run's plugins/Paintball/config.yml apart, so saved spawns
	 * or settings never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything the server prints: log records, console answers and every player's
	 * messages, so tests can search it with contains.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	paintballmain plugin;

	@Before
	public void start() throws Exception {
		// The constructor also points Bukkit's static server at this instance and sends the
		// Minecraft logger into out. The true argument flushes on every println, so out is up to
		// date when a test reads it.
		server = new Server(folder.getRoot(), new PrintStream(out, true));
		// Loading enables the plug-in, so its enable messages and default config file already
		// exist when each test body starts.
		server.load();
		plugin = (paintballmain) server.getPlugin();
	}

	/**
	 * Lines run in order. A line the server can't parse is only printed as unknown, so a typo
	 * shows up only through a later failed assertion.
	 */
	void run(String... lines) throws Exception {
		for (String line : lines) {
			server.console(line);
		}
	}

	/**
	 * Connecting fires the join event. Joining an existing name again puts a new Player object in
	 * the server's map, which the connect test relies on.
	 */
	Player join(String name) throws Exception {
		run("join " + name);
		return server.getPlayer(name);
	}

	/** Ann, an operator, sets the blue spawn at 10 64 -4, the red one at -5 70 5 and the spectate point at 1 70 1. */
	Player admin() throws Exception {
		Player ann = join("Ann");
		// The fractional spot 10.7 64 -3.2 tests flooring. getInt would truncate -3.2 to -3, so
		// the stored value 10 64 -4 holds only if the plug-in saves floored block coordinates.
		// Likewise 1.5 70 1.5 becomes 1 70 1.
		run("op Ann", "tp Ann 10.7 64 -3.2", "Ann /dpsetspawn blue", "tp Ann -5 70 5", "Ann /dpsetspawn red", "tp Ann 1.5 70 1.5", "Ann /dpsetspectate");
		return ann;
	}

	/** Bob joins blue and Rita joins red. */
	void teams() throws Exception {
		join("Bob");
		join("Rita");
		run("Bob /dpjoin blue", "Rita /dpjoin red");
	}

	/**
	 * Block coordinates, floored, as "x y z". Comparing blocks lets a teleport to a fractional
	 * spot still match the stored whole numbers.
	 */
	String at(Player player) {
		return player.getLocation().getBlockX() + " " + player.getLocation().getBlockY() + " " + player.getLocation().getBlockZ();
	}

	/**
	 * Reads X, Y and Z under the path from the in-memory config. A missing key reads as 0, so an
	 * unset point shows as 0 0 0.
	 */
	String stored(String path) {
		return plugin.getConfig().getInt(path + ".X") + " " + plugin.getConfig().getInt(path + ".Y") + " " + plugin.getConfig().getInt(path + ".Z");
	}

	/**
	 * Throws if the player was told nothing, because index -1 is out of range.
	 */
	String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	/**
	 * The server gives the plug-in plugins/ plus the description's name as its folder, which is
	 * Paintball here.
	 */
	File configFile() {
		return new File(folder.getRoot(), "plugins/Paintball/config.yml");
	}

	@Test
	public void enable() throws Exception {
		assertTrue(out.toString().contains("[Paintball] version 1.0 has been enabled!"));
		assertTrue(out.toString().contains("Metrics stand-in started"));
		// Every one of the twelve commands must have an executor. Without one, the server answers
		// with its unknown-command reply instead of running it.
		assertEquals(12, plugin.getDescription().getCommands().size());
		for (String name : plugin.getDescription().getCommands().keySet()) {
			assertNotNull(name, plugin.getCommand(name).getExecutor());
		}
		String config = new String(Files.readAllBytes(configFile().toPath()), "UTF-8");
		// The exact header and default order are checked, so changing the header text or the order
		// of the defaults breaks this test.
		assertTrue(config, config.startsWith("# To disable the permissions message onjoin change NewPermissionsMessage to false\n"
				+ "SendOutOfAmoMessage: true\nReloadBlockID: 42\nNewPermissionsMessage: true\n"));
		Player ann = join("Ann");
		Player bob = join("Bob");
		// Reload runs onEnable again while both players are online. Only the operator Ann gets the
		// notice, and Bob is told nothing.
		run("op Ann", "reload");
		assertEquals("[ZenvaLix] to disable this text go to the paintball config!", last(ann));
		assertTrue(bob.messages.isEmpty());
	}

	@Test
	public void enableWithoutPermissionsMessage() throws Exception {
		// The save is needed because reload builds a new plug-in object that reads config.yml from
		// disk, so a value only set in memory would be lost.
		plugin.getConfig().set("NewPermissionsMessage", false);
		plugin.saveConfig();
		Player ann = join("Ann");
		run("op Ann", "reload");
		assertTrue(ann.messages.isEmpty());
	}

	@Test
	public void disable() {
		server.disable();
		assertTrue(out.toString().contains("[Paintball] version 1.0 has been disabled!"));
	}

	@Test
	public void setSpawnsAndSpectate() throws Exception {
		Player ann = admin();
		// Reading the file again proves the points were saved to disk and not only set in memory.
		plugin.reloadConfig();
		assertEquals("10 64 -4", stored("world.blue"));
		assertEquals("-5 70 5", stored("world.red"));
		assertEquals("1 70 1", stored("world.spectate"));
		assertEquals("[ZenvaLix] You have succesfully placed spectate Location", last(ann));
	}

	@Test
	public void joinBeforeGame() throws Exception {
		admin();
		Player bob = join("Bob");
		Player rita = join("Rita");
		// Before /dpstart, joining sends the player to the spectate point, turns creative into
		// survival, stores the items held under Inventories.<name> and hands over a wooden axe.
		bob.setGameMode(GameMode.CREATIVE);
		run("hold Bob stone", "Bob /dpjoin blue", "Rita /dpjoin red");
		assertTrue(plugin.blueTeam.contains(bob) && plugin.redTeam.contains(rita));
		assertEquals("WOOL:11", String.valueOf(bob.getInventory().getHelmet()));
		assertEquals("WOOL:14", String.valueOf(rita.getInventory().getHelmet()));
		assertEquals("1 70 1", at(bob));
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		assertEquals(Material.WOOD_AXE, bob.getItemInHand().getType());
		assertEquals("STONE", String.valueOf(((List<?>) plugin.getConfig().get("Inventories.Bob")).get(0)));
		// Asking for the other team while already in one changes nothing, so each player stays in
		// the team they joined first.
		run("Bob /dpjoin red", "Rita /dpjoin blue");
		assertEquals(Arrays.asList(bob), plugin.blueTeam);
		assertEquals(Arrays.asList(rita), plugin.redTeam);
	}

	@Test
	public void joinRunningGame() throws Exception {
		admin();
		run("Ann /dpstart");
		Player bob = join("Bob");
		Player rita = join("Rita");
		rita.setGameMode(GameMode.CREATIVE);
		// Once the game has started, joiners go straight to their team spawn instead of the
		// spectate point, and their hand is emptied.
		run("hold Bob stone", "hold Rita stone", "Bob /dpjoin blue", "Rita /dpjoin red");
		assertEquals("10 64 -4", at(bob));
		assertEquals("-5 70 5", at(rita));
		assertEquals(Material.AIR, bob.getItemInHand().getType());
		assertEquals(GameMode.SURVIVAL, rita.getGameMode());
		assertEquals("WOOL:14", String.valueOf(rita.getInventory().getHelmet()));
		run("Bob /dpjoin red", "Rita /dpjoin blue");
		assertEquals(Arrays.asList(bob), plugin.blueTeam);
		assertEquals(Arrays.asList(rita), plugin.redTeam);
		// Leaving gives back the stone each player held before joining, whether or not the game is
		// running.
		run("Bob /dpleave", "Rita /dpleave");
		assertEquals(Material.STONE, bob.getItemInHand().getType());
		assertEquals(Material.STONE, rita.getItemInHand().getType());
	}

	@Test
	public void leave() throws Exception {
		admin();
		Player bob = join("Bob");
		run("hold Bob stone", "Bob /dpjoin blue", "tp Bob 9 9 9");
		// Kills and deaths are put in directly, so the test can see that leaving clears both maps.
		plugin.kills.put("Bob", 3);
		plugin.deaths.put("Bob", 2);
		run("Bob /dpleave");
		assertFalse(plugin.blueTeam.contains(bob));
		assertFalse(plugin.kills.containsKey("Bob") || plugin.deaths.containsKey("Bob"));
		assertEquals("1 70 1", at(bob));
		assertEquals(Material.STONE, bob.getItemInHand().getType());
	}

	@Test
	public void spectate() throws Exception {
		admin();
		Player bob = join("Bob");
		Player carl = join("Carl");
		// Bob leaves red and loses his items. Carl, who is on no team, is only moved and keeps his
		// stone.
		run("Bob /dpjoin red", "hold Carl stone", "Bob /dpspectate", "Carl /dpspectate");
		assertFalse(plugin.redTeam.contains(bob));
		assertEquals(Material.AIR, bob.getItemInHand().getType());
		assertEquals("1 70 1", at(bob));
		assertEquals("1 70 1", at(carl));
		assertEquals(Material.STONE, carl.getItemInHand().getType());
	}

	@Test
	public void startGame() throws Exception {
		admin();
		teams();
		Player bob = server.getPlayer("Bob");
		Player rita = server.getPlayer("Rita");
		// A console line that starts with a slash runs the command as the console, which grants
		// every node, so no player is needed to start.
		run("/dpstart");
		assertEquals("10 64 -4", at(bob));
		assertEquals("-5 70 5", at(rita));
		assertEquals("[ZenvaLix] game started right click on the iron block to get ammo!!", last(bob));
		assertTrue(plugin.start.containsKey(plugin.startString));
	}

	@Test
	public void stopGame() throws Exception {
		admin();
		teams();
		Player bob = server.getPlayer("Bob");
		Player rita = server.getPlayer("Rita");
		// The hit adds entries to kills and deaths, so stopping is shown to clear those maps as
		// well as the teams and the start marker.
		run("Ann /dpstart", "hit Bob Rita", "Ann /dpstop");
		assertEquals("1 70 1", at(bob));
		assertEquals("1 70 1", at(rita));
		assertEquals("[ZenvaLix] Ann has end the game", last(rita));
		assertTrue(plugin.blueTeam.isEmpty() && plugin.redTeam.isEmpty() && plugin.start.isEmpty());
		assertTrue(plugin.kills.isEmpty() && plugin.deaths.isEmpty());
	}

	@Test
	public void reset() throws Exception {
		Player ann = admin();
		Player bob = join("Bob");
		// Bob is moved off his spawn so the test can see that reset leaves him where he stands.
		run("Bob /dpjoin blue", "Ann /dpstart", "tp Bob 9 9 9");
		plugin.kills.put("Bob", 1);
		run("Ann /dpreset");
		assertTrue(plugin.blueTeam.isEmpty() && plugin.start.isEmpty() && plugin.kills.isEmpty());
		assertEquals("9 9 9", at(bob));
		assertEquals("[ZenvaLix] the paintball game has been reset", last(ann));
	}

	@Test
	public void stats() throws Exception {
		// No game is started here: a hit between two team members counts without /dpstart.
		teams();
		Player bob = server.getPlayer("Bob");
		run("hit Bob Rita");
		// The hit itself sends Bob messages, so they are cleared to leave only the stats replies.
		bob.messages.clear();
		run("Bob /dpstats", "Bob /dpstats Rita");
		assertEquals(Arrays.asList("Bob's stats:", "You have 1 hits(s) to a player.", "You have no hits(s) from a player.",
				"Rita's stats:", "You have no hits(s) to a player.", "You have 1 hits(s) from a player."), bob.messages);
	}

	@Test
	public void hit() throws Exception {
		teams();
		Player bob = server.getPlayer("Bob");
		Player rita = server.getPlayer("Rita");
		join("Carl");
		join("Dan");
		// A hit between players on no team counts nothing.
		run("hit Carl Dan");
		assertTrue(plugin.kills.isEmpty());
		bob.messages.clear();
		rita.messages.clear();
		run("hit Bob Rita");
		assertEquals(Integer.valueOf(1), plugin.kills.get("Bob"));
		assertEquals(Integer.valueOf(1), plugin.deaths.get("Rita"));
		assertEquals(Arrays.asList("[ZenvaLix] you've hit player: Rita", "[ZenvaLix] if you want to see your stats do:/dpstats"), bob.messages);
		// Rita is sent two messages as well, but their text is not checked here.
		assertEquals(2, rita.messages.size());
	}

	@Test
	public void reloadConfig() throws Exception {
		Player ann = admin();
		Player bob = join("Bob");
		run("hold Bob stone", "Bob /dpjoin blue");
		String config = new String(Files.readAllBytes(configFile().toPath()), "UTF-8");
		// The file on disk is edited, not the in-memory config, so the test shows that /dpreload
		// reads config.yml again: afterwards block 7 gives the 20 ammo instead of block 42.
		Files.write(configFile().toPath(), config.replace("ReloadBlockID: 42", "ReloadBlockID: 7").getBytes("UTF-8"));
		run("Ann /dpreload", "click Bob 7", "Bob /dpleave");
		assertEquals("[ZenvaLix]Config reloaded", last(ann));
		assertEquals(Integer.valueOf(20), plugin.snowballhash.get("Bob"));
		assertEquals(Material.STONE, bob.getItemInHand().getType());
	}

	@Test
	public void helpAndInfo() throws Exception {
		Player bob = join("Bob");
		run("Bob /dphelp");
		// The 13 messages are one header line plus one line for each of the 12 commands.
		assertEquals(13, bob.messages.size());
		assertTrue(bob.messages.contains("[ZenvaLix] /dpjoin <blue|red> join a team"));
		run("Bob /dpinfo");
		assertEquals("[ZenvaLix] Paintball version 1.0", last(bob));
	}

	@Test
	public void reloadAmmo() throws Exception {
		Player bob = join("Bob");
		run("Bob /dpjoin blue", "click Bob 1");
		// Block 1 gives nothing, so Bob still has the 0 that his connection gave him.
		assertEquals(Integer.valueOf(0), plugin.snowballhash.get("Bob"));
		run("click Bob 42");
		assertEquals(Integer.valueOf(20), plugin.snowballhash.get("Bob"));
		assertEquals("[ZenvaLix] you just get 20 ammo!", last(bob));
	}

	@Test
	public void fire() throws Exception {
		join("Bob");
		run("Bob /dpjoin blue", "click Bob 42", "air Bob");
		assertTrue(out.toString().contains("Bob launched a snowball"));
		// Joining handed Bob the wooden axe, so one throw takes his ammo from 20 to 19.
		assertEquals(Integer.valueOf(19), plugin.snowballhash.get("Bob"));
	}

	@Test
	public void outOfAmmo() throws Exception {
		Player bob = join("Bob");
		run("Bob /dpjoin blue");
		bob.messages.clear();
		run("air Bob", "hold Bob stone", "click Bob 42", "air Bob");
		// The first two messages come from throwing with no ammo. The last two come from throwing
		// with stone in hand, even though 20 ammo were just given.
		assertEquals(Arrays.asList("[ZenvaLix] out of snowballs!", "[ZenvaLix]RightClick on the iron block again!", "[ZenvaLix] you just get 20 ammo!",
				"[ZenvaLix]out of ammo!!", "[ZenvaLix] click on the iron block to get ammo"), bob.messages);
		// The setting is changed only in memory. That is enough here because the same plug-in
		// object reads it, and no reload happens.
		plugin.getConfig().set("SendOutOfAmoMessage", false);
		plugin.snowballhash.put("Bob", 0);
		bob.messages.clear();
		run("air Bob", "hold Bob wood_axe", "air Bob");
		assertTrue(bob.messages.isEmpty());
		assertFalse(out.toString().contains("launched a snowball"));
	}

	@Test
	public void connect() throws Exception {
		join("Ann");
		// A first connection sets ammo to 0. Connecting again under the same name keeps the
		// existing count instead of resetting it.
		assertEquals(Integer.valueOf(0), plugin.snowballhash.get("Ann"));
		plugin.snowballhash.put("Ann", 5);
		join("Ann");
		assertEquals(Integer.valueOf(5), plugin.snowballhash.get("Ann"));
	}

	@Test
	public void refusedWithoutPermission() throws Exception {
		Player bob = join("Bob");
		for (String command : new String[] {"dpsetspawn blue", "dpsetspectate", "dpstart", "dpstop", "dpreset"}) {
			run("Bob /" + command);
			assertTrue(command, last(bob).contains("You don't have the permission"));
		}
		// split gives one more piece than there are matches, so 6 pieces mean exactly five
		// refusals were logged, one for each command.
		assertEquals(6, out.toString().split("Bob tried to use a command, failed: no permission!").length);
		// No world section exists, which shows that the refused /dpsetspawn saved nothing.
		assertNull(plugin.getConfig().get("world"));
	}

	@Test
	public void wrongUse() throws Exception {
		Player ann = admin();
		// Stopping before a start, joining blue twice, starting twice and asking for stats on an
		// unknown name each get their own reply. Only the last reply's exact text is fixed.
		run("Ann /dpsetspawn", "Ann /dpstop", "Ann /dpjoin blue", "Ann /dpjoin blue", "Ann /dpstart", "Ann /dpstart", "Ann /dpstats Zed");
		String said = String.join("\n", ann.messages);
		assertTrue(said.contains("[ZenvaLix] Command Ussage: /dpsetspawn <blue|red>"));
		assertTrue(said.contains("There is no paintball game running!"));
		assertTrue(said.contains("You are already in team blue"));
		assertTrue(said.contains("the game is already running!"));
		assertEquals("Player not found.", last(ann));
	}
}
