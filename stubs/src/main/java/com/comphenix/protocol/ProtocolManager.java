// Stand-in for ProtocolLib's ProtocolManager: creates packets, hands them to the listeners and keeps what it sends.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ProtocolManager {

	private final List<PacketAdapter> listeners = new ArrayList<>();
	private final Map<UUID, List<PacketContainer>> sent = new HashMap<>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	public void removePacketListener(PacketAdapter listener) {
		listeners.remove(listener);
	}

	public PacketContainer createPacket(PacketType type) {
		return new PacketContainer(type);
	}

	public void sendServerPacket(Player player, PacketContainer packet) {
		if (!player.isOnline()) {
			throw new IllegalStateException(player.getName() + " is not online");
		}
		for (PacketAdapter listener : listeners) {
			if (listener.types.contains(packet.getType())) {
				listener.onPacketSending(new PacketEvent(packet, player));
			}
		}
		sent.computeIfAbsent(player.getUniqueId(), id -> new ArrayList<>()).add(packet);
		System.out.println(player.getName() + " <- " + packet);
	}

	public void receiveClientPacket(Player player, PacketContainer packet) {
		for (PacketAdapter listener : listeners) {
			if (listener.types.contains(packet.getType())) {
				listener.onPacketReceiving(new PacketEvent(packet, player));
			}
		}
	}

	/**
	 * ProtocolLib has no such method; this stub keeps every packet sent to a player, giving an
	 * empty list for a player with none.
	 */
	public List<PacketContainer> getSent(Player player) {
		return sent.getOrDefault(player.getUniqueId(), Collections.emptyList());
	}
}
