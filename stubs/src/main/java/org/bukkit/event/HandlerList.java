// Stand-in for Bukkit's HandlerList: unregisters a listener from the server.
package org.bukkit.event;

import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {

	public static void unregisterAll(Listener listener) {
		JavaPlugin.server.getPluginManager().listeners.remove(listener);
	}
}
