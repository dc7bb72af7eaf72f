// Stand-in for ProtocolLib's PacketContainer: a packet of one type with its fields, a modifier for each kind.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.util.LinkedHashMap;
import java.util.Map;

public class PacketContainer {

	private final PacketType type;
	private final Map<String, StructureModifier<?>> fields = new LinkedHashMap<>();

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	public StructureModifier<Integer> getIntegers() {
		return modifier("integers");
	}

	public StructureModifier<String> getStrings() {
		return modifier("strings");
	}

	public StructureModifier<Byte> getBytes() {
		return modifier("bytes");
	}

	public StructureModifier<int[]> getIntegerArrays() {
		return modifier("integerArrays");
	}

	public StructureModifier<WrappedGameProfile> getGameProfiles() {
		return modifier("gameProfiles");
	}

	public StructureModifier<WrappedDataWatcher> getDataWatcherModifier() {
		return modifier("dataWatchers");
	}

	@SuppressWarnings("unchecked")
	private <T> StructureModifier<T> modifier(String kind) {
		// ProtocolLib packets have fixed fields; here each kind's modifier starts empty on first
		// use and takes any index.
		return (StructureModifier<T>) fields.computeIfAbsent(kind, key -> new StructureModifier<>());
	}

	@Override
	public String toString() {
		return type + " " + fields;
	}
}
