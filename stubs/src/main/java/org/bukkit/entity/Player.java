// Stand-in for Bukkit's Player: a named player with a random id, online until setOnline(false).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Player implements OfflinePlayer {

	private final UUID id = UUID.randomUUID();
	private final String name;
	private boolean online = true;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}
}
