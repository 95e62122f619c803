// Stand-in for the game server's API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private YamlConfiguration config;

	/** Called by the server before onEnable. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return server.commands.get(name);
	}

	/** Copies the plug-in's config.yml into its data folder unless one is there. */
	public void saveDefaultConfig() {
		File f = new File(dataFolder, "config.yml");
		if (f.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, f.toPath());
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public YamlConfiguration getConfig() {
		// Unlike Bukkit, no defaults from the jar's config.yml are applied.
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}
}
