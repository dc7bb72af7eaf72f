/*
 * Plugin entry point that stores itself as the static instance before any check is built, because
 * the Check and UtilsNPC constructors read it through getInstance. onEnable then picks the one
 * check class that matches the server's version package and registers it.
 */
package npc;

import check.Check;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import versions.Other;
import versions.V1_10_R1;
import versions.V1_11_R1;
import versions.V1_8_R1;
import versions.V1_8_R2;
import versions.V1_8_R3;
import versions.V1_9_R1;
import versions.V1_9_R2;

public class NPC extends JavaPlugin implements Listener {

	public static NPC instance;

	public static NPC getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		instance = this;

		// Takes the fourth dot-separated part of the server class's package, so
		// org.bukkit.craftbukkit.v1_8_R3 yields v1_8_R3; any unmatched value falls through to
		// Other.
		String version = getServer().getClass().getPackage().getName().split("\\.")[3];

		if (version.equals("v1_11_R1")) {
			Check.register(new V1_11_R1());
		} else if (version.equals("v1_10_R1")) {
			Check.register(new V1_10_R1());
		} else if (version.equals("v1_9_R2")) {
			Check.register(new V1_9_R2());
		} else if (version.equals("v1_9_R1")) {
			Check.register(new V1_9_R1());
		} else if (version.equals("v1_8_R3")) {
			Check.register(new V1_8_R3());
		} else if (version.equals("v1_8_R2")) {
			Check.register(new V1_8_R2());
		} else if (version.equals("v1_8_R1")) {
			Check.register(new V1_8_R1());
		} else {
			Check.register(new Other());
		}
	}
}
