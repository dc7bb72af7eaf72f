/*
 * Base class for checks, each identified by its CheckData annotation, whose name and packet list
 * drive lookup and packet hooks. register enables a check and adds it to a shared static list,
 * which getCheck searches by name without regard to case. Enabling registers the instance as a
 * Bukkit listener and, when packets are declared, adds a ProtocolLibrary adapter that forwards
 * received and sent packets to onReceivePacket and onSendPacket for subclasses to override.
 * Per-player violation counts and timed exemptions are kept by UUID.
 */
package check;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import npc.NPC;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

import utils.EnumPacket;

public class Check implements Listener {

	private static List<Check> checks = new ArrayList<>();
	protected NPC plugin;
	private Map<UUID, Integer> violations;
	private List<UUID> exempt;
	private CheckData data;
	private boolean enabled;
	private PacketAdapter adapter;

	public Check() {
		plugin = NPC.getInstance();
		// Reads the annotation from the concrete subclass; when it is absent, the early return
		// leaves data, violations and exempt unset.
		data = getClass().getAnnotation(CheckData.class);
		if (data == null) {
			plugin.getLogger().severe("Check '" + getClass().getName() + "' has no CheckData!");
			return;
		}

		violations = new ConcurrentHashMap<>();
		exempt = new ArrayList<>();
	}

	public static void register(Check check) {
		check.setEnabled(true);
		checks.add(check);
	}

	public static Check getCheck(String name) {
		for (Check check : checks) {
			// The first match wins; null when no name matches.
			if (check.getName().equalsIgnoreCase(name)) {
				return check;
			}
		}
		return null;
	}

	public static List<Check> getChecks() {
		return checks;
	}

	public String getName() {
		return data.name();
	}

	public boolean isPacketCheck() {
		return !getPackets().isEmpty();
	}

	public List<PacketType> getPackets() {
		List<PacketType> packets = new ArrayList<>();

		// NONE, the default entry, has a null type and is skipped, so a check with only the
		// default gets an empty list and isPacketCheck is false.
		for (EnumPacket packet : data.packets()) {
			if (packet == EnumPacket.NONE) {
				continue;
			}
			packets.add(packet.getType());
		}

		return packets;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
			if (isPacketCheck()) {
				adapter = new PacketAdapter(plugin, getPackets()) {
					@Override
					public void onPacketReceiving(PacketEvent event) {
						onReceivePacket(event);
					}

					@Override
					public void onPacketSending(PacketEvent event) {
						onSendPacket(event);
					}
				};
				ProtocolLibrary.getProtocolManager().addPacketListener(adapter);
			}
			plugin.getServer().getLogger().info("Check '" + getName() + "' has been enabled!");
		} else {
			// Removes every Bukkit handler this instance holds, then the packet adapter if one was
			// created.
			HandlerList.unregisterAll(this);
			if (adapter != null) {
				ProtocolLibrary.getProtocolManager().removePacketListener(adapter);
			}
			plugin.getServer().getLogger().info("Check '" + getName() + "' has been disabled!");
		}
	}

	public void incrementViolation(Player player) {
		// Counts start at zero, so the first call stores 1.
		int violation = violations.getOrDefault(player.getUniqueId(), 0);
		violation = violation + 1;

		violations.put(player.getUniqueId(), violation);
	}

	public Map<UUID, Integer> getViolations() {
		return violations;
	}

	public void exempt(UUID id, Integer seconds) {
		exempt.add(id);

		// The exemption lasts 20 ticks per second, so 3 seconds schedules removal after 60 ticks;
		// remove drops one occurrence, so an id exempted twice stays exempt until both tasks run.
		new BukkitRunnable() {
			@Override
			public void run() {
				exempt.remove(id);
			}
		}.runTaskLater(plugin, 20L * seconds);
	}

	public boolean isExempt(OfflinePlayer player) {
		// A null player is never exempt.
		if (player != null && exempt.contains(player.getUniqueId())) {
			return true;
		} else {
			return false;
		}
	}

	public List<UUID> getExempt() {
		return exempt;
	}

	public void onReceivePacket(PacketEvent event) {
	}

	public void onSendPacket(PacketEvent event) {
	}
}
