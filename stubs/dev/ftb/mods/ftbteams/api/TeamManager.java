// Working replacement of FTB Teams' TeamManager: the team of each player it has seen.
package dev.ftb.mods.ftbteams.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class TeamManager {
    private final Map<UUID, Team> teamOfPlayer = new HashMap<>();
    private final MinecraftServer server;

    TeamManager(MinecraftServer server) { this.server = server; }
    public Optional<Team> getTeamForPlayer(ServerPlayer player) { return Optional.ofNullable(teamOfPlayer.get(player.getUUID())); }
    public void playerLoggedIn(ServerPlayer player) { if (!teamOfPlayer.containsKey(player.getUUID())) join(new Team(server, false), player, TeamRank.OWNER); }
    public Team createParty(ServerPlayer owner) { return join(new Team(server, true), owner, TeamRank.OWNER); }

    public Team join(Team team, ServerPlayer player, TeamRank rank) {
        getTeamForPlayer(player).ifPresent(old -> old.ranks.remove(player.getUUID()));
        team.ranks.put(player.getUUID(), rank);
        teamOfPlayer.put(player.getUUID(), team);
        return team;
    }
}
