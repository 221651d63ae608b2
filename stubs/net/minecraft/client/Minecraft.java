// Stand-in for Minecraft's client, not part of the mod: the player and level, null until a world is joined.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
	public LocalPlayer player;
	public Level level;
}
