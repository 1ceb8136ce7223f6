package dev.galderel.teampings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galderel.teampings.client.ClientConfig;
import dev.galderel.teampings.client.ClientPingStore;

import java.util.List;

import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    ExampleHost host;

    @BeforeEach
    void start() throws Exception {
        ClientPingStore.clear();
        host = new ExampleHost();
    }

    @Test
    void hudListsFivePingsOfAlexsDimensionTopRightWithArrowsFromHisFacing() throws Exception {
        host.run("as Nia ping 0 64 10 0xE23B3B");
        for (String at : List.of("0 64 10", "-10 64 0", "0 64 -10", "10 64 0", "-10 64 -10", "10 64 10")) {
            host.run("as Steve ping " + at + " 0x46C24E");
        }
        assertEquals(List.of(
                "hud 286,12 #FFFFFF §cPings",
                "hud 232,24 #46C24E ↑ Steve 10m 0s",
                "hud 232,34 #46C24E → Steve 10m 0s",
                "hud 232,44 #46C24E ↓ Steve 10m 0s",
                "hud 232,54 #46C24E ← Steve 10m 0s",
                "hud 232,64 #46C24E ↘ Steve 14m 0s"), host.run("frame").lines().filter(l -> l.startsWith("hud")).toList());

        host.mc.options.hideGui = true;
        assertFalse(host.run("frame").contains("hud"));
    }

    @Test
    void pingKeySendsTheBlockUnderTheCrosshairWithinRangeToThePartyInAlexsColour() throws Exception {
        ClientConfig.setPingColor(0x46C24E);
        host.run("look 3 64 120");
        assertEquals("Steve received a ping from Alex at 3.0 64.0 120.0 in minecraft:overworld, #46C24E\n"
                + "Nia received a ping from Alex at 3.0 64.0 120.0 in minecraft:overworld, #46C24E\n", host.run("press G"));
        Ping own = ClientPingStore.active().get(0);
        assertEquals(List.of(3.0, 64.0, 120.0, 0x46C24E), List.of(own.x(), own.y(), own.z(), own.color()));

        host.run("look 3 64 130");
        assertEquals("", host.run("press G"));
        assertEquals(1, ClientPingStore.active().size());
    }

    @Test
    void cycleKeyStepsThroughThePaletteAndTheNextPingCarriesTheColour() throws Exception {
        ClientConfig.setPingColor(0xFFFFFF);
        host.run("press B");
        assertEquals(0xE23B3B, ClientConfig.pingColor());
        host.run("press B");
        host.run("look 0 64 5");
        assertTrue(host.run("press G").contains("#FF8C1A"));

        ClientConfig.setPingColor(0x123456);
        host.run("press B");
        assertEquals(0xE23B3B, ClientConfig.pingColor());
    }

    @Test
    void leavingTheServerForgetsItsPings() throws Exception {
        host.run("/teampings debug 1 2 3");
        host.bus.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(ClientPingStore.active().isEmpty());
    }
}
