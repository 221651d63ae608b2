/*
 * Checks the threat rules one piece at a time, outside the tick loop: the level thresholds, how
 * ThreatState moves toward its pending value, how ThreatCalculator weighs its three inputs, how
 * the HUD draws the bar, and how PlayerThreatDetector scores another player. Each test builds its
 * own config, level and player.
 */
package com.ralvolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvolix.config.RalvoLixConfig;
import com.ralvolix.threat.PlayerThreatDetector;
import com.ralvolix.threat.RalvoLixHud;
import com.ralvolix.threat.ThreatCalculator;
import com.ralvolix.threat.ThreatLevel;
import com.ralvolix.threat.ThreatState;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

final class ThreatRulesTest {
	@Test
	void levelsBeginAtTheMediumAndHighThresholds() {
		// Each threshold belongs to the higher level, so 39.9 is LOW, while 40.0 is MEDIUM and
		// 70.0 is HIGH.
		assertEquals(ThreatLevel.LOW, ThreatLevel.fromValue(39.9D, 40, 70));
		assertEquals(ThreatLevel.MEDIUM, ThreatLevel.fromValue(40.0D, 40, 70));
		assertEquals(ThreatLevel.HIGH, ThreatLevel.fromValue(70.0D, 40, 70));
	}

	@Test
	void stateRisesAndDecaysNoFurtherThanItsTarget() {
		ThreatState state = new ThreatState();
		state.setPending(10.0D);
		// Rising by up to 18 from 0 would reach 18, but the rise stops at the pending 10.
		state.update(18.0D, 2.0D);
		assertEquals(10.0D, state.getCurrent());
		state.setPending(100.0D);
		state.update(18.0D, 2.0D);
		assertEquals(28.0D, state.getCurrent());
		// With no new setPending, the next update decays from 28 to 26, so the pending 100 does
		// not carry over to it.
		state.update(18.0D, 2.0D);
		assertEquals(26.0D, state.getCurrent());
		state.setPending(25.0D);
		// Decaying by 2 from 26 would give 24, but the value stops at the pending 25.
		state.update(18.0D, 2.0D);
		assertEquals(25.0D, state.getCurrent());
	}

	@Test
	void calculatorWeighsTheHighestThreatAndCapsTheRest() {
		RalvoLixConfig config = new RalvoLixConfig();
		ThreatCalculator calculator = new ThreatCalculator(config);
		// The highest input is weighted 0.78 and the rest 0.22: 62.4 + 11 = 73.4.
		assertEquals(80.0D * 0.78D + 50.0D * 0.22D, calculator.combine(50.0D, 80.0D, 0.0D), 1.0E-9D);
		// The other two inputs add up to 200 but are capped at 55: 78 + 12.1 = 90.1.
		assertEquals(100.0D * 0.78D + 55.0D * 0.22D, calculator.combine(100.0D, 100.0D, 100.0D), 1.0E-9D);
		config.threatIncreaseMultiplier = 0.5D;
		// At multiplier 0.5 the 60 counts as 30 yet still takes the 0.78 weight, and the 40 keeps
		// its value: 23.4 + 8.8 = 32.2.
		assertEquals(30.0D * 0.78D + 40.0D * 0.22D, calculator.combine(60.0D, 40.0D, 0.0D), 1.0E-9D);
		config.threatIncreaseMultiplier = 5.0D;
		// 60 × 5 = 300, and the result is capped at 100.
		assertEquals(100.0D, calculator.combine(60.0D, 0.0D, 0.0D));
	}

	@Test
	void barFillsItsShareOfMaxBarCountAndHidesAtZeroUnlessAlwaysShown() {
		RalvoLixConfig config = new RalvoLixConfig();
		config.maxBarCount = 8;
		LocalPlayer player = new LocalPlayer(new Level());
		RalvoLixHud.render(player, 50.0D, config);
		// 50% of 8 bars gives 4, padded with spaces to the full width of 8.
		assertEquals("MEDIUM  [||||    ]", player.getOverlayMessage().getString());
		RalvoLixHud.render(player, 70.0D, config);
		assertEquals("HIGH  [||||||||]", player.getOverlayMessage().getString());

		config.alwaysShowMeter = false;
		LocalPlayer quiet = new LocalPlayer(new Level());
		RalvoLixHud.render(quiet, 0.0D, config);
		// With alwaysShowMeter off, a threat of 0 sends no message at all.
		assertNull(quiet.getOverlayMessage());
	}

	@Test
	void aPlayerWhoHurtTheLocalPlayerOutweighsABystander() {
		Level level = new Level();
		LocalPlayer local = new LocalPlayer(level);
		Player other = new Player(level);
		other.setPos(3.0D, 0.0D, 0.0D);
		level.addFreshEntity(local);
		level.addFreshEntity(other);
		PlayerThreatDetector detector = new PlayerThreatDetector();

		// A bystander 3 blocks away, inside radius 20, scores 0.85 × 8 = 6.8.
		assertEquals(0.85D * 8.0D, detector.detect(local, 20.0D), 1.0E-9D);
		local.setLastHurtByMob(other);
		// Being the local player's last attacker adds 65, giving 71.8.
		assertEquals(65.0D + 0.85D * 8.0D, detector.detect(local, 20.0D), 1.0E-9D);
	}
}
