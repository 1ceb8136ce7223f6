// Working replacement of FTB Teams' Team: a player's own team or a party, with ranks.
package dev.ftb.mods.ftbteams.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Team {
    final Map<UUID, TeamRank> ranks = new HashMap<>();
    private final UUID id = UUID.randomUUID();
    private final MinecraftServer server;
    private final boolean party;

    Team(MinecraftServer server, boolean party) { this.server = server; this.party = party; }
    public UUID getTeamId() { return id; }
    public boolean isPartyTeam() { return party; }
    /**
     * Always false in this stub, so server teams never occur here, though FTB Teams has them.
     */
    public boolean isServerTeam() { return false; }
    public TeamRank getRankForPlayer(UUID player) { return ranks.getOrDefault(player, TeamRank.NONE); }

    public List<ServerPlayer> getOnlineMembers() {
        return server.getPlayerList().getPlayers().stream()
                .filter(p -> getRankForPlayer(p.getUUID()).getPower() >= TeamRank.MEMBER.getPower()).toList();
    }
}
