package dev.galderel.teampings.client;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-side ping options: a single `ping` category holding the ping color.
 */
public final class ClientConfig {

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue PING_COLOR;

    /**
     * Quick-pick palette used by the in-game cycle keybind. The first entry is
     * also the default. The chosen value is any 0..0xFFFFFF RGB.
     */
    public static final int[] PALETTE = {
            0xE23B3B, // red
            0xFF8C1A, // orange
            0xF2D22E, // yellow
            0x46C24E, // green
            0x35B5E5, // light blue
            0x3B6FE2, // blue
            0xB04FE0, // purple
            0xE0559B, // pink
            0xFFFFFF, // white
    };

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("ping");
        PING_COLOR = builder
                .comment(
                        "Color of your pings as 0xRRGGBB. Teammates see this color on your pings.",
                        "The in-game cycle key (default: B) steps through the built-in palette:",
                        "red, orange, yellow, green, light blue, blue, purple, pink, white.")
                .defineInRange("color", PALETTE[0], 0x000000, 0xFFFFFF);
        builder.pop();
        SPEC = builder.build();
    }

    private ClientConfig() {}

    /** Current ping color, 0..0xFFFFFF. */
    public static int pingColor() {
        // The mask keeps the value within 24 bits, so the comparison against PALETTE entries in
        // cyclePingColor matches.
        return PING_COLOR.get() & 0xFFFFFF;
    }

    public static void setPingColor(int rgb) {
        PING_COLOR.set(rgb & 0xFFFFFF);
        // Saves on every change, so a single cycle keypress persists at once.
        SPEC.save();
    }

    /** Step to the next palette color. Unknown current value resets to the first. */
    public static void cyclePingColor() {
        int current = pingColor();
        for (int i = 0; i < PALETTE.length; i++) {
            if (PALETTE[i] == current) {
                // The modulo wraps from the last entry, white, back to the first, red.
                setPingColor(PALETTE[(i + 1) % PALETTE.length]);
                return;
            }
        }
        // A custom color that is not in the palette restarts the cycle at the first entry instead
        // of stepping.
        setPingColor(PALETTE[0]);
    }
}
