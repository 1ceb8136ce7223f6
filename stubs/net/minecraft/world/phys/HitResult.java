// Stand-in for Minecraft's HitResult: what a look ray met, and where.
package net.minecraft.world.phys;

public record HitResult(Type getType, Vec3 getLocation) {
    /**
     * Lacks Minecraft's ENTITY hit type.
     */
    public enum Type { MISS, BLOCK }
}
