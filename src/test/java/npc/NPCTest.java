/*
 * Tests the NPC plug-in against the stub server and protocol manager. Each test starts the plug-in
 * on a new CraftServer, then drives it by raising join events and ticking the server. It checks
 * the packets the manager recorded for each player and the messages caught from the root logger.
 * start must run first, because it stores the server that join and tick use and clears the static
 * check list. The two nested checks provide a packet check that keeps what it receives and a check
 * without CheckData.
 */
package npc;

import static com.comphenix.protocol.PacketType.Play.Client.FLYING;
import static com.comphenix.protocol.PacketType.Play.Client.USE_ENTITY;
import static com.comphenix.protocol.PacketType.Play.Server.ENTITY_DESTROY;
import static com.comphenix.protocol.PacketType.Play.Server.NAMED_ENTITY_SPAWN;
import static com.comphenix.protocol.PacketType.Play.Server.PLAYER_INFO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import check.Check;
import check.CheckData;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.OldServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.Test;

import utils.EnumPacket;
import utils.UtilsNPC;
import versions.Other;
import versions.V1_8_R3;

public class NPCTest {

	/**
	 * Holds the message of every log record from any logger, because start hooks the root logger;
	 * tests search it for the plug-in's messages.
	 */
	private final List<String> log = new ArrayList<>();
	/**
	 * The one manager shared by all tests. Its records are kept per player id, and each test makes
	 * new players with random ids, so packets from earlier tests never show up.
	 */
	private final ProtocolManager manager = ProtocolLibrary.getProtocolManager();
	/**
	 * Set by start; join and tick use it, so they fail on a null server if start has not run.
	 */
	private CraftServer server;

	/**
	 * Listens only for use-entity packets, as its CheckData lists, and keeps every event it is
	 * given so a test can see which packets got through.
	 */
	@CheckData(name = "Use", packets = EnumPacket.CLIENT_USE_ENTITY)
	public static class UseCheck extends Check {

		private final List<PacketEvent> received = new ArrayList<>();

		@Override
		public void onReceivePacket(PacketEvent event) {
			received.add(event);
		}
	}

	/**
	 * Has no CheckData, so creating one makes Check log that it has none.
	 */
	public static class Unnamed extends Check {
	}

	/**
	 * Enables the plug-in as the server does and returns its one check.
	 */
	private Check start(CraftServer server) throws Exception {
		// Each call adds another handler; duplicate messages do no harm because tests only ask
		// whether a message is contained.
		Logger.getLogger("").addHandler(new StreamHandler() {
			@Override
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
		});
		// The checks of earlier tests stay in the static list.
		Check.getChecks().clear();
		this.server = server;
		server.enable();
		// Exactly one check must register, the one chosen for the server's version.
		assertEquals(1, Check.getChecks().size());
		return Check.getChecks().get(0);
	}

