package dev.galderel.teampings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.galderel.teampings.client.ClientPingStore;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerJobsTest {
    ExampleHost host;

    @BeforeEach
    void start() throws Exception {
        ClientPingStore.clear();
        host = new ExampleHost();
    }

    @Test
    void debugSendsATeamlessWhitePingToTheFirstOnlinePlayerOnly() throws Exception {
        assertEquals("Alex: Debug ping sent to Alex.\n", host.run("/teampings debug 10 64 10"));
        Ping ping = ClientPingStore.active().get(0);
        assertEquals(List.of("ServerDebug", 0xFFFFFF, 10.0, 64.0, 10.0), List.of(ping.senderName(), ping.color(), ping.x(), ping.y(), ping.z()));
        assertNull(ping.teamId());

        assertEquals("Zoe: Unknown or incomplete command: teampings debug 1 2 3\n", host.run("as Zoe /teampings debug 1 2 3"));
        host.server.getPlayerList().getPlayers().clear();
        host.server.getCommands().performPrefixedCommand(host.server.createCommandSourceStack(), "/teampings debug 1 2 3");
        assertEquals("No online player to send the debug ping to.", host.server.console.get(0).getString());
    }
}
