package dev.galderel.teampings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.galderel.teampings.client.ClientPingStore;

import java.util.List;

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
}
