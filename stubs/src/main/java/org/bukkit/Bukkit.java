// Stand-in for the Bukkit API: the static calls go to the running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

public final class Bukkit {
	static Server server;

	public static PluginCommand getPluginCommand(String name) {
		return server.getPluginCommand(name);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}
}
