/*
 * Runs the mod inside a simulated server and client and drives it one text line at a time. The
 * constructor registers the mod's event subscribers and posts the payload, command and key
 * registration events. It then logs in four players, puts Alex, Steve and Nia in a party and makes
 * Alex the client player. run turns each line into a command, ping, move, aim, key press plus
 * client tick, or frame. It then drains every player's chat and received payloads and the server
 * console into its result, so each call reports only what its line caused.
 */
package dev.galderel.teampings;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;
import dev.ftb.mods.ftbteams.api.TeamRank;
import dev.galderel.teampings.client.ClientPingStore;
import dev.galderel.teampings.net.PingBroadcastPayload;
import dev.galderel.teampings.net.SendPingPayload;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * The example host: loads Team Pings as NeoForge does, starts a server with four players, plays
 * Alex's client, and runs input lines (see {@link #USAGE}), saying after each what every player got.
 */
public final class ExampleHost {
    /**
     * Printed whenever a line matches no form or a step throws IllegalArgumentException, which
     * includes NumberFormatException and an unknown NAME.
     */
    static final String USAGE = "usage: /COMMAND | as NAME /COMMAND | as NAME ping X Y Z 0xRRGGBB | stand X Y Z YAW | look X Y Z | press KEY | frame";

    final IEventBus bus = new IEventBus();
    final ModContainer container = new ModContainer();
    final MinecraftServer server = new MinecraftServer();
    final Minecraft mc = Minecraft.getInstance();
    final TeamManager teams;
    /**
     * Alex has permission level 2, equal to Commands.LEVEL_GAMEMASTERS, and is the client player;
     * the other three have level 0.
     */
    final ServerPlayer alex, steve, nia, zoe;

