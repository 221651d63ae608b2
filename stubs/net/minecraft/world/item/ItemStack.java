// Stand-in for Minecraft's ItemStack, not part of the mod: a count of items.
package net.minecraft.world.item;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(0);
	private final int count;

	public ItemStack(int count) {
		this.count = count;
	}

	public boolean isEmpty() {
		return this.count <= 0;
	}
}
