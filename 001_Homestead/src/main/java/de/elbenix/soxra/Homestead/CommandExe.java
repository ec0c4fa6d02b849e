package de.elbenix.soxra.Homestead;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executes both /home and /sethome. The aliases h and sh are matched by name, ignoring case; any
 * other command returns false.
 */
public class CommandExe implements CommandExecutor {
	Homestead plugin;
	
	public CommandExe(Homestead plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Every branch returns true, even when permission is refused, so the server never prints the
	 * command's usage text for these commands.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player player = null;
		
		try {
			// A console or command-block sender fails this cast with ClassCastException, and the
			// catch turns that into a message instead of an error.
			player = (Player) sender;
		} catch (Exception e) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		
		// The player needs homestead.home, the "*" permission or operator status; any one of the
		// three is enough.
		if(cmd.getName().compareToIgnoreCase("home") == 0 || cmd.getName().compareToIgnoreCase("h") == 0) { //Teleport the player to their home
			
			//First, check for permission
			if(
					   !player.hasPermission("homestead.home") 
					&& !player.hasPermission("*") 
					&& !player.isOp())
			{
				player.sendMessage(ChatColor.RED + "Not allowed to do that.");
				return true;
			}
			
			//Second, get Location from HashMap
			Location loc = plugin.fhomes.get(player.getName());
			
			//Third, check if location exists
			if(loc != null)
			{
				//Get cost of teleporting
				int preis = this.plugin.getConfig().getInt("Homestead.Economy.Withdraw");
				
				//Teleport
				player.teleport(loc);
				// The charge happens after the teleport and does not depend on the player's
				// balance, so an empty account does not block travel.
				this.wihdrawUser(player);
				player.sendMessage(ChatColor.GREEN + this.plugin.getConfig().getString("Homestead.Messages.TpHome"));
				
				//Inform the player about the cost of teleporting
				if(this.plugin.getConfig().getBoolean("Homestead.Economy.EnableEconomy", true) == true && this.plugin.getConfig().getBoolean("Homestead.Economy.Use-iConomy", true) == true)
					player.sendMessage(ChatColor.GRAY + "Withdrawed " + preis + " for teleporting home.");
				return true;
			}
			else
			{
				// The player has no saved home, so nothing is teleported or charged.
				player.sendMessage(ChatColor.RED + this.plugin.getConfig().getString("Homestead.Messages.TpHomeError"));
				return true;
			}
			
		}
		
		else if(cmd.getName().compareToIgnoreCase("sethome") == 0 || cmd.getName().compareToIgnoreCase("sh") == 0) { //Set a new home
			
			//First, check for permission
			if(
					   !player.hasPermission("homestead.sethome") 
					&& !player.hasPermission("*") 
					&& !player.isOp())
			{
				player.sendMessage(ChatColor.RED + "Not allowed to do that.");
				return true;
			}
			
			//Second, save location (and player-name) to a HashMap + save that HashMap to disk
			plugin.fhomes.put(player.getName(), player.getLocation());
			player.sendMessage(ChatColor.GREEN + this.plugin.getConfig().getString("Homestead.Messages.HomeSet"));
			// The whole map is rewritten to disk on every /sethome. The boolean result is ignored,
			// so a failed write still leaves the home in memory.
			plugin.saveSettings();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Charges the configured amount only when both economy switches are true. A missing key counts
	 * as true here, even though the generated config sets EnableEconomy to false.
	 */
	public void wihdrawUser(Player Spieler)
	{        
        int preis = this.plugin.getConfig().getInt("Homestead.Economy.Withdraw");
        
		if(this.plugin.getConfig().getBoolean("Homestead.Economy.EnableEconomy", true) == true)
		{
			if(this.plugin.getConfig().getBoolean("Homestead.Economy.Use-iConomy", true) == true)
			{
				//Withdraw by giving a negative amount through the console
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "money give " + Spieler.getName() + " -" + preis);
				return;
			}        
		}
	}
}
