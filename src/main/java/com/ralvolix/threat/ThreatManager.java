/*
 * Runs the per-tick pipeline. Each client tick it may dodge a projectile. Every
 * updateIntervalTicks ticks, or at once after a dodge, it gathers the three detector scores,
 * combines them, and eases the ThreatState toward the result. Between updates it redraws the last
 * state: the warning text while warningTicksRemaining is positive, and the meter otherwise.
 */
package com.ralvolix.threat;

import com.ralvolix.config.RalvoLixConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class ThreatManager {
	private final RalvoLixConfig config;
	private final ThreatDetector hostileDetector = new ThreatDetector();
	private final ProjectileDetector projectileDetector = new ProjectileDetector();
	private final PlayerThreatDetector playerDetector = new PlayerThreatDetector();
	private final ThreatCalculator calculator;
	private final ThreatState state = new ThreatState();

	private int tickCounter;
	private int warningCooldown;
	private int warningTicksRemaining;
	private boolean wasHigh;
	/**
	 * Number of ticks the warning text is held after it is triggered.
	 */
	private static final int HIGH_REACTION_TICKS = 40;

	public ThreatManager(RalvoLixConfig config) {
		this.config = config;
		this.calculator = new ThreatCalculator(config);
	}

	public void tick(Minecraft client) {
		LocalPlayer player = client.player;
		// wasHigh is cleared so that the first high reading after the player returns can warn
		// again.
		if (player == null || client.level == null) {
			this.state.reset();
			this.wasHigh = false;
			return;
		}

		if (this.warningCooldown > 0) {
			this.warningCooldown--;
		}
		if (this.warningTicksRemaining > 0) {
			this.warningTicksRemaining--;
		}

		// The dodge check runs every tick, before the interval gate, so a reaction does not wait
		// for the next full update.
		boolean dodgedProjectile = this.projectileDetector.detectAndDodge(player, config.detectionRadius);

		this.tickCounter++;
		// Example with an interval of 4: ticks 1 to 3 only redraw and tick 4 runs detection,
		// unless a dodge forces detection earlier.
		if (this.tickCounter < this.config.updateIntervalTicks && !dodgedProjectile) {
			renderCurrentState(player);
			return;
		}
		this.tickCounter = 0;

		double hostile = this.hostileDetector.detect(player, this.config.detectionRadius);
		double projectile = this.projectileDetector.detect(player, this.config.detectionRadius);
		double interacting = this.playerDetector.detect(player, this.config.detectionRadius);
		double combined = this.calculator.combine(hostile, projectile, interacting);
		// A projectile score of 90 or more marks a projectile on a near-direct path.
		boolean directProjectile = projectile >= 90.0D;

		// Incoming projectile threat overrides normal values when active
		if (directProjectile || dodgedProjectile) {
			combined = 100.0D;
		}

		// update moves current at most 18 up or 2 down per update, so going from 0 to 100 takes
		// six updates and falling from 100 to 0 takes fifty.
		this.state.setPending(combined);
		// Rise quickly, decay slowly
		this.state.update(18.0D, 2.0D);

		boolean isHigh = this.state.getCurrent() >= this.config.highThreshold;
		// The warning fires only on the transition into the high band, and only once the cooldown
		// from the previous warning has run out.
		if (isHigh && !this.wasHigh && this.config.warningEnabled && this.warningCooldown <= 0) {
			this.warningCooldown = this.config.warningCooldownTicks;
			this.warningTicksRemaining = HIGH_REACTION_TICKS;
			RalvoLixHud.renderWarning(player);
		}

		// Projectile danger skips both the transition check and the cooldown, so the warning is
		// sent again on every update while the danger lasts.
		if (directProjectile || dodgedProjectile) {
			this.warningTicksRemaining = Math.max(this.warningTicksRemaining, HIGH_REACTION_TICKS);
			if (this.config.warningEnabled) {
				RalvoLixHud.renderWarning(player);
			}
		}

		this.wasHigh = isHigh;

		renderCurrentState(player);
	}

	private void renderCurrentState(LocalPlayer player) {
		if (this.warningTicksRemaining > 0) {
			RalvoLixHud.renderWarning(player);
		} else {
			RalvoLixHud.render(player, this.state.getCurrent(), this.config);
		}
	}

	public ThreatState getState() {
		return this.state;
	}
}
