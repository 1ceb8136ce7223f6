// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final GameProfile gameProfile;

    public Player(Level level, GameProfile gameProfile) { super(level, gameProfile.getId()); this.gameProfile = gameProfile; }
    public GameProfile getGameProfile() { return gameProfile; }
}
