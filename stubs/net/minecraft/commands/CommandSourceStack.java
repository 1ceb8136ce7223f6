// Stand-in for Minecraft's CommandSourceStack: who runs a command, and where answers go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer player, int permissionLevel) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    /**
     * The broadcastToAdmins flag is ignored here, whereas Minecraft also relays the message to
     * operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { sendFailure(message.get()); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void sendFailure(Component message) {
        if (player != null) player.sendSystemMessage(message);
        else getServer.console.add(message);
    }
}
