// Stand-in for Minecraft's LocalPlayer, not part of the mod: keeps the last action bar message.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
	private Component overlayMessage;

	public LocalPlayer(Level level) {
		super(level);
	}

	public void sendOverlayMessage(Component message) {
		this.overlayMessage = message;
	}

	public Component getOverlayMessage() {
		return this.overlayMessage;
	}
}
