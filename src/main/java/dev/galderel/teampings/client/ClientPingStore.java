package dev.galderel.teampings.client;

import dev.galderel.teampings.Ping;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client-side ping cache, read by renderer + HUD. Backed by a copy-on-write
 * list so readers iterate a stable snapshot.
 */
public final class ClientPingStore {

    private static final List<Ping> PINGS = new CopyOnWriteArrayList<>();

    public static void acceptAll(List<Ping> pings) {
        long now = System.currentTimeMillis();
        for (Ping p : pings) {
            if (!p.expired(now)) {
                // Replaces any earlier copy with the same id, so a resent ping is refreshed, not
                // duplicated. An already-expired incoming ping is dropped and leaves any older
                // copy in place.
                PINGS.removeIf(existing -> existing.id().equals(p.id()));
                PINGS.add(p);
            }
        }
    }

    public static List<Ping> active() {
        long now = System.currentTimeMillis();
        // Expired pings are pruned on read. The backing list itself is returned, not a copy.
        PINGS.removeIf(p -> p.expired(now));
        return PINGS;
    }

    public static void clear() {
        PINGS.clear();
    }

    private ClientPingStore() {}
}
