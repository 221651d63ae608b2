/*
 * Scores living players near the local player, other than the local player, and returns the
 * highest score, or 0 when none are found. Each score is a sum of weighted signals, capped at 100:
 * the player was the local player's last attacker, is moving toward the local player, is close by,
 * or holds an item within 4 blocks.
 */
package com.ralvolix.threat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class PlayerThreatDetector {
	public double detect(LocalPlayer localPlayer, double radius) {
		AABB area = localPlayer.getBoundingBox().inflate(radius);
		double highest = 0.0D;

		for (Entity entity : localPlayer.level().getEntities(
			(Entity) null,
			area,
			candidate -> candidate instanceof Player && candidate != localPlayer && candidate.isAlive()
		)) {
			if (entity instanceof Player player) {
				highest = Math.max(highest, score(localPlayer, player, radius));
			}
		}

		return highest;
	}

	private double score(LocalPlayer localPlayer, Player other, double radius) {
		double distance = Math.sqrt(localPlayer.distanceToSqr(other));
		// The search area is a cube, so players in its corners lie beyond radius and score 0.
		if (distance > radius) {
			return 0.0D;
		}

		double score = 0.0D;

		if (localPlayer.getLastHurtByMob() == other) {
			score += 65.0D;
		}

		Vec3 directionToLocal = localPlayer.position().subtract(other.position());
		Vec3 velocity = other.getDeltaMovement();
		if (directionToLocal.lengthSqr() > 0.0001D) {
			Vec3 normalized = directionToLocal.normalize();
			if (velocity.dot(normalized) > 0.06D) {
				score += 22.0D;
			}
		}

		// Example: with radius 20 at distance 5, proximity is 0.75 and adds 6 points.
		double proximity = 1.0D - Math.min(distance / radius, 1.0D);
		score += proximity * 8.0D;

		if (!other.getMainHandItem().isEmpty() && distance < 4.0D) {
			score += 6.0D;
		}

		return Math.min(score, 100.0D);
	}
}
