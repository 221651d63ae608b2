/*
 * Merges the three detector scores into one value from 0 to 100. The strongest source is weighted
 * most, and the others add a capped share.
 */
package com.ralvolix.threat;

import com.ralvolix.config.RalvoLixConfig;

public final class ThreatCalculator {
	private final RalvoLixConfig config;

	public ThreatCalculator(RalvoLixConfig config) {
		this.config = config;
	}

	public double combine(double hostile, double projectile, double nearbyPlayers) {
		double primary = highest(hostile, projectile, nearbyPlayers);
		double secondary = hostile + projectile + nearbyPlayers - primary;
		// Example with multiplier 1: scores 80, 30 and 10 give 80 × 0.78 + 40 × 0.22 = 71.2. The
		// other sources together add at most 55 × 0.22 = 12.1.
		return Math.min(100.0D, primary * this.config.threatIncreaseMultiplier * 0.78D + Math.min(secondary, 55.0D) * 0.22D);
	}

	private double highest(double... values) {
		double highest = 0.0D;
		for (double value : values) {
			highest = Math.max(highest, value);
		}
		return highest;
	}
}
