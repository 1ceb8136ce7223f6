package dev.galderel.teampings;

import java.util.UUID;

/**
 * A single team ping, as shown by the client renderer and HUD.
 */
public record Ping(
        UUID id,
        UUID sender,
        UUID teamId,
        String dimension,
        double x, double y, double z,
        long createdAt,     // System.currentTimeMillis() at creation
        String senderName,
        int color           // 0xRRGGBB
) {

    public static final long TTL_MS = 30_000L;

    /**
     * Strictly greater, so a ping exactly 30,000 ms old is still live. A negative age, from a
     * clock behind createdAt, never expires.
     */
    public boolean expired(long now) {
        return now - createdAt > TTL_MS;
    }

    /**
     * Integer division truncates, so 1,999 ms reads as 1 s.
     */
    public int ageSeconds(long now) {
        return (int) ((now - createdAt) / 1000L);
    }

    /** Normalized RGB 0..1, for vertex color calls. */
    public float colorR() { return ((color >> 16) & 0xFF) / 255f; }
    public float colorG() { return ((color >> 8) & 0xFF) / 255f; }
    public float colorB() { return (color & 0xFF) / 255f; }

    public String colorHex() { return String.format("#%06X", color & 0xFFFFFF); }
}
