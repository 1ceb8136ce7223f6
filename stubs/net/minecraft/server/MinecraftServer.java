// Stand-in for Minecraft's server: its players, its commands and its console.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    public final List<Component> console = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }
}
