/*
 * Shows the threat readout as an overlay message: the level name followed by a bar of '|'
 * characters, coloured green, yellow or red. renderWarning shows a bold red warning line instead.
 * Each call sends a new overlay message, so the caller decides which of the two appears.
 */
package com.ralvolix.threat;

import com.ralvolix.config.RalvoLixConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class RalvoLixHud {
	private RalvoLixHud() {
	}

	public static void render(LocalPlayer player, double threatValue, RalvoLixConfig config) {
		ThreatLevel level = ThreatLevel.fromValue(threatValue, config.mediumThreshold, config.highThreshold);
		// With alwaysShowMeter off, nothing new is sent when the threat is zero.
		if (!config.alwaysShowMeter && threatValue <= 0.0D) {
			return;
		}

		// HIGH always shows a full bar. Example: a threat of 50 with 16 bars fills round(8.0) = 8
		// bars.
		double displayThreat = level == ThreatLevel.HIGH ? 100.0D : threatValue;
		int filled = (int) Math.round((displayThreat / 100.0D) * config.maxBarCount);
		filled = Math.max(0, Math.min(config.maxBarCount, filled));

		StringBuilder bars = new StringBuilder(config.maxBarCount);
		for (int i = 0; i < config.maxBarCount; i++) {
			bars.append(i < filled ? '|' : ' ');
		}

		ChatFormatting color = switch (level) {
			case LOW -> ChatFormatting.GREEN;
			case MEDIUM -> ChatFormatting.YELLOW;
			case HIGH -> ChatFormatting.RED;
		};

		MutableComponent line = Component.literal(level.name()).withStyle(color)
			.append(Component.literal("  [" + bars + "]").withStyle(color));
		player.sendOverlayMessage(line);
	}

	public static void renderWarning(LocalPlayer player) {
		player.sendOverlayMessage(Component.literal("\u26A0 MOVE! DANGER NEARBY!").withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
	}
}
