// Stand-in for Minecraft's client-side player; the host sets what is under the crosshair.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public Vec3 crosshair;

    public LocalPlayer(Level level, GameProfile profile) { super(level, profile); }

    /**
     * Unlike Minecraft, this casts no ray: a preset point within range counts as a block hit.
     */
    public HitResult pick(double range, float partialTick, boolean fluids) {
        boolean hit = crosshair != null && distanceToSqr(crosshair.x, crosshair.y, crosshair.z) <= range * range;
        return new HitResult(hit ? HitResult.Type.BLOCK : HitResult.Type.MISS, crosshair);
    }
}
