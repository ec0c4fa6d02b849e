// Stand-in for the Bukkit API's Server, and the small stand-in server that starts a plugin here:
// java -jar stubs-1.0.jar PLUGIN.jar loads that one plugin jar and runs the lines typed on standard
// input (see README). It has one world, "world"; players join on first mention; an operator has every
// permission; the economy plugin's "money give" keeps balances in memory.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final World world = new World("world");
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Integer> balances = new HashMap<>();
	private final PrintStream out;
	private final CommandSender console;
	private JavaPlugin plugin;

	private Server(PrintStream out) {
		this.out = out;
		console = message -> out.println("CONSOLE: " + message);
		// This replaces any earlier server silently, whereas Bukkit.setServer throws once a server
		// is set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		run(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()), new File("."),
				new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	/** Starts the plugin that the loader holds in the server folder, then runs the lines of in until "stop" or their end. */
	public static void run(ClassLoader loader, File folder, BufferedReader in, PrintStream out) throws Exception {
		Server server = new Server(out);
		server.load(loader, folder);
		String line;
		while ((line = in.readLine()) != null && server.type(line))
			;
	}

	/**
	 * Reads plugin.yml through the loader, registers the plugin's commands with their aliases, creates
	 * its main class with the data folder plugins/NAME under the server folder and enables it.
	 */
	private void load(ClassLoader loader, File folder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		description.getCommands().forEach((name, options) -> {
			PluginCommand command = new PluginCommand(name, (String) options.getOrDefault("usage", "/" + name));
			commands.put(name, command);
			for (Object alias : (List<?>) options.getOrDefault("aliases", List.of()))
				commands.put(alias.toString(), command);
		});
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins" + File.separator + description.getName()));
		plugin.onEnable();
	}

	/** Runs one typed line; false after "stop". */
	private boolean type(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		}
		if (words.length > 1 && words[1].startsWith("/"))
			dispatchCommand(player(words[0]), String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
		else if (words[0].equals("op") && words.length == 2)
			player(words[1]).setOp(true);
		else if (words[0].equals("tp") && words.length >= 5) {
			Player player = player(words[1]);
			boolean turn = words.length >= 7;
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					turn ? Float.parseFloat(words[5]) : player.getLocation().getYaw(),
					turn ? Float.parseFloat(words[6]) : player.getLocation().getPitch()));
		} else if (!line.isBlank())
			dispatchCommand(console, line.trim());
		return true;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0, 64, 0, 0, 0), out));
	}

	/** A console line or a plugin's call: the economy plugin's "money give NAME AMOUNT", or a plugin command. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		if (words.length == 4 && words[0].equals("money") && words[1].equals("give")) {
			sender.sendMessage(words[2] + " has " + balances.merge(words[2], Integer.parseInt(words[3]), Integer::sum));
			return true;
		}
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
}
