// Stand-in for Minecraft's MutableComponent, not part of the mod: text with appended parts; styles are not rendered.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String text) {
		this.text = text;
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		return this;
	}

	public MutableComponent append(Component sibling) {
		this.siblings.add(sibling);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder builder = new StringBuilder(this.text);
		for (Component sibling : this.siblings) {
			builder.append(sibling.getString());
		}
		return builder.toString();
	}
}
