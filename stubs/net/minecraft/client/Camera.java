// Stand-in for Minecraft's Camera: where the frame is seen from.
package net.minecraft.client;

public record Camera(net.minecraft.world.phys.Vec3 getPosition) {}
