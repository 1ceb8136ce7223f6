package dev.galderel.teampings.server;

import dev.galderel.teampings.Ping;
import dev.galderel.teampings.TeamPings;
import dev.galderel.teampings.net.PingBroadcastPayload;
import dev.galderel.teampings.net.SendPingPayload;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;
import dev.ftb.mods.ftbteams.api.TeamRank;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side: receives {@link SendPingPayload} from a player, validates the
 * sender's FTB Teams membership / rank, stores the ping in the
 * per-team registry, then fans out a {@link PingBroadcastPayload} to every
 * online member of the destination team.
 */
public final class ServerPingHandler {

    private static final TeamRank REQUIRED_RANK = TeamRank.MEMBER;

    private ServerPingHandler() {
    }

    /**
     * Runs on the server thread via enqueueWork. The checks run in order: sender, dimension, team
     * manager, team, team type, rank. Any failure returns before anything is stored or sent.
     */
    public static void handle(SendPingPayload payload, ServerPlayer sender) {
        TeamPings.LOGGER.info("[TeamPings] handle() sender={} dimMatch={}",
                sender == null ? "null" : sender.getGameProfile().getName(),
                sender != null && payload.dimension().equals(sender.level().dimension().location().toString()));
        // Without a player there is no team to resolve or anyone to reply to.
        if (sender == null) return;

        // Sanity check that the proposed dimension matches the player's
        // current dimension. A ping cannot be placed in another dimension.
        if (!payload.dimension().equals(sender.level().dimension().location().toString())) {
            return;
        }

        TeamManager manager = FTBTeamsAPI.api().getManager();
        if (manager == null) {
            TeamPings.LOGGER.warn("[TeamPings] FTB team manager is null!");
            return;
        }
        Optional<Team> teamOpt = manager.getTeamForPlayer(sender);
        if (teamOpt.isEmpty()) {
            TeamPings.LOGGER.info("[TeamPings] sender {} has no team", sender.getGameProfile().getName());
            sender.sendSystemMessage(Component.translatable("message.teampings.no_team"));
            return;
        }
        Team team = teamOpt.get();
        TeamPings.LOGGER.info("[TeamPings] sender team {} (party={}, server={})",
                team.getTeamId(), team.isPartyTeam(), team.isServerTeam());

        if (!team.isPartyTeam() && !team.isServerTeam()) {
            // Only party and server teams broadcast pings.
            sender.sendSystemMessage(Component.translatable("message.teampings.wrong_team_type"));
            return;
        }

        // Ranks with less power than MEMBER are refused. Equal or higher power passes.
        if (team.getRankForPlayer(sender.getUUID()).getPower() < REQUIRED_RANK.getPower()) {
            sender.sendSystemMessage(Component.translatable("message.teampings.no_permission"));
            return;
        }

        // The creation time is always the server's clock. The payload carries no time of its own.
        long now = System.currentTimeMillis();
        Ping ping = new Ping(
                payload.pingId(),
                sender.getUUID(),
                team.getTeamId(),
                payload.dimension(),
                payload.x(),
                payload.y(),
                payload.z(),
                now,
                sender.getGameProfile().getName(),
                payload.color() & 0xFFFFFF);

        // The ping is stored before it is broadcast, so list sees it even if delivery to some
        // member fails.
        TeamPingRegistry.add(ping);

        // Recipients are FTB's online members of the team, plus the sender
        // themselves if they are not already among them.
        List<ServerPlayer> targets = new ArrayList<>(team.getOnlineMembers());
        // Compares by UUID rather than by object, so the sender is never added twice.
        if (targets.stream().noneMatch(p -> p.getUUID().equals(sender.getUUID()))) {
            targets.add(sender);
        }
        TeamPings.LOGGER.info("[TeamPings] ping {} from {} team {} broadcast to {} member(s) at {} {} {}",
                ping.id(), ping.senderName(), team.getTeamId(), targets.size(),
                ping.x(), ping.y(), ping.z());
        TeamPings.sendToMembers(targets, new PingBroadcastPayload(List.of(ping)));
    }
}
