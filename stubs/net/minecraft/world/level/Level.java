// Stand-in for Minecraft's Level, not part of the mod: holds the entities added to it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
	private final List<Entity> entities = new ArrayList<>();

	public boolean addFreshEntity(Entity entity) {
		return this.entities.add(entity);
	}

	public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> predicate) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : this.entities) {
			if (entity != except && entity.getBoundingBox().intersects(area) && predicate.test(entity)) {
				found.add(entity);
			}
		}
		return found;
	}
}
