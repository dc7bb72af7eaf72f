/*
 * Maps check-facing names to ProtocolLibrary client play packet types, with NONE carrying a null
 * type that Check.getPackets skips.
 */
package utils;

import com.comphenix.protocol.PacketType;

public enum EnumPacket {
	/**
	 * NONE is the CheckData default.
	 */
	NONE(null),
	CLIENT_ABILITIES(PacketType.Play.Client.ABILITIES),
	CLIENT_ARM_ANIMATION(PacketType.Play.Client.ARM_ANIMATION),
	CLIENT_USE_ENTITY(PacketType.Play.Client.USE_ENTITY),
	CLIENT_FLYING(PacketType.Play.Client.FLYING),
	CLIENT_POSITION(PacketType.Play.Client.POSITION),
	CLIENT_LOOK(PacketType.Play.Client.LOOK),
	CLIENT_KEEP_ALIVE(PacketType.Play.Client.KEEP_ALIVE),
	CLIENT_POSITION_LOOK(PacketType.Play.Client.POSITION_LOOK);

	private PacketType type;

	EnumPacket(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}
}
