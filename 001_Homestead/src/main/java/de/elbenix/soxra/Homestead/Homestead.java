/*
 * Sets up home teleporting: on enable it registers a shared CommandExe for home and sethome,
 * creates the data folder, config.yml and homedata.yml if missing, then loads stored homes. Each
 * home is one line of homedata.yml, holding player name, x, y, z, pitch, yaw and world name
 * separated by semicolons. loadSettings puts homes whose world exists into fhomes and keeps the
 * raw lines of the others in funloaded. saveSettings rewrites the whole file from both maps, and
 * CommandExe calls it right after sethome changes fhomes.
 */
package de.elbenix.soxra.Homestead;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Homestead extends JavaPlugin {

	
	private final String HOMEDATA = "homedata.yml";
	private File fdirectory;
	
	/**
	 * Keyed by player name. saveSettings and loadSettings go through this map, and through funloaded
	 * for homes in worlds that are not loaded.
	 */
	public HashMap<String, Location> fhomes = new HashMap<String, Location>();
	/**
	 * Raw file lines keyed by player name, for homes whose world was not found at load time; they
	 * are written back unchanged so those homes survive a save.
	 */
	private HashMap<String, String> funloaded = new HashMap<String, String>();
	
	public void register()
	{
		CommandExe CE = new CommandExe(this);
			
		// Both commands share one executor instance, which reaches fhomes and the config through
		// this plugin.
		Bukkit.getPluginCommand("home").setExecutor(CE);
		Bukkit.getPluginCommand("sethome").setExecutor(CE);
	}
	
	public void onEnable(){
		this.register();
		
		this.fdirectory = this.getDataFolder();
		
		//Creates the Config
		this.createConfig();
		
		//Create Directory if neccecarry
		if(!this.fdirectory.exists())	
		{
			System.out.print("[Homestead] Creating Folder");
				this.fdirectory.mkdir();
			System.out.println("[Homestead] Created Folder");
		}
		
		//Create DataFile if neccecarry
		File homelist = new File(this.fdirectory.getAbsolutePath() + File.separator + HOMEDATA);
		// If creation fails here, loadSettings cannot open the file and returns false, so the
		// plugin starts with no homes.
		if(!homelist.exists())
		{
			System.out.print("[Homestead] Creating Homefile");	
				try
				{
					homelist.createNewFile();
					System.out.println("[Homestead] Created Homefile");
				}
				catch(IOException ex)
				{
					System.out.println("[Homestead] Failed creating Homefile");
				}
		}
		
		//Loads homes from the data file into the HashMap
		System.out.print("[Homestead] Loading Homefile");
		if(this.loadSettings())
			System.out.println("[Homestead] Loaded Homefile");
		else
			System.out.println("[Homestead] Failed loading Homefile");
		
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!" );
	
	}
	
	public void onDisable()
	{
		System.out.println("[Homestead] Disabled Homestead");
	}
	
	/**
	 * Returns false on any exception; nothing is retried.
	 */
	boolean saveSettings() 
	{
		try 
		{
            // FileWriter without append truncates the file, so every save replaces all stored
            // homes with the current contents of both maps.
            BufferedWriter writer = new BufferedWriter(new FileWriter(this.fdirectory.getAbsolutePath() + File.separator + HOMEDATA));
            
            for (Map.Entry<String, Location> entry : this.fhomes.entrySet()) 
            {
            	Location loc = entry.getValue();
            	
            	if(loc != null)
            	{
            		writer.write(entry.getKey() + ";" + 		//Name of player
            				 loc.getX()  + ";" + 			//X coordinate of teleporter location
            				 loc.getY()  + ";" + 			//Y coordinate of teleporter location
            				 loc.getZ()  + ";" + 			//Z coordinate of teleporter location
            				 loc.getPitch() + ";" + 		//Pitch
            				 loc.getYaw() + ";" + 			//Yaw
            				 loc.getWorld().getName());		//World name
            				 
                    writer.newLine();	
            	}
            }
            
            for (Map.Entry<String, String> entry : this.funloaded.entrySet()) 
            {
            	// A player who has a home in fhomes is written only once: for example, a stored
            	// line for an unloaded world is dropped once that player uses sethome in a loaded
            	// world.
            	if(!this.fhomes.containsKey(entry.getKey()))
            	{
            		writer.write(entry.getValue());
                    writer.newLine();
            	}
            }
            
            writer.close();
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }
	
	public boolean loadSettings ()
	{
		try 
		{
            BufferedReader reader = new BufferedReader(new FileReader(this.fdirectory.getAbsolutePath() + File.separator + HOMEDATA));
            // fhomes and funloaded are added to without being cleared first, so reading the file
            // again adds to what is already in memory.
            String line = reader.readLine();
            
            while (line != null) 
            {
                String[] values = line.split(";");
                
                // Lines with any other field count are skipped; for example
                // "Alex;1.5;64.0;-3.5;0.0;90.0;world" splits into 7 values and is loaded.
                if (values.length == 7)
                {
                	// A value that fails to parse throws, ending the whole load with false while
                	// homes from earlier lines stay in fhomes.
                	double X = Double.parseDouble(values[1]);
                	double Y = Double.parseDouble(values[2]);
                	double Z = Double.parseDouble(values[3]);
                	
                	float pitch = Float.parseFloat(values[4]);
                	float yaw = Float.parseFloat(values[5]);
                	
                    World world = getServer().getWorld(values[6]);
                     
                    // Homes in worlds that are not loaded are kept as their lines, which saveSettings
                    // writes back. The Location constructor takes yaw before pitch, which is the
                    // reverse of the file order.
                    if (world != null)
                        this.fhomes.put(values[0], new Location(world, X, Y, Z, yaw, pitch));
                    else
                        this.funloaded.put(values[0], line);
                }
                line = reader.readLine();
            }
            reader.close();
            return true;
         }
         catch (Exception ex) 
         {
             return false;
         }
     }

    public void createConfig()
    {
    	PluginDescriptionFile descFile = this.getDescription();
    	
    	File configFile = new File(this.getDataFolder(), "config.yml");

    	FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
    			
    	// Defaults are written only when config.yml does not exist yet; an existing file gets no
    	// missing keys added.
    	if (!configFile.exists()) 
    	{
    		System.out.println("[" + descFile.getName() + "] Creating config.yml");
    		config.options().header("'\u00a7Colorcode' can be used for colors, e.g.: \u00a7cYourMessage");
    				
    		//Write config
    		config.set("Homestead.Messages.HomeSet", "Home Set.");
    		config.set("Homestead.Messages.TpHome", "Telepoted Home.");
    		config.set("Homestead.Messages.TpHomeError", "Home not set, yet. Set it with /sethome, first");
    		
    		//Eco-Biz
    		config.set("Homestead.Economy.EnableEconomy", false);
    		// CommandExe withdraws only when both EnableEconomy and Use-iConomy are true, so with
    		// these defaults teleporting costs nothing.
    		config.set("Homestead.Economy.Use-iConomy", true);
    		// Teleport cost read by CommandExe; it is passed as a negative amount to the money
    		// give console command.
    		config.set("Homestead.Economy.Withdraw", 5);
    							
    		try 
    		{
    			config.save(configFile);
    			System.out.println("[" + descFile.getName() + "] Created messages.yml.");
    		} 
    		catch (IOException e) 
    		{
    			System.out.println("[" + descFile.getName() + "] Error while creating the messages:");
    			e.printStackTrace();
    		}
    	}
    
    }
}
