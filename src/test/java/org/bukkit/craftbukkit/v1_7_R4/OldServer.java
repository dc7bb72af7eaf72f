package org.bukkit.craftbukkit.v1_7_R4;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * A server of a version that NPC does not list.
 */
public class OldServer extends CraftServer {
}
