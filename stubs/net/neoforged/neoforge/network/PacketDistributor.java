// Stand-in for NeoForge's PacketDistributor: encodes and decodes each payload, as a connection does.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // Needs an integrated server; NeoForge sends through the client's connection instead.
        sendToServerAs(mc.singleplayerServer.getPlayerList().getPlayer(mc.player.getUUID()), payload);
    }

    public static void sendToServerAs(ServerPlayer sender, CustomPacketPayload payload) { transmit(payload, sender); }

    /**
     * Runs the handler only for the local player; any other player just gets the decoded payload
     * stored in received.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = Minecraft.getInstance().player;
        if (local != null && local.getUUID().equals(player.getUUID())) transmit(payload, local);
        else player.received.add(transmit(payload, null));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T transmit(T payload, Player handledBy) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("payload type not registered: " + payload.type().id());
        ByteBuf wire = Unpooled.buffer();
        registration.codec().encode(wire, payload);
        T received = registration.codec().decode(wire);
        if (handledBy != null) registration.handler().accept(received, () -> handledBy);
        return received;
    }
}
