// Example start, not part of the mod: does the host's part on the stand-ins in stubs/. It starts the mod from
// fabric.mod.json as Fabric Loader would, joins a world with a hostile mob and an archer's arrow, and runs 200 ticks.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvolix.RalvoLixClient;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RalvoLixExample {
	private static final AABB EVERYWHERE = new AABB(-1000.0D, -1000.0D, -1000.0D, 1000.0D, 1000.0D, 1000.0D);

	private RalvoLixExample() {
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("fabric.gameDir", "target/run");
		// Maven's -q quiets slf4j-simple in its own JVM, where exec:java runs this; the mod's log line stays shown
		System.setProperty("org.slf4j.simpleLogger.log.ralvolix", "info");
		startMod();

		Minecraft client = new Minecraft();
		Level level = new Level();
		LocalPlayer player = new LocalPlayer(level);
		level.addFreshEntity(player);
		Monster zombie = new Monster(level);
		zombie.setPos(18.0D, 0.0D, 0.0D);
		zombie.setTarget(player);
		level.addFreshEntity(zombie);
		Monster skeleton = new Monster(level);
		skeleton.setPos(0.0D, 0.0D, -30.0D);
		client.player = player;
		client.level = level;

		String shown = "";
		for (int tick = 1; tick <= 200; tick++) {
			if (tick == 100) {
				Projectile arrow = new Projectile(level);
				arrow.setOwner(skeleton);
				arrow.setPos(0.0D, 1.0D, -15.0D);
				arrow.setDeltaMovement(new Vec3(0.0D, 0.0D, 2.5D));
				level.addFreshEntity(arrow);
			}
			zombie.getNavigation().moveTo(player, 0.1D);
			for (Entity entity : level.getEntities(null, EVERYWHERE, entity -> true)) {
				Vec3 next = entity.position().add(entity.getDeltaMovement());
				entity.setPos(next.x, next.y, next.z);
			}
			// The game's friction on the player's own movement
			player.setDeltaMovement(player.getDeltaMovement().scale(0.5D));

			Vec3 movement = player.getDeltaMovement();
			ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
			if (player.getDeltaMovement() != movement) {
				System.out.println("tick " + tick + ": dodge, the player's movement is now " + player.getDeltaMovement());
			}
			String text = player.getOverlayMessage() == null ? "" : player.getOverlayMessage().getString();
			if (!text.equals(shown)) {
				shown = text;
				System.out.println("tick " + tick + ": " + text);
			}
		}

		client.player = null;
		client.level = null;
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		System.out.println("left the world: threat " + RalvoLixClient.getThreatManager().getState().getCurrent());
	}

	/** Runs every `main` entrypoint of fabric.mod.json, then every `client` one, as Fabric Loader does. */
	public static void startMod() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(RalvoLixExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
	}
}
