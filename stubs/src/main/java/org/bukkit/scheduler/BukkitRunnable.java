// Stand-in for Bukkit's BukkitRunnable: a task that the server runs some ticks later.
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(JavaPlugin plugin, long delay) {
		((CraftServer) plugin.getServer()).schedule(this, delay);
	}
}
