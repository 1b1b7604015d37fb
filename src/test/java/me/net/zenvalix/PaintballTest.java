package me.net.zenvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's jobs, run on the stand-in server as its console runs them.
 */
public class PaintballTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	paintballmain plugin;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true));
		server.load();
		plugin = (paintballmain) server.getPlugin();
	}

	String configFile() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/Paintball/config.yml").toPath()), "UTF-8");
	}

	@Test
	public void enable() throws Exception {
		for (String name : plugin.getDescription().getCommands().keySet()) {
			assertNotNull(name, plugin.getCommand(name).getExecutor());
		}
		assertEquals(12, plugin.getDescription().getCommands().size());
		String config = configFile();
		assertTrue(config, config.contains("SendOutOfAmoMessage: true\nReloadBlockID: 42\nNewPermissionsMessage: true"));
	}
}
