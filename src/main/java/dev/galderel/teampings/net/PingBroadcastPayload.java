/*
 * Carries a batch of pings from the server to clients. Each ping is written field by field through
 * a hand-written codec, and a list codec wraps that codec for the whole batch. On arrival, the
 * handler queues the list into the client-side ping store.
 */
package dev.galderel.teampings.net;

import dev.galderel.teampings.Ping;
import dev.galderel.teampings.TeamPings;
import dev.galderel.teampings.client.ClientPingStore;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PingBroadcastPayload(List<Ping> pings) implements CustomPacketPayload {

    public static final Type<PingBroadcastPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(TeamPings.MOD_ID, "ping_broadcast"));

    /**
     * Decode reads fields in exactly the order encode writes them: id, sender, optional team,
     * dimension, x, y, z, creation time, sender name and colour. Reordering either side alone
     * misaligns every field that follows.
     */
    public static final StreamCodec<ByteBuf, Ping> PING_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Ping decode(ByteBuf buf) {
            return new Ping(
                    UUIDUtil.STREAM_CODEC.decode(buf),
                    UUIDUtil.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC).decode(buf).orElse(null),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    ByteBufCodecs.DOUBLE.decode(buf),
                    ByteBufCodecs.DOUBLE.decode(buf),
                    ByteBufCodecs.DOUBLE.decode(buf),
                    ByteBufCodecs.VAR_LONG.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf)
            );
        }

        @Override
        public void encode(ByteBuf buf, Ping ping) {
            UUIDUtil.STREAM_CODEC.encode(buf, ping.id());
            UUIDUtil.STREAM_CODEC.encode(buf, ping.sender());
            // A null team id is sent as an empty optional, which is a presence flag with no UUID.
            // It decodes back to null, so teamless pings survive the trip.
            ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC).encode(buf, Optional.ofNullable(ping.teamId()));
            ByteBufCodecs.STRING_UTF8.encode(buf, ping.dimension());
            ByteBufCodecs.DOUBLE.encode(buf, ping.x());
            ByteBufCodecs.DOUBLE.encode(buf, ping.y());
            ByteBufCodecs.DOUBLE.encode(buf, ping.z());
            ByteBufCodecs.VAR_LONG.encode(buf, ping.createdAt());
            ByteBufCodecs.STRING_UTF8.encode(buf, ping.senderName());
            ByteBufCodecs.VAR_INT.encode(buf, ping.color());
        }
    };

    /**
     * Writes the batch size first, then one encoded ping per element. An empty list is valid and
     * decodes to a payload with no pings.
     */
    public static final StreamCodec<ByteBuf, PingBroadcastPayload> STREAM_CODEC =
            PING_STREAM_CODEC.apply(ByteBufCodecs.list())
                    .map(PingBroadcastPayload::new, PingBroadcastPayload::pings);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** Client-side: hand the pings off to the {@link ClientPingStore}. */
    public static void handle(PingBroadcastPayload payload, IPayloadContext ctx) {
        TeamPings.LOGGER.info("[TeamPings] broadcast received: {} ping(s)", payload.pings.size());
        // Runs the store update on the client's main thread rather than on the network thread that
        // delivered the packet.
        ctx.enqueueWork(() -> ClientPingStore.acceptAll(payload.pings));
    }
}
