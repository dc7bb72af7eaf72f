/*
 * Check used for unmatched server versions: on each player join it creates a fake player for that
 * player and shows it for 5 ticks.
 */
package versions;

import check.Check;
import check.CheckData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

import utils.UtilsNPC;

@CheckData(name = "NPC 1.7.X")
public class Other extends Check {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		UtilsNPC npc = new UtilsNPC(event.getPlayer());
		npc.spawn(5L);
	}
}
