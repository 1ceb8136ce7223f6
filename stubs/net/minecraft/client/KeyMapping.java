// Stand-in for Minecraft's KeyMapping: a named key with a GLFW key code, counting presses until the game consumes them.
package net.minecraft.client;

public class KeyMapping {
    public final String name, category;
    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; this.category = category; }
    public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }

    /** A press reaches only the mappings registered with that key. */
    public static void click(int key) {
        for (KeyMapping m : Minecraft.getInstance().options.keyMappings) if (m.key == key) m.clicks++;
    }
}
