// Stand-in for Minecraft's KeyMapping: counts presses until the game consumes them.
package net.minecraft.client;

public class KeyMapping {
    public final String name, category;
    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; this.category = category; }
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /**
     * Takes a raw key code; Minecraft's click takes an InputConstants.Key.
     */
    public static void click(int key) {
        for (KeyMapping m : Minecraft.getInstance().options.keyMappings) if (m.key == key) m.clicks++;
    }
}
