// Stand-in for the Minecraft server (CraftBukkit 1.8 R3): one world, the listeners and a tick counter with its tasks.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds = Collections.singletonList(new World());
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private long ticks;

	public CraftServer() {
		JavaPlugin.server = this;
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		server.enable();
		for (String name : args) {
			server.getPluginManager().callEvent(new PlayerJoinEvent(new Player(name)));
		}
		while (!server.tasks.isEmpty()) {
			server.tick();
		}
	}

	/**
	 * Reads plugin.yml from the class path, creates the class that "main:" names and enables it.
	 */
	public void enable() throws Exception {
		Properties yml = new Properties();
		yml.load(getClass().getResourceAsStream("/plugin.yml"));
		((JavaPlugin) Class.forName(yml.getProperty("main")).newInstance()).onEnable();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	@Override
	public List<World> getWorlds() {
		return worlds;
	}

	/**
	 * Unlike Bukkit's scheduler, which runs by itself, tasks here wait keyed by their due tick and
	 * run only when tick() is called, as the tests do.
	 */
	public void schedule(Runnable task, long delay) {
		tasks.computeIfAbsent(ticks + delay, tick -> new ArrayList<>()).add(task);
	}

	public void tick() {
		ticks++;
		while (!tasks.isEmpty() && tasks.firstKey() <= ticks) {
			tasks.pollFirstEntry().getValue().forEach(Runnable::run);
		}
	}
}
