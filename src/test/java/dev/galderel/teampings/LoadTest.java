package dev.galderel.teampings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galderel.teampings.client.ClientConfig;
import dev.galderel.teampings.net.PingBroadcastPayload;
import dev.galderel.teampings.net.SendPingPayload;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void hostLoadsConfigPayloadsAndCommand() throws Exception {
        PayloadRegistrar.REGISTERED.clear();
        ExampleHost host = new ExampleHost();

        assertSame(ClientConfig.SPEC, host.container.configs.get(ModConfig.Type.CLIENT));
        var send = PayloadRegistrar.REGISTERED.get(SendPingPayload.TYPE.id());
        var broadcast = PayloadRegistrar.REGISTERED.get(PingBroadcastPayload.TYPE.id());
        assertEquals("teampings:send_ping", SendPingPayload.TYPE.id().toString());
        assertEquals("teampings:ping_broadcast", PingBroadcastPayload.TYPE.id().toString());
        assertTrue(send.toServer());
        assertFalse(broadcast.toServer());
        assertEquals("2", send.version());
        assertEquals("2", broadcast.version());
        assertEquals("Alex: Your team has no active pings.\n", host.run("/teampings list"));
    }
}
