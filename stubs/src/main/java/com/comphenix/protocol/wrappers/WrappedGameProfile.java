// Stand-in for ProtocolLib's WrappedGameProfile: a player's profile, printing as its name.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {

	private final String name;

	public WrappedGameProfile(UUID id, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
