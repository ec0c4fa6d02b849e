/*
 * Handles the home and sethome commands for players. Sethome stores the player's current location
 * under their name in the plugin's shared m_Homes map and then calls saveSettings. Home teleports
 * the player to that stored location and charges a configured price through a console money
 * command.
 */
package de.elbenix.soxra.Homestead;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandExe implements CommandExecutor {
    Homestead plugin;
    public CommandExe(Homestead instance) {
        plugin = instance;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {   	
        Player player = null;
        // The cast throws for any non-player sender, such as the console; returning true here
        // keeps Bukkit from printing the usage text.
        try { player = (Player) sender; } catch (Exception e) { sender.sendMessage(ChatColor.RED + "Only players can use this command!"); return true; }  
        if (cmd.getName().compareToIgnoreCase("home") == 0) {			
	        	Location loc = plugin.m_Homes.get(player.getName());
		    	if (loc != null) {
		    		// The price is read here only for the notice below; wihdrawUser reads it again
		    		// itself.
		    		int preis = plugin.getConfig().getInt("Homestead.Economy.Withdraw");
		    		player.teleport(loc);
		    		this.wihdrawUser(player);
		    		player.sendMessage(ChatColor.GREEN + plugin.getConfig().getString("Homestead.Messages.TpHome"));
		    		// The "Withdrawed" notice uses the same config keys as wihdrawUser.
		    		if(plugin.getConfig().getBoolean("Homestead.Economy.EnableEconomy",true) && plugin.getConfig().getBoolean("Homestead.Economy.Use-iConomy",true)){
		    			player.sendMessage(ChatColor.GRAY + "Withdrawed " + preis + " for teleporting home.");
		    		}
		    	} else {
		    		player.sendMessage(ChatColor.RED + plugin.getConfig().getString("Homestead.Messages.TpHomeError"));
		    	}
	        return true;
        } else if (cmd.getName().compareToIgnoreCase("sethome") == 0) {
        	// Homes are keyed by player name, so a second sethome overwrites the earlier home.
        	plugin.m_Homes.put(player.getName(), player.getLocation());
        	player.sendMessage(ChatColor.GREEN + plugin.getConfig().getString("Homestead.Messages.HomeSet"));
        	plugin.saveSettings();
        	return true;
        }
        // Any other command name returns false, and Bukkit then shows that command's usage.
        return false;
    }
    
    @SuppressWarnings("deprecation")
	public void wihdrawUser(Player Spieler){
    	// Both economy flags default to true when missing. With Withdraw set to 50, this
    	// dispatches "money give <name> -50".
    	int preis = plugin.getConfig().getInt("Homestead.Economy.Withdraw");
    	if(plugin.getConfig().getBoolean("Homestead.Economy.EnableEconomy",true)){
    		if(plugin.getConfig().getBoolean("Homestead.Economy.Use-iConomy",true)){
    			// giving a negative amount takes the money from the player
    			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "money give " + Spieler.getName() + " -" +preis);
    		}else return;
		}
    }
        
}
