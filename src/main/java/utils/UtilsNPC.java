/*
 * Builds and sends the packets that make a fake player appear to one player and vanish after a
 * delay. spawn sends a player-info packet and then a named-entity spawn at the stored location,
 * and schedules despawn, which sends a player-info packet and an entity-destroy for the same id.
 * The entity id and profile are fixed at construction and tie the two packet pairs together. The
 * location can only change while the NPC is not spawned.
 */
package utils;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Fake player entity shown to a single player through packets. Every instance adds itself to a
 * shared thread-safe list and leaves it when despawned or when its spawn fails.
 */
public class UtilsNPC {

	/**
	 * Copy-on-write, so getNpcs streams over a snapshot while despawns and failed spawns remove
	 * entries.
	 */
	private static List<UtilsNPC> npcList = new CopyOnWriteArrayList<>();
	private NPC plugin;
	private ProtocolManager protocolManager;
	private Player player;
	private WrappedGameProfile profile;
	private WrappedDataWatcher dataWatcher;
	private Location location;
	private boolean hidden;
	private boolean spawned;
	private int id;

	private Random random = new Random();

	public UtilsNPC(Player player) {
		plugin = NPC.getInstance();
		protocolManager = ProtocolLibrary.getProtocolManager();

		// Entity id from 0 to Integer.MAX_VALUE minus 1, used for both the spawn and the destroy
		// packet.
		id = random.nextInt(Integer.MAX_VALUE);
		profile = new WrappedGameProfile(UUID.randomUUID(), "§cAuraNPC");
		this.player = player;
		hidden = true;
		spawned = false;
		// Defaults to the spawn point of the server's first world until setLocation is called.
		location = plugin.getServer().getWorlds().get(0).getSpawnLocation();

		dataWatcher = new WrappedDataWatcher();

		npcList.add(this);
	}

	public static List<UtilsNPC> getNpcList() {
		return npcList;
	}

	public static List<UtilsNPC> getNpcs(Player player) {
		return npcList.stream().filter(npc -> npc.getPlayer().getUniqueId().equals(player.getUniqueId())).collect(Collectors.toList());
	}

	/**
	 * Repeat calls while spawned are ignored, so each spawn schedules only one despawn task.
	 */
	public void spawn(long ticks) {
		if (spawned) {
			return;
		}

		try {
			PacketContainer spawn = protocolManager.createPacket(PacketType.Play.Server.NAMED_ENTITY_SPAWN);
			PacketContainer info = protocolManager.createPacket(PacketType.Play.Server.PLAYER_INFO);

			spawn.getIntegers().write(0, id);
			spawn.getIntegers().write(4, 0);

			info.getIntegers().write(0, 0);
			info.getIntegers().write(1, 1);
			info.getIntegers().write(2, 0);
			info.getStrings().write(0, profile.getName());

			spawn.getGameProfiles().write(0, profile);
			info.getGameProfiles().write(0, profile);

			// Positions are sent as fixed-point integers of 1/32 block, so x = 10.5 becomes 336.
			spawn.getIntegers().write(1, (int) (location.getX() * 32d));
			spawn.getIntegers().write(2, (int) (location.getY() * 32d));
			spawn.getIntegers().write(3, (int) (location.getZ() * 32d));

			// Degrees are scaled to 256 steps per turn, so yaw 90 becomes 64; the byte cast wraps
			// larger values, so 270 gives 192, stored as -64.
			spawn.getBytes().write(0, (byte) ((location.getYaw() * 256f) / 360f));
			spawn.getBytes().write(1, (byte) ((location.getPitch() * 256f) / 360f));

			dataWatcher.setObject(0, (byte) 0);
			dataWatcher.setObject(1, (short) 20);
			dataWatcher.setObject(2, profile.getName());
			dataWatcher.setObject(3, (byte) 1);
			// Takes hidden, which the constructor sets to true and no method changes.
			dataWatcher.setObject(4, (byte) (hidden ? 1 : 0));
			dataWatcher.setObject(5, 1);
			dataWatcher.setObject(6, 20f);
			dataWatcher.setObject(7, 0);
			dataWatcher.setObject(8, (byte) 0);
			dataWatcher.setObject(9, (byte) 0);
			dataWatcher.setObject(10, (byte) 127);
			dataWatcher.setObject(15, (byte) 1);
			dataWatcher.setObject(16, 0);
			dataWatcher.setObject(17, 0f);
			dataWatcher.setObject(18, random.nextInt(Integer.MAX_VALUE));
			spawn.getDataWatcherModifier().write(0, dataWatcher);

			// Info goes first so the client knows the profile before the spawn refers to it.
			protocolManager.sendServerPacket(player, info);
			protocolManager.sendServerPacket(player, spawn);
			spawned = true;
		} catch (Exception e) {
			// On any failure the NPC leaves the list and no despawn is scheduled.
			plugin.getLogger().severe("Could not spawn NPC!");
			npcList.remove(this);
			spawned = false;
			return;
		}

		// Despawn runs on the main thread after the given ticks, so 5 ticks is a quarter second at
		// 20 ticks per second.
		new BukkitRunnable() {
			@Override
			public void run() {
				despawn();
			}
		}.runTaskLater(plugin, ticks);
	}

	public void despawn() {
		// Leaving the list before sending means that even when sending fails the NPC is gone from
		// getNpcs, while spawned stays true.
		npcList.remove(this);
		try {
			PacketContainer destroy = protocolManager.createPacket(PacketType.Play.Server.ENTITY_DESTROY);
			PacketContainer info = protocolManager.createPacket(PacketType.Play.Server.PLAYER_INFO);

			destroy.getIntegerArrays().write(0, new int[]{id});

			info.getIntegers().write(0, 4);
			info.getIntegers().write(1, 1);
			info.getIntegers().write(2, 0);
			info.getStrings().write(0, profile.getName());
			info.getGameProfiles().write(0, profile);

			protocolManager.sendServerPacket(player, info);
			protocolManager.sendServerPacket(player, destroy);
		} catch (Exception e) {
			plugin.getLogger().severe("Could not remove NPC!");
			return;
		}
		spawned = false;
	}

	public Player getPlayer() {
		return player;
	}

	public WrappedGameProfile getProfile() {
		return profile;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		// Ignored while spawned, because the spawn packet already sent the position.
		if (spawned) {
			return;
		}
		this.location = location;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isSpawned() {
		return spawned;
	}

	public int getId() {
		return id;
	}
}
