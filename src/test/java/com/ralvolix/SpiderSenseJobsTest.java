/*
 * Starts the mod once for the whole class, with the game directory pointed at a JUnit temporary
 * folder, and then drives it only by firing the END_CLIENT_TICK invoker with the shared CLIENT, as
 * the game would at the end of each client tick. Before each test the client leaves any world for
 * one tick, then joins a fresh level with a new local player and ticks 100 more times. The tests
 * check the config file written and read at start, the meter and warning shown in the player's
 * action bar, and the push given when an arrow is on a hit path. CLIENT and the mod's static state
 * carry over from test to test, so the join step is what keeps the tests independent.
 */
package com.ralvolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.RalvoLixExample;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's jobs, started once from fabric.mod.json as the loader does and ticked through Fabric's client tick event. */
final class SpiderSenseJobsTest {
	/**
	 * The exact action bar text the tests expect when the warning fires, both when the threat
	 * turns high and when an arrow is dodged.
	 */
	private static final String WARNING = "\u26A0 MOVE! DANGER NEARBY!";
	/**
	 * A full bar of 16, the default maxBarCount that the written config file is checked for.
	 */
	private static final String FULL_HIGH = "HIGH  [||||||||||||||||]";
	/**
	 * Static because the tick listeners registered at start receive this same client on every
	 * tick, in every test.
	 */
	private static final Minecraft CLIENT = new Minecraft();

	@TempDir
	static Path gameDir;

	private LocalPlayer player;

	@BeforeAll
	static void startMod() throws Exception {
		// This must come before startMod, because the FabricLoader stub reads this property each
		// time to find the config folder.
		System.setProperty("fabric.gameDir", gameDir.toString());
		RalvoLixExample.startMod();
	}

	@BeforeEach
	void joinOnceTheCooldownsRunOut() {
		// Leaving the world for one tick resets the mod's threat to 0, as the first test checks,
		// so nothing from the previous test carries into this one.
		CLIENT.player = null;
		CLIENT.level = null;
		tick(1);
		CLIENT.level = new Level();
		CLIENT.player = new LocalPlayer(CLIENT.level);
		CLIENT.level.addFreshEntity(CLIENT.player);
		tick(100);
		this.player = CLIENT.player;
	}

	@Test
	void modStartWritesDefaultsClampsAndFallsBackOnMalformedJson() throws Exception {
		// Deleting the file that startup wrote makes the next start write the defaults again.
		Path file = gameDir.resolve("config/ralvolix.json");
		Files.delete(file);
		new RalvoLix().onInitialize();
		assertTrue(Files.readString(file).contains("\"maxBarCount\": 16"));

		// The mod is expected to clamp maxBarCount 99 down to 40 and to raise highThreshold to 96,
		// one above the medium threshold of 95. It should keep warningEnabled false, fill in the
		// missing detectionRadius as 20, and write the clamped values back to the file.
		Files.writeString(file, "{\"maxBarCount\": 99, \"mediumThreshold\": 95, \"highThreshold\": 50, \"warningEnabled\": false}");
		new RalvoLix().onInitialize();
		assertEquals(40, RalvoLix.getConfig().maxBarCount);
		assertEquals(96, RalvoLix.getConfig().highThreshold);
		assertFalse(RalvoLix.getConfig().warningEnabled);
		assertEquals(20.0D, RalvoLix.getConfig().detectionRadius);
		assertTrue(Files.readString(file).contains("\"maxBarCount\": 40"));

		// Unparseable JSON is expected to fall back to the defaults: 16 bars and the warning
		// turned back on.
		Files.writeString(file, "{ not json");
		new RalvoLix().onInitialize();
		assertEquals(16, RalvoLix.getConfig().maxBarCount);
		assertTrue(RalvoLix.getConfig().warningEnabled);
	}

