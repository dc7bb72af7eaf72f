// Stand-in for Bukkit's Server: what a plug-in asks of the server it runs on.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	Logger getLogger();

	List<World> getWorlds();
}
