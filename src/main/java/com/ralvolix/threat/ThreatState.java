/*
 * Holds the displayed threat value and the target it moves toward. setPending records a target,
 * and update steps current toward it at a capped rate and then clears pending to 0, so an update
 * without a new target decays current toward 0.
 */
package com.ralvolix.threat;

public final class ThreatState {
	private double current;
	private double pending;

	public double getCurrent() {
		return this.current;
	}

	public double getPending() {
		return this.pending;
	}

	public void setPending(double value) {
		this.pending = Math.max(0.0D, Math.min(100.0D, value));
	}

	public void update(double increasePerUpdate, double decayPerUpdate) {
		double target = Math.max(0.0D, Math.min(100.0D, this.pending));
		if (target > this.current) {
			this.current = Math.min(target, this.current + increasePerUpdate);
		} else {
			this.current = Math.max(target, this.current - decayPerUpdate);
		}
		this.pending = 0.0D;
	}

	public void forceHigh() {
		this.current = 100.0D;
		this.pending = 100.0D;
	}

	public void reset() {
		this.current = 0.0D;
		this.pending = 0.0D;
	}
}
