// Stand-in for Minecraft's Entity, not part of the mod: a position, a size, a movement and a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final Level level;
	private final double width;
	private final double height;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean removed;

	/**
	 * The width and height are given here directly, unlike Minecraft, where an entity's size comes
	 * from its EntityType.
	 */
	public Entity(Level level, double width, double height) {
		this.level = level;
		this.width = width;
		this.height = height;
	}

	public Level level() {
		return this.level;
	}

	public void setPos(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	public Vec3 position() {
		return this.position;
	}

	public AABB getBoundingBox() {
		double half = this.width / 2.0D;
		return new AABB(this.position.x - half, this.position.y, this.position.z - half,
			this.position.x + half, this.position.y + this.height, this.position.z + half);
	}

	public double distanceToSqr(Entity other) {
		return this.position.subtract(other.position).lengthSqr();
	}

	public Vec3 getDeltaMovement() {
		return this.deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public void discard() {
		this.removed = true;
	}
}
