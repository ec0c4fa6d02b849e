// Stand-in for the Bukkit API: the base of a plugin's main class, set up by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** Loads config.yml from the data folder on the first call and keeps it. */
	public FileConfiguration getConfig() {
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}
}
