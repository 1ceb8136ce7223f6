/*
 * Registers the /teampings command tree when the server registers commands. The list branch shows
 * the caller's team pings from the registry, clear drops them, and debug builds a teamless ping
 * and sends it straight to one player. List and clear resolve the team through a shared lookup
 * that yields null for anything other than a player in a party or server team.
 */
package dev.galderel.teampings.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import dev.galderel.teampings.Ping;
import dev.galderel.teampings.TeamPings;
import dev.galderel.teampings.net.PingBroadcastPayload;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * {@code /teampings} admin & maintenance commands.
 */
@EventBusSubscriber(modid = TeamPings.MOD_ID)
public final class PingCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("teampings")
                .then(Commands.literal("list")
                        .executes(ctx -> {
                            CommandSourceStack src = ctx.getSource();
                            Team team = activeTeam(src);
                            // Returning 0 tells Brigadier the command did nothing. A null team
                            // covers console senders, players with no team and players whose team
                            // is of another type.
                            if (team == null) {
                                src.sendFailure(Component.translatable("message.teampings.not_in_team"));
                                return 0;
                            }
                            // The registry prunes expired pings before copying, so only live pings
                            // appear here.
                            var pings = TeamPingRegistry.forTeam(team.getTeamId());
                            if (pings.isEmpty()) {
                                src.sendSuccess(() -> Component.translatable("message.teampings.list_empty"), false);
                                return 1;
                            }
                            for (Ping p : pings) {
                                // Coordinates are cast to int, which truncates toward zero, so x =
                                // -3.7 shows as -3, not -4. Age is measured against the clock read
                                // for each entry.
                                src.sendSuccess(() -> Component.translatable(
                                        "message.teampings.list_entry",
                                        p.senderName(),
                                        (int) p.x(), (int) p.y(), (int) p.z(),
                                        p.ageSeconds(System.currentTimeMillis()),
                                        p.colorHex()), false);
                            }
                            // The result is the count of live pings listed, so three entries
                            // return 3.
                            return pings.size();
                        }))
                .then(Commands.literal("clear")
                        .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> {
                            CommandSourceStack src = ctx.getSource();
                            Team team = activeTeam(src);
                            if (team == null) {
                                src.sendFailure(Component.translatable("message.teampings.not_in_team"));
                                return 0;
                            }
                            // Removes the whole team entry without pruning first, so expired pings
                            // are counted too. The reported number can therefore exceed what list
                            // showed just before.
                            int n = TeamPingRegistry.clearTeam(team.getTeamId());
                            src.sendSuccess(() -> Component.translatable("message.teampings.cleared", n), false);
                            return n;
                        }))
                .then(Commands.literal("debug")
                        .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("x", DoubleArgumentType.doubleArg())
                                .then(Commands.argument("y", DoubleArgumentType.doubleArg())
                                        .then(Commands.argument("z", DoubleArgumentType.doubleArg())
                                                .executes(ctx -> {
                                                    CommandSourceStack src = ctx.getSource();

                                                    // Synthetic ping with NO teamId - sent to the first online
                                                    // player only, bypassing all team-membership checks.
                                                    ServerPlayer target = src.getServer().getPlayerList().getPlayers()
                                                            .stream().findFirst().orElse(null);
                                                    if (target == null) {
                                                        src.sendFailure(Component.translatable("message.teampings.debug_no_player"));
                                                        return 0;
                                                    }

                                                    // The sender UUID and the dimension both come from
                                                    // the target, not the command source. The colour
                                                    // 0xFFFFFF is white.
                                                    Ping ping = new Ping(
                                                            UUID.randomUUID(),
                                                            target.getUUID(),
                                                            null,                            // no team
                                                            target.level().dimension().location().toString(),
                                                            DoubleArgumentType.getDouble(ctx, "x"),
                                                            DoubleArgumentType.getDouble(ctx, "y"),
                                                            DoubleArgumentType.getDouble(ctx, "z"),
                                                            System.currentTimeMillis(),
                                                            "ServerDebug",
                                                            0xFFFFFF);
                                                    // The registry skips pings whose team id is null, so
                                                    // this ping is not stored and never appears under
                                                    // list. It exists only in the broadcast below.
                                                    TeamPingRegistry.add(ping);

                                                    // Only the single target receives this broadcast.
                                                    TeamPings.sendToMembers(List.of(target), new PingBroadcastPayload(List.of(ping)));

                                                    TeamPings.LOGGER.info(
                                                            "[TeamPings debug] synthetic ping {} sent to {} at {} {} {}",
                                                            ping.id(), target.getGameProfile().getName(),
                                                            ping.x(), ping.y(), ping.z());
                                                    src.sendSuccess(() -> Component.translatable(
                                                            "message.teampings.debug_sent",
                                                            target.getGameProfile().getName()), false);
                                                    // Returns 1 for the one ping sent.
                                                    return 1;
                                                }))))));
    }

    /**
     * Any failure is swallowed and reported as no team. This includes a non-player source throwing
     * from getPlayerOrException and an error from the team API.
     */
    private static Team activeTeam(CommandSourceStack src) {
        try {
            ServerPlayer player = src.getPlayerOrException();
            TeamManager manager = FTBTeamsAPI.api().getManager();
            Optional<Team> team = manager.getTeamForPlayer(player);
            // Teams that are neither party nor server teams become null, matching the team-type
            // check applied when pings are sent.
            return team.filter(t -> t.isPartyTeam() || t.isServerTeam()).orElse(null);
        } catch (Exception e) {
            return null;
        }
    }
}
