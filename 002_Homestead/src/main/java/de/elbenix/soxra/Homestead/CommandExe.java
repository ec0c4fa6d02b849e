/*
 * Handles the home and sethome commands for players only, using the home map that the plugin owns
 * and shares. A home teleport may also charge the player by running a money command as the
 * console, depending on two config flags. Setting a home stores the player's current location
 * under their name and then rewrites the whole homes file through the plugin's saveSettings.
 */
package de.elbenix.soxra.Homestead;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandExe implements CommandExecutor
{
	Homestead plugin;
	public CommandExe (Homestead instance)
	{
		plugin = instance;
	}
	public boolean onCommand (CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		Player player = null;
		try
		{
			// Console or other non-player senders make this cast throw; returning true stops
			// Bukkit from also printing the usage text.
			player = (Player)sender;
		}
		catch (Exception e)
		{
			sender.sendMessage(ChatColor.RED+ "Only players can use this command!");
			return true;
		}
		// The name check ignores case. A player without the permission falls through to return
		// false, which makes Bukkit show the command's usage.
		if (cmd.getName().compareToIgnoreCase("home") == 0 && player.hasPermission("homestead.home"))
		{
			Location loc = plugin.m_Homes.get(player.getName());
			if (loc != null)
			{
				int preis = plugin.getConfig().getInt("Homestead.Economy.Withdraw");
				player.teleport(loc);
				// The charge is made after the teleport, so it happens only for players who
				// already have a home.
				wihdrawUser (player);
				player.sendMessage(ChatColor.GREEN + plugin.getConfig().getString("Homestead.Messages.TpHome"));
				if (plugin.getConfig().getBoolean("Homestead.Economy.EnableEconomy", true) && plugin.getConfig().getBoolean("Homestead.Economy.Use-iConomy", true)) player.sendMessage(ChatColor.GRAY + "Withdrawed " + preis + " for teleporting home.");
			}
			else player.sendMessage(ChatColor.RED + plugin.getConfig().getString("Homestead.Messages.TpHomeError"));
			return true;
		}
		else if (cmd.getName().compareToIgnoreCase("sethome") == 0 && player.hasPermission("homestead.sethome"))
		{
			// A later sethome overwrites the earlier home for the same name.
			plugin.m_Homes.put(player.getName(), player.getLocation());
			player.sendMessage(ChatColor.GREEN + plugin.getConfig().getString("Homestead.Messages.HomeSet"));
			plugin.saveSettings();
			return true;
		}
		return false;
	}
	
	public void wihdrawUser(Player Spieler) 
	{
		int preis = plugin.getConfig().getInt("Homestead.Economy.Withdraw");
		if (plugin.getConfig().getBoolean("Homestead.Economy.EnableEconomy", true))
		{
			if (plugin.getConfig().getBoolean("Homestead.Economy.Use-iConomy", true))
			{
				// Charging is done by giving a negative amount, so with Withdraw 5 the console
				// runs "money give Steve -5".
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "money give " + Spieler.getName() + " -" + preis);
			} 
			else return;
		}
	}
}
