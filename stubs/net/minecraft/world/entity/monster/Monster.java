// Stand-in for Minecraft's Monster, not part of the mod: a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
	public Monster(Level level) {
		super(level);
	}
}
