// Stand-in for Minecraft's LivingEntity, not part of the mod.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	public int hurtTime;
	private LivingEntity lastHurtByMob;

	public LivingEntity(Level level, double width, double height) {
		super(level, width, height);
	}

	public LivingEntity getLastHurtByMob() {
		return this.lastHurtByMob;
	}

	public void setLastHurtByMob(LivingEntity attacker) {
		this.lastHurtByMob = attacker;
	}

	/**
	 * Always empty here, unlike Minecraft, which returns the held main-hand item.
	 */
	public ItemStack getMainHandItem() {
		return ItemStack.EMPTY;
	}
}
