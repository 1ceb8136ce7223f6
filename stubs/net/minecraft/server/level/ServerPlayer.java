// Stand-in for Minecraft's server-side player: keeps its chat and what a client-less player got.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final List<Component> chat = new ArrayList<>();
    public final List<CustomPacketPayload> received = new ArrayList<>();
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, Level level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }
    /**
     * Only adds the message to chat, unlike Minecraft, which sends it to the player's client.
     */
    public void sendSystemMessage(Component message) { chat.add(message); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permissionLevel); }
}
