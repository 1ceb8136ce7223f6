package dev.galderel.teampings.net;

import dev.galderel.teampings.TeamPings;
import dev.galderel.teampings.server.ServerPingHandler;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent from a client to the server when a player places a ping.
 *
 * The server is responsible for stamping the creation time and resolving
 * the destination team; the client only proposes the position + colour.
 */
public record SendPingPayload(UUID pingId, String dimension, double x, double y, double z, int color) implements CustomPacketPayload {

    public static final Type<SendPingPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(TeamPings.MOD_ID, "send_ping"));

    /**
     * The order of this composite defines the wire layout and must match what the client sends.
     * pingId is chosen by the client and kept by the server as the ping's id.
     */
    public static final StreamCodec<ByteBuf, SendPingPayload> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, SendPingPayload::pingId,
            ByteBufCodecs.STRING_UTF8, SendPingPayload::dimension,
            ByteBufCodecs.DOUBLE, SendPingPayload::x,
            ByteBufCodecs.DOUBLE, SendPingPayload::y,
            ByteBufCodecs.DOUBLE, SendPingPayload::z,
            ByteBufCodecs.VAR_INT, SendPingPayload::color,
            SendPingPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** Server-side: hand the proposed ping off to {@link ServerPingHandler}. */
    public static void handle(SendPingPayload payload, IPayloadContext ctx) {
        // The player may be null here. It is logged as "?" and passed through; ServerPingHandler
        // drops the request when it is null.
        ServerPlayer sender = (ServerPlayer) ctx.player();
        TeamPings.LOGGER.info("[TeamPings] SendPing received from {} (sender null: {})",
                sender == null ? "?" : sender.getGameProfile().getName(),
                sender == null);
        // Hop onto the server thread before reading any world state.
        ctx.enqueueWork(() -> ServerPingHandler.handle(payload, sender));
    }
}
