// Stand-in for Bukkit's JavaPlugin: a plug-in's main class, on the server created last, with its own logger.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;

public abstract class JavaPlugin {

	public static Server server;
	private final Logger logger = Logger.getLogger(getClass().getName());

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public void onEnable() {
	}
}
