/*
 * Scores live Enemy creatures around the local player and returns the strongest score, or 0 when
 * none are found. A distance band sets the base score. Targeting the player, moving toward the
 * player, active pathfinding and a nonzero hurtTime each add to it, and the total is capped at
 * 100.
 */
package com.ralvolix.threat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ThreatDetector {
	public double detect(LocalPlayer localPlayer, double radius) {
		AABB area = localPlayer.getBoundingBox().inflate(radius);
		double highest = 0.0D;

		for (Entity entity : localPlayer.level().getEntities(
			(Entity) null,
			area,
			candidate -> candidate instanceof LivingEntity && candidate != localPlayer && candidate.isAlive()
		)) {
			if (entity instanceof LivingEntity living && living instanceof Enemy) {
				highest = Math.max(highest, score(localPlayer, living, radius));
			}
		}

		return highest;
	}

	private double score(LocalPlayer localPlayer, LivingEntity entity, double radius) {
		double distance = Math.sqrt(localPlayer.distanceToSqr(entity));
		double score;

		// The bands are: 90 within 5 blocks, then falling linearly from 85 to 45 between 5 and 15
		// blocks, and from 45 to 20 between 15 and 25 blocks. Example: at distance 10, progress is
		// 0.5, giving 45 + 20 = 65.
		if (distance <= 5.0D) {
			score = 90.0D;
		} else if (distance <= 15.0D) {
			double progress = 1.0D - ((distance - 5.0D) / 10.0D);
			score = 45.0D + (progress * 40.0D);
		} else if (distance <= 25.0D) {
			double progress = 1.0D - ((distance - 15.0D) / 10.0D);
			score = 20.0D + (progress * 25.0D);
		} else {
			// This band is reached only when radius exceeds 25, or by entities in the corners of
			// the cubic search area.
			score = 5.0D;
		}

		// A mob that targets the player within 5 blocks already reaches 125 before the final
		// clamp, so the bonuses change the result mostly at longer range.
		if (entity instanceof Mob mob && mob.getTarget() == localPlayer) {
			score += 35.0D;
		}

		Vec3 towardPlayer = localPlayer.position().subtract(entity.position());
		if (towardPlayer.lengthSqr() > 0.0001D) {
			Vec3 direction = towardPlayer.normalize();
			if (entity.getDeltaMovement().dot(direction) > 0.02D) {
				score += 15.0D;
			}
		}

		if (entity instanceof Mob mob && mob.getNavigation().isInProgress()) {
			score += 5.0D;
		}

		if (entity.hurtTime > 0) {
			score += 5.0D;
		}

		return Math.min(score, 100.0D);
	}
}
