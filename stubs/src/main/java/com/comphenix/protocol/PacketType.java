// Stand-in for ProtocolLib's PacketType: the packet kinds that the plug-in names, each printing as its name.
package com.comphenix.protocol;

public interface PacketType {

	class Play {

		public enum Client implements PacketType {
			ABILITIES, ARM_ANIMATION, USE_ENTITY, FLYING, POSITION, LOOK, KEEP_ALIVE, POSITION_LOOK
		}

		public enum Server implements PacketType {
			NAMED_ENTITY_SPAWN, PLAYER_INFO, ENTITY_DESTROY
		}
	}
}
