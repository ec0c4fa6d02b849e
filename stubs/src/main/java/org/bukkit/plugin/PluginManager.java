// Stand-in for the Bukkit API: only returned, nothing is called on it.
package org.bukkit.plugin;

public class PluginManager {
}
