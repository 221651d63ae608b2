// Stand-in for Minecraft's Projectile, not part of the mod: an entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
	private Entity owner;

	public Projectile(Level level) {
		super(level, 0.5D, 0.5D);
	}

	public Entity getOwner() {
		return this.owner;
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}
}