	private Player join(String name) throws Exception {
		// Raises the join event through the stub plugin manager, so the plug-in's listener reacts
		// as it would to a real join.
		Player player = new Player(name);
		server.getPluginManager().callEvent(new PlayerJoinEvent(player));
		return player;
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	@Test
	public void startRegistersTheCheckOfTheServersVersion() throws Exception {
		// CraftServer's package is v1_8_R3 and gives V1_8_R3; OldServer's package is v1_7_R4,
		// which has no class of its own, and it gets Other, logged as 'NPC 1.7.X'.
		assertEquals(V1_8_R3.class, start(new CraftServer()).getClass());
		assertTrue(log.contains("Check 'NPC 1.8.X' has been enabled!"));
		assertEquals(Other.class, start(new OldServer()).getClass());
		assertTrue(log.contains("Check 'NPC 1.7.X' has been enabled!"));
	}

	@Test
	public void aJoiningPlayerAloneIsShownTheNpcForFiveTicks() throws Exception {
		start(new CraftServer());
		Player player = join("Alice");
		Player other = join("Bob");
		int id = UtilsNPC.getNpcs(player).get(0).getId();
		// This is the manager's own list, so packets sent later appear in it without fetching it
		// again.
		List<PacketContainer> sent = manager.getSent(player);

		// Alice is sent only the two packets for her own NPC and none for Bob's.
		assertEquals(2, sent.size());
		assertEquals(PLAYER_INFO, sent.get(0).getType());
		assertEquals(0, (int) sent.get(0).getIntegers().read(0));
		PacketContainer spawn = sent.get(1);
		assertEquals(NAMED_ENTITY_SPAWN, spawn.getType());
		assertEquals(id, (int) spawn.getIntegers().read(0));
		// The spawn point's x = 10.5 and yaw = 90, in 1/32 block and 1/256 turn.
		assertEquals(336, (int) spawn.getIntegers().read(1));
		// 90 × 256 / 360 = 64, just as 10.5 × 32 = 336 above.
		assertEquals(64, (byte) spawn.getBytes().read(0));

		// After four ticks the removal due at tick five has not run, so nothing new is sent.
		tick(4);
		assertEquals(2, sent.size());
		// Bob quits before his NPC is removed.
		other.setOnline(false);
		// The fifth tick runs both removals. Alice's sends two packets. Bob's fails because the
		// stub manager throws for an offline player, and the plug-in logs that failure. Both NPCs
		// still leave their players' lists.
		tick(1);
		assertEquals(4, sent.size());
		assertTrue(log.contains("Could not remove NPC!"));
		assertTrue(UtilsNPC.getNpcs(player).isEmpty());
		assertTrue(UtilsNPC.getNpcs(other).isEmpty());
		assertEquals(PLAYER_INFO, sent.get(2).getType());
		assertEquals(4, (int) sent.get(2).getIntegers().read(0));
		assertEquals(ENTITY_DESTROY, sent.get(3).getType());
		assertArrayEquals(new int[]{id}, sent.get(3).getIntegerArrays().read(0));
	}

	@Test
	public void eachPlayerHasTheirOwnNpcWhichSpawnsOnce() throws Exception {
		start(new CraftServer());
		Player player = join("Alice");
		join("Bob");
		List<UtilsNPC> npcs = UtilsNPC.getNpcs(player);
		assertEquals(1, npcs.size());
		UtilsNPC npc = npcs.get(0);
		assertSame(player, npc.getPlayer());

		// Spawning an NPC that is already shown sends nothing more.
		npc.spawn(5L);
		assertEquals(2, manager.getSent(player).size());
		Location location = npc.getLocation();
		// setLocation leaves the NPC's location as it was, and the same object comes back.
		npc.setLocation(new Location(null, 0, 0, 0, 0, 0));
		assertSame(location, npc.getLocation());
	}

	@Test
	public void aFailedSpawnIsLoggedAndNothingIsScheduled() throws Exception {
		start(new CraftServer());
		// An offline player makes the stub manager throw on the spawn packets.
		Player player = new Player("Alice");
		player.setOnline(false);
		UtilsNPC npc = new UtilsNPC(player);
		npc.spawn(5L);
		// Five ticks would reach a removal scheduled with the 5-tick delay, yet no removal failure
		// is logged.
		tick(5);
		assertTrue(log.contains("Could not spawn NPC!"));
		assertFalse(log.contains("Could not remove NPC!"));
		assertFalse(npc.isSpawned());
		assertFalse(UtilsNPC.getNpcList().contains(npc));
	}

	@Test
	public void checksAreFoundByNameAndSwitchedOnAndOff() throws Exception {
		Check check = start(new CraftServer());
		// Lookup ignores case; the name of a check that is not registered gives null.
		assertSame(check, Check.getCheck("npc 1.8.x"));
		assertNull(Check.getCheck("NPC 1.9.X"));

		check.setEnabled(false);
		assertTrue(log.contains("Check 'NPC 1.8.X' has been disabled!"));
		// While the check is disabled, a joining player is sent nothing.
		assertTrue(manager.getSent(join("Alice")).isEmpty());
		check.setEnabled(true);
		assertEquals(2, manager.getSent(join("Bob")).size());
	}

	@Test
	public void violationsAreCountedPerPlayer() throws Exception {
		Check check = start(new CraftServer());
		Player player = new Player("Alice");
		Player other = new Player("Bob");
		check.incrementViolation(player);
		assertEquals(1, (int) check.getViolations().get(player.getUniqueId()));
		check.incrementViolation(player);
		check.incrementViolation(other);
		assertEquals(2, (int) check.getViolations().get(player.getUniqueId()));
		assertEquals(1, (int) check.getViolations().get(other.getUniqueId()));
	}

	@Test
	public void anExemptionLastsUntilItsLastTimer() throws Exception {
		Check check = start(new CraftServer());
		Player player = new Player("Alice");
		// Two timers of 1 and 2 for the same player: after 20 ticks the player is still exempt,
		// and after 40 the player is not, so the later timer decides. Null is not exempt.
		check.exempt(player.getUniqueId(), 1);
		check.exempt(player.getUniqueId(), 2);
		tick(20);
		assertTrue(check.isExempt(player));
		tick(20);
		assertFalse(check.isExempt(player));
		assertFalse(check.isExempt(null));
	}

	@Test
	public void aPacketCheckGetsItsPacketsWhileEnabled() throws Exception {
		// The version check listens for no packets.
		assertFalse(start(new CraftServer()).isPacketCheck());
		UseCheck check = new UseCheck();
		assertEquals(Collections.singletonList(USE_ENTITY), check.getPackets());
		assertTrue(check.isPacketCheck());

		Check.register(check);
		Player player = new Player("Alice");
		PacketContainer use = manager.createPacket(USE_ENTITY);
		// Of the three packets, only the first use-entity one reaches the check: flying is not
		// among its types, and the last arrives after the check is disabled.
		manager.receiveClientPacket(player, use);
		manager.receiveClientPacket(player, manager.createPacket(FLYING));
		check.setEnabled(false);
		manager.receiveClientPacket(player, use);
		assertEquals(1, check.received.size());
		assertSame(use, check.received.get(0).getPacket());
	}

	@Test
	public void aCheckWithoutCheckDataIsReported() throws Exception {
		start(new CraftServer());
		// Creating an instance is enough to log the message.
		new Unnamed();
		assertTrue(log.contains("Check '" + Unnamed.class.getName() + "' has no CheckData!"));
	}
}
