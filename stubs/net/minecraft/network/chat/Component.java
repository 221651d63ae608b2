// Stand-in for Minecraft's Component, not part of the mod: a piece of chat text.
package net.minecraft.network.chat;

public interface Component {
	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}

	String getString();
}
