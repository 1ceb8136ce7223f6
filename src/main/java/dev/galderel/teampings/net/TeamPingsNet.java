/*
 * Registers the mod's two play-phase payloads when NeoForge fires its registration event. Ping
 * requests go from client to server and ping broadcasts go from server to client, each bound to
 * its codec and static handler.
 */
package dev.galderel.teampings.net;

import dev.galderel.teampings.TeamPings;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = TeamPings.MOD_ID)
public final class TeamPingsNet {

    /** Network protocol version. */
    private static final String PROTOCOL = "2";

    private TeamPingsNet() {
    }

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL);
        registrar.playToServer(
                SendPingPayload.TYPE,
                SendPingPayload.STREAM_CODEC,
                (payload, ctx) -> SendPingPayload.handle(payload, ctx));
        registrar.playToClient(
                PingBroadcastPayload.TYPE,
                PingBroadcastPayload.STREAM_CODEC,
                (payload, ctx) -> PingBroadcastPayload.handle(payload, ctx));
    }
}