	@Test
	void hostileMobBringsTheMeterToHighAndLeavingTheWorldResetsIt() {
		// Nothing in these tests moves entities, so the mob stays 6 blocks from the player at the
		// origin for the whole loop.
		this.targetingMob(6.0D);
		Set<String> shown = new HashSet<>();
		// Every message is collected so the brief MEDIUM frame is seen on the way up to HIGH.
		for (int i = 0; i < 80; i++) {
			tick(1);
			shown.add(this.text());
		}

		assertTrue(shown.contains("MEDIUM  [|||||||||       ]"));
		assertEquals(FULL_HIGH, this.text());
		// 78 matches a single source at 100 under ThreatRulesTest's weighting: 100 × 0.78 + 0 ×
		// 0.22.
		assertEquals(78.0D, RalvoLixClient.getThreatManager().getState().getCurrent(), 1.0E-9D);

		CLIENT.player = null;
		tick(1);
		assertEquals(0.0D, RalvoLixClient.getThreatManager().getState().getCurrent());
	}

	@Test
	void warningShowsWhenTheThreatTurnsHighAndNotAgainDuringTheCooldown() {
		Monster mob = this.targetingMob(6.0D);
		this.tickUntilHigh();
		assertEquals(WARNING, this.text());

		// discard only marks the mob as not alive; the Level stub keeps it in its list and still
		// returns it from getEntities.
		mob.discard();
		// With 44 ticks plus the climb back to HIGH, the second rise must still fall inside the
		// warning's cooldown, so the plain bar is expected.
		tick(44);
		this.targetingMob(6.0D);
		this.tickUntilHigh();
		assertEquals(FULL_HIGH, this.text());
	}

	@Test
	void hostileArrowOnAHitPathPushesThePlayerAwayOrAlongTheirMotionOnceAndOwnArrowDoesNot() {
		// The player's own arrow, discarded at once, must leave the movement untouched; assertSame
		// checks that it is the very same ZERO instance.
		this.arrow(this.player).discard();
		tick(1);
		assertSame(Vec3.ZERO, this.player.getDeltaMovement());

		this.arrow(new Monster(CLIENT.level));
		tick(1);
		// The arrow passes on the player's +x side, so the push of 0.55 goes the other way, to
		// -0.55.
		assertEquals(-0.55D, this.player.getDeltaMovement().x, 1.0E-9D);
		assertEquals(WARNING, this.text());

		this.player.setDeltaMovement(Vec3.ZERO);
		// The arrow stays in place for 30 ticks, and no second push may come from it.
		tick(30);
		assertSame(Vec3.ZERO, this.player.getDeltaMovement());

		this.player.setDeltaMovement(new Vec3(0.2D, 0.0D, 0.0D));
		this.arrow(new Monster(CLIENT.level));
		tick(1);
		// A player already moving +0.2 along x is pushed further along that motion: 0.2 + 0.55 =
		// 0.75.
		assertEquals(0.75D, this.player.getDeltaMovement().x, 1.0E-9D);
	}

	private Monster targetingMob(double distance) {
		Monster mob = new Monster(CLIENT.level);
		mob.setPos(distance, 0.0D, 0.0D);
		mob.setTarget(this.player);
		CLIENT.level.addFreshEntity(mob);
		return mob;
	}

	/** An arrow 0.3 blocks to the player's side, 3 blocks off and flying at it. */
	private Projectile arrow(Entity owner) {
		Projectile arrow = new Projectile(CLIENT.level);
		arrow.setOwner(owner);
		// The arrow's box, x 0.05 to 0.55 and y 0.9 to 1.4, overlaps the player's box, x -0.3 to
		// 0.3 and y 0 to 1.8, so flying straight along +z it would hit.
		arrow.setPos(0.3D, 0.9D, -3.0D);
		arrow.setDeltaMovement(new Vec3(0.0D, 0.0D, 2.5D));
		CLIENT.level.addFreshEntity(arrow);
		return arrow;
	}

	private void tickUntilHigh() {
		// A do-while loop ticks at least once, reads the live highThreshold, and never ends if the
		// threat never reaches it.
		do {
			tick(1);
		} while (RalvoLixClient.getThreatManager().getState().getCurrent() < RalvoLix.getConfig().highThreshold);
	}

	private String text() {
		// getOverlayMessage is null until some message has been sent, so a message must already be
		// shown when this is called.
		return this.player.getOverlayMessage().getString();
	}

	private static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
		}
	}
}
