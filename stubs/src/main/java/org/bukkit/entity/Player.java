// Stand-in for the Bukkit API: a player on the stand-in server. An operator has every permission and
// anyone else none, as on a server with no permissions plugin.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private Location location;
	private boolean op;

	public Player(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		// This prints each teleport, which Bukkit does not.
		out.println(name + " teleported to " + location.getWorld().getName() + " " + location.getX() + " "
				+ location.getY() + " " + location.getZ() + " " + location.getYaw() + " " + location.getPitch());
		return true;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void sendMessage(String message) {
		out.println(name + ": " + message);
	}
}
