// Stand-in for Minecraft's PathNavigation, not part of the mod: walks its mob straight at an entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
	private final Mob mob;
	private Entity destination;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	public boolean moveTo(Entity entity, double speed) {
		this.destination = entity;
		this.mob.setDeltaMovement(entity.position().subtract(this.mob.position()).normalize().scale(speed));
		return true;
	}

	public boolean isInProgress() {
		return this.destination != null && this.mob.distanceToSqr(this.destination) > 1.0D;
	}
}
