// Stand-in for ProtocolLib's PacketAdapter: a packet listener for the packet types it is given.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class PacketAdapter {

	public final List<PacketType> types = new ArrayList<>();

	public PacketAdapter(JavaPlugin plugin, Iterable<PacketType> types) {
		types.forEach(this.types::add);
	}

	public void onPacketReceiving(PacketEvent event) {
	}

	public void onPacketSending(PacketEvent event) {
	}
}
