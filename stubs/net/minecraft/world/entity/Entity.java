// Stand-in for Minecraft's Entity (yaw: 0 = south, growing clockwise).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class Entity {
    public double x, y, z;
    public float yRot;
    private final Level level;
    private final UUID uuid;

    public Entity(Level level, UUID uuid) { this.level = level; this.uuid = uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public double distanceToSqr(double px, double py, double pz) { return (px - x) * (px - x) + (py - y) * (py - y) + (pz - z) * (pz - z); }
}
