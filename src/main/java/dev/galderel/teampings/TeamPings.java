/*
 * Registers the client ping-color config when the mod is constructed, and gives static helpers
 * that pass ping payloads to NeoForge's PacketDistributor: to one server player, to each player in
 * a list, or from the client to the server.
 */
package dev.galderel.teampings;

import com.mojang.logging.LogUtils;

import dev.galderel.teampings.client.ClientConfig;
import dev.galderel.teampings.net.PingBroadcastPayload;
import dev.galderel.teampings.net.SendPingPayload;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Team Pings mod entry point.
 *
 * <p>Registers the client-side config (ping color) and provides helpers for
 * sending ping payloads.
 */
@Mod(TeamPings.MOD_ID)
public final class TeamPings {
    public static final String MOD_ID = "teampings";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TeamPings(IEventBus modEventBus, ModContainer modContainer) {
        // Because the spec is registered as CLIENT type, ClientConfig.pingColor() reads each
        // player's own local setting.
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        LOGGER.info("[TeamPings] constructed (NeoForge 1.21.1)");
    }

    // ------------------------------------------------------------------
    // Outgoing packets

    public static void sendTo(ServerPlayer player, PingBroadcastPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    public static void sendToServer(SendPingPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    /**
     * Sends the same payload object once per member, in list order; an empty list sends nothing.
     */
    public static void sendToMembers(List<ServerPlayer> members, PingBroadcastPayload payload) {
        for (ServerPlayer m : members) sendTo(m, payload);
    }
}
