// Stand-in for Bukkit's World: a world with its spawn point.
package org.bukkit;

public class World {

	private final Location spawn = new Location(this, 10.5, 64, -3.25, 90, 0);

	public Location getSpawnLocation() {
		return spawn;
	}
}
