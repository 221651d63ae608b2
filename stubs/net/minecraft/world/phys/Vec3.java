// Stand-in for Minecraft's Vec3, not part of the mod: the vector maths the mod calls.
package net.minecraft.world.phys;

public final class Vec3 {
	public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 add(Vec3 other) {
		return new Vec3(this.x + other.x, this.y + other.y, this.z + other.z);
	}

	public Vec3 subtract(Vec3 other) {
		return new Vec3(this.x - other.x, this.y - other.y, this.z - other.z);
	}

	public Vec3 scale(double factor) {
		return new Vec3(this.x * factor, this.y * factor, this.z * factor);
	}

	public double dot(Vec3 other) {
		return this.x * other.x + this.y * other.y + this.z * other.z;
	}

	public double lengthSqr() {
		return this.dot(this);
	}

	public double length() {
		return Math.sqrt(this.lengthSqr());
	}

	public Vec3 normalize() {
		double length = this.length();
		return length < 1.0E-4D ? ZERO : this.scale(1.0D / length);
	}

	public double distanceTo(Vec3 other) {
		return this.subtract(other).length();
	}

	@Override
	public String toString() {
		// Rounds to two decimals, unlike Minecraft's Vec3, which prints each coordinate in full.
		return String.format("(%.2f, %.2f, %.2f)", this.x, this.y, this.z);
	}
}
