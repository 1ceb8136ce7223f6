package dev.galderel.teampings.server;

import dev.galderel.teampings.Ping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory store of pings, grouped by FTB Teams team id.
 *
 * Pings are not persisted to disk.
 *
 * The registry is touched from the server thread (called from
 * {@link ServerPingHandler} via {@code enqueueWork} and from commands).
 */
public final class TeamPingRegistry {

    /**
     * Keyed by team id. Pings with a null team id are never stored.
     */
    private static final Map<UUID, List<Ping>> BY_TEAM = new ConcurrentHashMap<>();

    private TeamPingRegistry() {
    }

    public static void add(Ping ping) {
        // Team-less pings (debug) are not tracked; the map rejects null keys.
        if (ping.teamId() == null) return;
        // The list is created on the first ping for a team, and recreated after clearTeam.
        List<Ping> list = BY_TEAM.computeIfAbsent(ping.teamId(), k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        // Pruning on add keeps an active team's list from growing with stale pings.
        list.removeIf(p -> p.expired(now));
        list.add(ping);
    }

    /**
     * Return a snapshot of all non-expired pings for the given team.
     * Expired pings are also pruned in-place so the registry doesn't grow
     * forever for idle teams.
     */
    public static List<Ping> forTeam(UUID teamId) {
        List<Ping> list = BY_TEAM.get(teamId);
        // An unknown team gets an empty immutable list, never null.
        if (list == null) return List.of();
        long now = System.currentTimeMillis();
        list.removeIf(p -> p.expired(now));
        // Callers get an immutable copy and cannot modify the stored list.
        return List.copyOf(list);
    }

    /** Drop all pings for a team (e.g. on demand by an admin). */
    public static int clearTeam(UUID teamId) {
        // Removes the whole entry. The count includes pings that have expired but were not yet
        // pruned.
        List<Ping> removed = BY_TEAM.remove(teamId);
        return removed == null ? 0 : removed.size();
    }
}
