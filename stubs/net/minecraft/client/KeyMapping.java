// Stand-in for Minecraft's KeyMapping: counts presses until the game consumes them.
package net.minecraft.client;

public class KeyMapping {
    public final String name, category;
    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; this.category = category; }
    public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }

    public static void click(int key) {
        for (KeyMapping m : Minecraft.getInstance().options.keyMappings) if (m.key == key) m.clicks++;
    }
}
