/*
 * Keeps one home location per player name in memory and stores the homes in homes.txt in the
 * plugin folder, one semicolon-separated line per home. On enable it hooks up the command
 * executor, writes a default config if none exists, makes sure the folder and file exist, then
 * loads the homes. Homes whose world is not loaded at that time are kept as raw lines in a second
 * map. saveSettings writes them back after the live homes, so they are not lost when the file is
 * rewritten.
 */
package de.elbenix.soxra.Homestead;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Homestead extends JavaPlugin {

	private final String FILE_HOMES = "homes.txt";
	private File m_Folder;
	/**
	 * Public because the command executor reads and writes it directly; keys are player names.
	 */
	public HashMap<String, Location> m_Homes = new HashMap<String, Location>();
	/**
	 * Maps a player name to the unchanged file line of a home whose world was missing at load
	 * time.
	 */
	private HashMap<String, String> m_Unloaded = new HashMap<String, String>();
	
	public void register()
	{
		CommandExe CE = new CommandExe(this);
		Bukkit.getPluginCommand("home").setExecutor (CE);
		Bukkit.getPluginCommand("sethome").setExecutor (CE);
	}
	
    public void onEnable() {
    	
    	// Commands are registered before the homes are loaded, so a command used in that gap sees
    	// an empty map.
    	register();
        m_Folder = getDataFolder();
        createConfig();
        if( !( m_Folder.exists() ) )
        {
                System.out.print("[Homestead] Creating Folder");
                m_Folder.mkdir();
                System.out.println("[Homestead] Created Folder");
        }
        File homelist=new File(m_Folder.getAbsolutePath() + File.separator + FILE_HOMES);
        if( !( homelist.exists() ) )
        {
                System.out.print("[Homestead] Creating Homefile");
                try{
                        homelist.createNewFile();
                        System.out.println("[Homestead] Created Homefile");
                }
                catch( IOException ex )
                {
                        System.out.println("[Homestead] Failed creating Homefile");
                }
        }

        System.out.print("[Homestead] Loading Homefile");

        if( loadSettings() )
        {
                System.out.println("[Homestead] Loaded Homefile");
        }
        else
        {
                System.out.println("[Homestead] Failed loading Homefile");

        }

        PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!" );
    }

 
    public void onDisable(){

        System.out.println("[Homestead] Disabled Homestead");
    }

    /**
     * Rewrites the file from scratch, so any home that is in neither map is dropped from disk.
     */
    boolean saveSettings()
{
        try
        {
                BufferedWriter writer=new BufferedWriter(new FileWriter(m_Folder.getAbsolutePath() + File.separator + FILE_HOMES));
                Iterator<Map.Entry<String, Location>> i = m_Homes.entrySet().iterator();
                while (i.hasNext())
                {
                        Map.Entry<String, Location> entry = i.next();
                        Location loc = entry.getValue();
                        if (loc != null)
                        {
                                // Field order is name, X, Y, Z, pitch, yaw, world, for example
                                // "Steve;10.5;64.0;-3.2;0.0;90.0;world".
                                writer.write(entry.getKey() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";"+loc.getPitch()+";"+loc.getYaw()+";"+loc.getWorld().getName());
                                writer.newLine();
                        }
                }
                for (Map.Entry<String, String> entry : m_Unloaded.entrySet())
                {
                        // A player who set a new home in a loaded world already appears in
                        // m_Homes, so their old unloaded line is skipped and not written twice.
                        if (!m_Homes.containsKey(entry.getKey()))
                        {
                                writer.write(entry.getValue());
                                writer.newLine();
                        }
                }
                // Closing flushes the buffered text; until then the file may be empty or partly
                // written.
                writer.close();
                return true;
        }
        catch( Exception ex ) { }
        return false;
}


   public boolean loadSettings()
{
        try
        {
                String line = "";
                BufferedReader reader = new BufferedReader(new FileReader(m_Folder.getAbsolutePath() + File.separator + FILE_HOMES));
				line = reader.readLine();
                while (line != null)
                {
                        String [] values = line.split(";");
                        // Lines without exactly seven fields, such as blank lines, are skipped
                        // silently.
                        if (values.length == 7)
                        {
                                // A field that is not a number throws here, which stops the rest
                                // of the file from loading; homes read before that point stay in
                                // the maps.
                                double X = Double.parseDouble(values[1]);
                                double Y = Double.parseDouble(values[2]);
                                double Z = Double.parseDouble(values[3]);
                                float pitch = Float.parseFloat(values[4]);
                                float yaw = Float.parseFloat(values[5]);
                                // Homes in worlds that are not loaded when the plugin enables are
                                // kept as their lines in m_Unloaded, which the next save writes
                                // back unless the player has set a new home.
                                World world = getServer().getWorld (values[6]);

                                if (world != null)
                                {
                                	// Location takes yaw before pitch, while the file stores pitch
                                	// first, so the two are swapped here on purpose.
                                	m_Homes.put(values[0], new Location (world, X, Y, Z,yaw,pitch));
                                }
                                else
                                {
                                	m_Unloaded.put(values[0], line);
                                }
                        }
                        // Entries with a name already seen replace the earlier one, so the last
                        // line for a player wins.
                        line = reader.readLine();

                }
                reader.close();
                return true;
        }
        catch( Exception ex ) { }
        return false;
}
   
   
   /**
    * Defaults are written only when config.yml is absent; an existing file is left as it is, with
    * no missing keys added.
    */
   public void createConfig()
   {
           PluginDescriptionFile pdFile = this.getDescription();
           File configFile = new File(this.getDataFolder(), "config.yml");
          // A file that does not exist yields an empty configuration, which is then filled with
          // the defaults below.
          FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
          if(! configFile.exists()){
                   System.out.println("[" + pdFile.getName() + "] Creating config.yml");
                   config.options().header("'§Colorcode' can be used for colors, e.g.: §cYourMessage");
                   config.set("Homestead.Messages.HomeSet", "Home Set.");
                   config.set("Homestead.Messages.TpHome", "Telepoted Home.");
                   config.set("Homestead.Messages.TpHomeError","Home not set, yet. Set it with /sethome, first");
                   // Economy is off by default. The true defaults passed to getBoolean in the
                   // executor apply only when a key is missing from the file.
                   config.set("Homestead.Economy.EnableEconomy", false);
                   config.set("Homestead.Economy.Use-iConomy", true);
                   config.set("Homestead.Economy.Withdraw", 5);
                   try {
                           config.save(configFile);
                           System.out.println("[" + pdFile.getName() + "] Created messages.yml.");
                   } catch(IOException e){
                           System.out.println("[" + pdFile.getName() + "] Error while creating the messages:");
                           e.printStackTrace();
                   }
           }
   }
   
}
