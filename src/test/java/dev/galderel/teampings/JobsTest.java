/*
 * Checks the mod end to end, each test on a fresh host built after the static payload registry and
 * client ping store are emptied. Most tests feed lines to run and compare its exact text, whose
 * player order (Alex, Steve, Nia, Zoe) fixes the expected line order. Others send payloads
 * directly, or read the client store and the recorded render output. Pings sent to Alex show up in
 * ClientPingStore, not in run's text.
 */
package dev.galderel.teampings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.ftb.mods.ftbteams.api.TeamRank;
import dev.galderel.teampings.client.ClientConfig;
import dev.galderel.teampings.client.ClientPingStore;
import dev.galderel.teampings.net.PingBroadcastPayload;
import dev.galderel.teampings.net.SendPingPayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of shared/JOBS.md, each run through the example host. */
class JobsTest {
    ExampleHost host;

    @BeforeEach
    void start() throws Exception {
        // Static registry; clearing it leaves only this host's registrations to check.
        PayloadRegistrar.REGISTERED.clear();
        // Static too; without this an earlier test's pings would stay active.
        ClientPingStore.clear();
        host = new ExampleHost();
    }

    @Test
    void hostLoadsConfigPayloadsAndCommand() throws Exception {
        assertSame(ClientConfig.SPEC, host.container.configs.get(ModConfig.Type.CLIENT));
        var send = PayloadRegistrar.REGISTERED.get(SendPingPayload.TYPE.id());
        var broadcast = PayloadRegistrar.REGISTERED.get(PingBroadcastPayload.TYPE.id());
        assertEquals("teampings:send_ping", SendPingPayload.TYPE.id().toString());
        assertEquals("teampings:ping_broadcast", PingBroadcastPayload.TYPE.id().toString());
        // The send payload goes client to server, the broadcast the other way.
        assertTrue(send.toServer() && !broadcast.toServer());
        assertEquals(List.of("2", "2"), List.of(send.version(), broadcast.version()));
        assertEquals("Alex: Your team has no active pings.\n", host.run("/teampings list"));
    }

    @Test
    void pingKeySendsTheBlockUnderTheCrosshairWithinRangeToThePartyInAlexsColour() throws Exception {
        ClientConfig.setPingColor(0x46C24E);
        host.run("look 3 64 120");
        // Both party members get the ping, Nia although she is in the Nether; Zoe gets nothing,
        // and Alex's own copy is in the client store, checked next.
        assertEquals("Steve received a ping from Alex at 3.0 64.0 120.0 in minecraft:overworld, #46C24E\n"
                + "Nia received a ping from Alex at 3.0 64.0 120.0 in minecraft:overworld, #46C24E\n", host.run("press G"));
        Ping own = ClientPingStore.active().get(0);
        assertEquals(List.of(3.0, 64.0, 120.0, 0x46C24E), List.of(own.x(), own.y(), own.z(), own.color()));

        // From 0 64 0, 3 64 120 is about 120.04 blocks away and 3 64 130 about 130.03; the range
        // lies between, so nothing is sent.
        host.run("look 3 64 130");
        assertEquals("", host.run("press G"));
        assertEquals(1, ClientPingStore.active().size());
    }

    @Test
    void partyPingReachesEveryOnlineMemberAndTheSenderAndIsListedForTheTeam() throws Exception {
        assertEquals("Steve received a ping from Steve at 1.0 64.0 2.0 in minecraft:overworld, #46C24E\n"
                + "Nia received a ping from Steve at 1.0 64.0 2.0 in minecraft:overworld, #46C24E\n", host.run("as Steve ping 1 64 2 0x46C24E"));
        assertEquals("Steve", ClientPingStore.active().get(0).senderName());
        // The list shows 1.0 64.0 2.0 as 1 64 2 and the age as 0s.
        assertEquals("Alex: Steve at 1 64 2, 0s ago, #46C24E\n", host.run("/teampings list"));
        assertEquals("Zoe: You are not in a party or server team.\n", host.run("as Zoe /teampings list"));
    }

    @Test
    void pingsAreRefusedWithNoTeamOutsideAPartyBelowMemberRankOrFromAnotherDimension() throws Exception {
        // Added straight to the player list, skipping playerLoggedIn, so Sam has no team at all.
        host.server.getPlayerList().getPlayers().add(new ServerPlayer(host.server, new Level(Level.OVERWORLD), new GameProfile(UUID.randomUUID(), "Sam"), 0));
        assertEquals("Sam: You have no team, so nobody would see your ping.\n", host.run("as Sam ping 1 2 3 0x1"));
        assertEquals("Zoe: Pings are shared only with a party or server team.\n", host.run("as Zoe ping 1 2 3 0x1"));
        // ALLY is below MEMBER (power 1 against 2), so joining the party at that rank still
        // refuses the ping.
        host.teams.join(host.teams.getTeamForPlayer(host.alex).get(), host.zoe, TeamRank.ALLY);
        assertEquals("Zoe: Your team rank may not place pings.\n", host.run("as Zoe ping 1 2 3 0x1"));

        // Steve is in the Overworld but names the Nether; the refusal is silent: no chat, no
        // listed ping, nothing stored.
        PacketDistributor.sendToServerAs(host.steve, new SendPingPayload(UUID.randomUUID(), "minecraft:the_nether", 1, 2, 3, 1));
        assertEquals("", host.run("/teampings list").replace("Alex: Your team has no active pings.\n", ""));
        assertTrue(ClientPingStore.active().isEmpty());
    }