    ExampleHost() throws Exception {
        // The mod is built, its subscribers are registered by the scan below, and only then are
        // the registration events posted, so the scanned subscribers receive them.
        new TeamPings(bus, container);
        Path classes = Path.of(TeamPings.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        try (var walk = Files.walk(classes)) {
            files = walk.filter(f -> f.toString().endsWith(".class")).toList();
        }
        for (Path file : files) {
            // dev/galderel/teampings/TeamPings.class turns into
            // dev.galderel.teampings.TeamPings.class; the next line strips .class.
            String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()));
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(TeamPings.MOD_ID)) bus.register(type);
        }
        // The client is a shared singleton, so a fresh Options empties keyMappings before
        // RegisterKeyMappingsEvent fills it; old mappings would otherwise also count presses.
        mc.options = new Minecraft.Options();
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        bus.post(new RegisterKeyMappingsEvent(mc.options.keyMappings));

        // The manager must exist before join, whose playerLoggedIn gives each player a team of
        // their own.
        teams = FTBTeamsAPI.api().startManager(server);
        alex = join("Alex", Level.OVERWORLD, 2);
        steve = join("Steve", Level.OVERWORLD, 0);
        nia = join("Nia", Level.NETHER, 0);
        // Zoe keeps the team playerLoggedIn gave her and never joins the party; Nia is the one
        // party member in the Nether.
        zoe = join("Zoe", Level.OVERWORLD, 0);
        // createParty moves Alex into the new party as owner; Steve and Nia then leave their own
        // teams to join it as members.
        Team party = teams.createParty(alex);
        teams.join(party, steve, TeamRank.MEMBER);
        teams.join(party, nia, TeamRank.MEMBER);
        mc.singleplayerServer = server;
        mc.level = alex.level();
        mc.player = new LocalPlayer(mc.level, alex.getGameProfile());
        // Going through run places both the server-side Alex and the client player at 0 64 0, yaw
        // 0.
        run("stand 0 64 0 0");
    }

    ServerPlayer join(String name, ResourceKey<Level> dimension, int permissionLevel) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, new Level(dimension), profile, permissionLevel);
        server.getPlayerList().getPlayers().add(player);
        teams.playerLoggedIn(player);
        return player;
    }

    /** Runs one input line; returns what each player got from it. */
    String run(String line) throws Exception {
        StringBuilder out = new StringBuilder();
        String[] word = line.trim().split(" +");
        try {
            if (word[0].startsWith("/")) {
                server.getCommands().performPrefixedCommand(alex.createCommandSourceStack(), line.trim());
            } else if (word[0].equals("as") && word.length > 2 && word[2].startsWith("/")) {
                // Everything from the first slash is the command, so "as Zoe /teampings list" runs
                // "/teampings list" with Zoe as the source.
                server.getCommands().performPrefixedCommand(player(word[1]).createCommandSourceStack(), line.substring(line.indexOf('/')));
            } else if (word[0].equals("as") && word.length == 7 && word[2].equals("ping")) {
                ServerPlayer sender = player(word[1]);
                Vec3 at = point(word, 3);
                // The ping takes the sender's current dimension and a fresh random id;
                // Integer.decode reads 0x46C24E as hex and 1 as decimal.
                PacketDistributor.sendToServerAs(sender, new SendPingPayload(UUID.randomUUID(),
                        sender.level().dimension().location().toString(), at.x, at.y, at.z, Integer.decode(word[6])));
            } else if (word[0].equals("stand") && word.length == 5) {
                Vec3 at = point(word, 1);
                // Both copies of Alex move so server and client agree on where he stands and
                // faces.
                for (Entity e : List.of(alex, mc.player)) {
                    e.x = at.x;
                    e.y = at.y;
                    e.z = at.z;
                    e.yRot = Float.parseFloat(word[4]);
                }
            } else if (word[0].equals("look") && word.length == 4) {
                // Sets the point a later G press pings, as the tests show.
                mc.player.crosshair = point(word, 1);
            } else if (word[0].equals("press") && word.length == 2 && word[1].length() == 1) {
                KeyMapping.click(Character.toUpperCase(word[1].charAt(0))); // a letter's GLFW key code is its capital
                // The click is only counted; the client tick lets subscribers consume it during
                // this same line.
                bus.post(new ClientTickEvent.Post());
            } else if (line.trim().equals("frame")) {
                frame(out);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException e) {
            out.append(USAGE).append('\n');
        }
        // Output follows player list order, each player's chat before the pings they received,
        // then the server console.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            String name = p.getGameProfile().getName();
            for (Component message : p.chat) out.append(name).append(": ").append(message.getString()).append('\n');
            for (CustomPacketPayload payload : p.received) {
                for (Ping ping : ((PingBroadcastPayload) payload).pings()) {
                    out.append(String.format("%s received a ping from %s at %s %s %s in %s, %s%n", name, ping.senderName(),
                            ping.x(), ping.y(), ping.z(), ping.dimension(), ping.colorHex()));
                }
            }
            p.chat.clear();
            p.received.clear();
        }
        for (Component message : server.console) out.append("Server: ").append(message.getString()).append('\n');
        server.console.clear();
        return out.toString();
    }

    private static Vec3 point(String[] word, int from) {
        return new Vec3(Double.parseDouble(word[from]), Double.parseDouble(word[from + 1]), Double.parseDouble(word[from + 2]));
    }

    private ServerPlayer player(String name) {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.getGameProfile().getName().equals(name))
                .findFirst().orElseThrow(IllegalArgumentException::new);
    }

    /** One frame on Alex's client: the HUD after the food-level layer, then the world after translucent blocks. */
    private void frame(StringBuilder out) throws Exception {
        GuiGraphics gui = new GuiGraphics(320);
        // drawn lives on the shared client and endBatch only adds to it, so without this clear an
        // earlier frame's buffers would be reported again.
        mc.renderBuffers().bufferSource().drawn.clear();
        bus.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.FOOD_LEVEL, gui));
        bus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(),
                new Camera(new Vec3(mc.player.getX(), mc.player.getY(), mc.player.getZ()))));
        for (GuiGraphics.Text text : gui.drawn()) {
            out.append(String.format("hud %d,%d #%06X %s%n", text.x(), text.y(), text.color(), text.text()));
        }
        // One line per render type, in the order first drawn, since drawn is a LinkedHashMap.
        mc.renderBuffers().bufferSource().drawn.forEach((type, vertices) ->
                out.append(String.format("world %s: %d vertices%n", type.name(), vertices.positions.size())));
    }

    public static void main(String[] args) throws Exception {
        // Auto-flushing UTF-8 output, so the HUD arrows print intact and each result appears as
        // soon as its line is read.
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        ExampleHost host = new ExampleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) out.print("> " + line + "\n" + host.run(line));
        }
        // End of input counts as Alex leaving the server; the leaving test shows this empties the
        // client ping store.
        host.bus.post(new ClientPlayerNetworkEvent.LoggingOut());
        out.println("Alex logged out; his client holds " + ClientPingStore.active().size() + " ping(s)");
    }
}
