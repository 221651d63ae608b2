/*
 * Finds live projectiles owned by other players or by Enemy mobs and predicts how close each one
 * will pass to the centre of the local player's bounding box along its current velocity. detect
 * turns this prediction into a threat score, and detectAndDodge turns it into a sideways push on
 * the player. The search radius is capped at 20 blocks. detectAndDodge keeps state between calls:
 * a cooldown that counts down once per call, and a set of dodged projectiles that is pruned of
 * dead entities on each call. A projectile is not dodged again while it stays in the set, and
 * dodges are at least 18 calls apart.
 */
package com.ralvolix.threat;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ProjectileDetector {
	private static final double MAX_DETECTION_DISTANCE = 20.0D; // Base max detection distance
	private static final double MAX_PREDICTION_TIME = 1.5D;
	private static final double DANGER_DISTANCE = 1.35D;
	private static final int DODGE_COOLDOWN_TICKS = 18;
	/**
	 * Entries leave this set only when cleanupDodgedProjectiles sees that the entity is no longer
	 * alive.
	 */
	private final Set<Entity> dodgedProjectiles = new HashSet<>();
	/**
	 * Number of calls left before another dodge is allowed; detectAndDodge decrements it before
	 * checking it.
	 */
	private int dodgeCooldown;

	public double detect(LocalPlayer localPlayer, double radius) {
		cleanupDodgedProjectiles();
		double detectionRadius = Math.min(radius, MAX_DETECTION_DISTANCE);
		AABB area = localPlayer.getBoundingBox().inflate(detectionRadius);
		double highest = 0.0D;

		for (Entity entity : localPlayer.level().getEntities(
			(Entity) null,
			area,
			candidate -> candidate instanceof Projectile && candidate.isAlive()
		)) {
			if (entity instanceof Projectile projectile && isHostileProjectile(projectile, localPlayer)) {
				highest = Math.max(highest, calculateProjectileThreat(localPlayer, projectile));
			}
		}

		return highest;
	}

	/**
	 * Detects incoming projectiles moving toward the player and dodges them if necessary.
	 * Returns true if a dodge was performed.
	 */
	public boolean detectAndDodge(LocalPlayer localPlayer, double radius) {
		// Decrementing before the check means a cooldown of 18 blocks the next 17 calls, and the
		// 18th call can dodge again.
		if (dodgeCooldown > 0) {
			dodgeCooldown--;
		}

		cleanupDodgedProjectiles();
		if (dodgeCooldown > 0) {
			return false;
		}

		double detectionRadius = Math.min(radius, MAX_DETECTION_DISTANCE);
		AABB area = localPlayer.getBoundingBox().inflate(detectionRadius);

		for (Entity entity : localPlayer.level().getEntities(
			(Entity) null,
			area,
			candidate -> candidate instanceof Projectile && candidate.isAlive()
		)) {
			// The first qualifying projectile in iteration order triggers the dodge and ends the
			// scan, so each call performs at most one dodge.
			if (entity instanceof Projectile projectile && isHostileProjectile(projectile, localPlayer) && isDangerousIncomingProjectile(localPlayer, projectile)
				&& !dodgedProjectiles.contains(projectile)) {
				performNaturalDodge(localPlayer, projectile);
				dodgedProjectiles.add(projectile);
				dodgeCooldown = DODGE_COOLDOWN_TICKS;
				return true;
			}
		}

		return false;
	}

	private boolean isHostileProjectile(Projectile projectile, LocalPlayer localPlayer) {
		Entity owner = projectile.getOwner();

		// Exclude player's own projectiles
		if (owner == localPlayer) {
			return false;
		}

		// Include projectiles from players
		if (owner instanceof Player) {
			return true;
		}

		// Include projectiles from hostile mobs
		if (owner instanceof Enemy) {
			return true;
		}

		// Exclude everything else (neutral mobs, no owner, etc.)
		return false;
	}

	/**
	 * Closest approach uses t = (d·v)/|v|², with t measured in steps of the velocity. Only
	 * approaches that are ahead and within 1.5 steps count.
	 */
	private double calculateProjectileThreat(LocalPlayer localPlayer, Projectile projectile) {
		Vec3 projectileVelocity = projectile.getDeltaMovement();
		double projectileSpeedSqr = projectileVelocity.lengthSqr();

		// Avoid division by zero
		if (projectileSpeedSqr < 0.0001D) {
			return 0.0D;
		}

		Vec3 projectilePos = projectile.position();
		Vec3 playerPos = localPlayer.getBoundingBox().getCenter();
		Vec3 projectileToPlayer = playerPos.subtract(projectilePos);

		// Calculate closest approach
		double timeClosest = projectileToPlayer.dot(projectileVelocity) / projectileSpeedSqr;

		// Projectile is moving away from player or too far out
		if (timeClosest <= 0.0D || timeClosest > MAX_PREDICTION_TIME) {
			return 0.0D;
		}

		// Calculate closest distance
		Vec3 closestPosition = projectilePos.add(projectileVelocity.scale(timeClosest));
		double distance = closestPosition.distanceTo(playerPos);

		// Only alert when reasonably close to a hit path.
		if (distance > DANGER_DISTANCE) {
			return 0.0D;
		}

		// Calculate threat based on proximity and speed
		double speed = projectileVelocity.length();
		double proximityFactor = 1.0D - Math.min(distance / DANGER_DISTANCE, 1.0D);
		double timeFactor = 1.0D - Math.min(timeClosest / MAX_PREDICTION_TIME, 1.0D);
		double speedFactor = Math.min(speed / 2.0D, 1.0D); // Normalize speed

		// Any non-zero result lies between 60 and 100. Example: a projectile 2 blocks away,
		// heading straight at the player's centre at speed 2, gives t = 1 and a miss distance of
		// 0, so the score is 60 + 25 + 10 × (1 − 1/1.5) + 5 ≈ 93.3.
		double threat = 60.0D + (proximityFactor * 25.0D) + (timeFactor * 10.0D) + (speedFactor * 5.0D);
		return Math.min(threat, 100.0D);
	}

	/**
	 * This test is stricter than the threat score. The speed must exceed 0.2 per step (0.04
	 * squared), and the velocity must point within about 41 degrees of the line to the player
	 * (cosine ≥ 0.75).
	 */
	private boolean isDangerousIncomingProjectile(LocalPlayer localPlayer, Projectile projectile) {
		if (!projectile.isAlive() || !isHostileProjectile(projectile, localPlayer)) {
			return false;
		}

		Vec3 projectileVelocity = projectile.getDeltaMovement();
		double projectileSpeedSqr = projectileVelocity.lengthSqr();

		// Avoid false positives from nearly stationary projectiles.
		if (projectileSpeedSqr < 0.04D) {
			return false;
		}

		Vec3 projectilePos = projectile.position();
		Vec3 playerPos = localPlayer.getBoundingBox().getCenter();
		Vec3 projectileToPlayer = playerPos.subtract(projectilePos);
		double timeClosest = projectileToPlayer.dot(projectileVelocity) / projectileSpeedSqr;

		if (timeClosest <= 0.0D || timeClosest > MAX_PREDICTION_TIME) {
			return false;
		}

		Vec3 closestPosition = projectilePos.add(projectileVelocity.scale(timeClosest));
		double closestDistance = closestPosition.distanceTo(playerPos);
		if (closestDistance > DANGER_DISTANCE) {
			return false;
		}

		Vec3 playerDirection = projectileToPlayer.normalize();
		Vec3 projectileDirection = projectileVelocity.normalize();
		return projectileDirection.dot(playerDirection) >= 0.75D;
	}

	/**
	 * Makes the player dodge naturally and allows movement to continue seamlessly.
	 */
	private void performNaturalDodge(LocalPlayer localPlayer, Projectile projectile) {
		// Get the projectile velocity direction
		Vec3 projectileVelocity = projectile.getDeltaMovement();
		// Only horizontal motion is used, so a projectile moving straight down produces no push.
		Vec3 projectileDir = new Vec3(projectileVelocity.x, 0, projectileVelocity.z);

		// Avoid processing zero vectors
		if (projectileDir.lengthSqr() < 0.0001D) {
			return;
		}

		projectileDir = projectileDir.normalize();

		// Calculate perpendicular directions (90 degrees left and right)
		Vec3 dodgeLeft = new Vec3(-projectileDir.z, 0, projectileDir.x);
		// Example: a projectile moving along +x gives left = (0, 0, 1) and right = (0, 0, −1).
		Vec3 dodgeRight = new Vec3(projectileDir.z, 0, -projectileDir.x);

		// Get player's current velocity for momentum preservation
		Vec3 currentVelocity = localPlayer.getDeltaMovement();
		Vec3 horizontalVelocity = new Vec3(currentVelocity.x, 0, currentVelocity.z);

		// Determine the dodge direction
		Vec3 dodgeDirection;
		// When the player is standing still, the side whose landing point is farther from the
		// projectile wins. When the player is moving, the side more aligned with the current
		// motion wins, so the push adds to that motion.
		if (horizontalVelocity.lengthSqr() < 0.0001D) {
			dodgeDirection = chooseSaferSide(localPlayer, projectile, dodgeLeft, dodgeRight);
		} else {
			double leftScore = horizontalVelocity.dot(dodgeLeft);
			double rightScore = horizontalVelocity.dot(dodgeRight);
			dodgeDirection = leftScore >= rightScore ? dodgeLeft : dodgeRight;
		}

		// Apply a smooth dodge velocity without zeroing out existing movement input.
		double dodgeStrength = 0.55D;
		Vec3 newVelocity = new Vec3(
			currentVelocity.x + dodgeDirection.x * dodgeStrength,
			currentVelocity.y,
			currentVelocity.z + dodgeDirection.z * dodgeStrength
		);

		localPlayer.setDeltaMovement(newVelocity);
	}

	/**
	 * Compares points 1.5 blocks to each side of the player's feet position; a tie goes to the
	 * left.
	 */
	private Vec3 chooseSaferSide(LocalPlayer localPlayer, Projectile projectile, Vec3 left, Vec3 right) {
		Vec3 playerPos = localPlayer.position();
		Vec3 leftPosition = playerPos.add(left.scale(1.5D));
		Vec3 rightPosition = playerPos.add(right.scale(1.5D));
		double leftDistance = leftPosition.distanceTo(projectile.position());
		double rightDistance = rightPosition.distanceTo(projectile.position());
		return leftDistance >= rightDistance ? left : right;
	}

	/**
	 * An explicit iterator lets entries be removed during the loop without a
	 * ConcurrentModificationException.
	 */
	private void cleanupDodgedProjectiles() {
		Iterator<Entity> iterator = this.dodgedProjectiles.iterator();
		while (iterator.hasNext()) {
			Entity projectile = iterator.next();
			if (!projectile.isAlive()) {
				iterator.remove();
			}
		}
	}
}