    @Test
    void clientKeepsOnePingPerIdAndDropsPingsOlderThan30s() throws Exception {
        long now = System.currentTimeMillis();
        UUID id = UUID.randomUUID();
        // 30,001 ms old, one past the 30 s limit, so dropped; its neighbour in the same payload
        // shares its id with moved.
        Ping old = new Ping(UUID.randomUUID(), id, null, "minecraft:overworld", 1, 2, 3, now - 30_001, "Steve", 1);
        PacketDistributor.sendToPlayer(host.alex, new PingBroadcastPayload(List.of(old,
                new Ping(id, id, null, "minecraft:overworld", 1, 2, 3, now, "Steve", 1))));
        Ping moved = new Ping(id, id, null, "minecraft:overworld", 4, 5, 6, now, "Steve", 2);
        PacketDistributor.sendToPlayer(host.alex, new PingBroadcastPayload(List.of(moved)));
        assertEquals(List.of(moved), ClientPingStore.active());
    }

    @Test
    void hudListsFivePingsOfAlexsDimensionTopRightWithArrowsFromHisFacing() throws Exception {
        host.run("as Nia ping 0 64 10 0xE23B3B");
        // Nia's Nether ping stays hidden; of Steve's six only the first five are listed, one per
        // 10 pixels below the header.
        for (String at : List.of("0 64 10", "-10 64 0", "0 64 -10", "10 64 0", "-10 64 -10", "10 64 10")) {
            host.run("as Steve ping " + at + " 0x46C24E");
        }
        // Alex faces yaw 0, so +Z is ahead (↑) and -X to his right (→); -10 64 -10 is √200 ≈ 14.14
        // blocks, shown as 14m.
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
    void worldMarkersDrawABeamAndARingAtEachPingOfAlexsDimensionInItsColour() throws Exception {
        host.run("as Nia ping 0 64 10 0xE23B3B");
        host.run("as Steve ping 10 70 -5 0x46C24E");
        // Only Steve's ping is drawn, Nia's being in the Nether.
        assertTrue(host.run("frame").endsWith("world beacon_beam: 16 vertices\nworld debug_filled_box: 60 vertices\n"));
        VertexConsumer beam = host.mc.renderBuffers().bufferSource().drawn.get(RenderType.beaconBeam(null, true));
        VertexConsumer ring = host.mc.renderBuffers().bufferSource().drawn.get(RenderType.debugFilledBox());
        // Positions are camera-relative: the ping at 10 70 -5 becomes 10 6 -5; the beam starts
        // 0.18 off in x, the ring 0.03 up.
        assertTrue(beam.positions.get(0).equals(new Vector3f(9.82f, 6, -5), 1e-4f));
        assertTrue(ring.positions.get(0).equals(new Vector3f(10, 6.03f, -5), 1e-4f));
        for (var color : List.of(beam.colors.get(0), ring.colors.get(0))) {
            assertEquals(List.of(0x46 / 255f, 0xC2 / 255f, 0x4E / 255f), List.of(color.x, color.y, color.z));
        }
    }

    @Test
    void cycleKeyStepsThroughThePaletteAndTheNextPingCarriesTheColour() throws Exception {
        ClientConfig.setPingColor(0xFFFFFF);
        // From white the cycle goes to 0xE23B3B, then on to 0xFF8C1A, which the next ping carries.
        host.run("press B");
        assertEquals(0xE23B3B, ClientConfig.pingColor());
        host.run("press B");
        host.run("look 0 64 5");
        assertTrue(host.run("press G").contains("#FF8C1A"));

        ClientConfig.setPingColor(0x123456);
        // A colour outside the palette also steps to 0xE23B3B.
        host.run("press B");
        assertEquals(0xE23B3B, ClientConfig.pingColor());
    }

    @Test
    void operatorsClearTheTeamsPingsAndOthersCannot() throws Exception {
        host.run("as Steve ping 1 64 2 0x46C24E");
        // Steve, at permission level 0, is not even offered clear; Alex at level 2 clears Steve's
        // one ping.
        assertEquals("Steve: Unknown or incomplete command: teampings clear\n", host.run("as Steve /teampings clear"));
        assertEquals("Alex: Cleared 1 ping(s).\n", host.run("/teampings clear"));
        assertEquals("Alex: Your team has no active pings.\n", host.run("/teampings list"));
    }

    @Test
    void debugSendsATeamlessWhitePingToTheFirstOnlinePlayerOnly() throws Exception {
        // Alex is first in the player list, so he gets the debug ping: no team, sender
        // ServerDebug, white.
        assertEquals("Alex: Debug ping sent to Alex.\n", host.run("/teampings debug 10 64 10"));
        Ping ping = ClientPingStore.active().get(0);
        assertEquals(List.of("ServerDebug", 0xFFFFFF, 10.0, 64.0, 10.0), List.of(ping.senderName(), ping.color(), ping.x(), ping.y(), ping.z()));
        assertNull(ping.teamId());

        assertEquals("Zoe: Unknown or incomplete command: teampings debug 1 2 3\n", host.run("as Zoe /teampings debug 1 2 3"));
        host.server.getPlayerList().getPlayers().clear();
        // With no players online the server source gets its reply in the console.
        host.server.getCommands().performPrefixedCommand(host.server.createCommandSourceStack(), "/teampings debug 1 2 3");
        assertEquals("No online player to send the debug ping to.", host.server.console.get(0).getString());
    }

    @Test
    void leavingTheServerForgetsItsPings() throws Exception {
        host.run("/teampings debug 1 2 3");
        // Logging out empties the client store that the debug ping filled.
        host.bus.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(ClientPingStore.active().isEmpty());
    }
}
