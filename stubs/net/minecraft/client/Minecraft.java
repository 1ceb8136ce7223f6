// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Reassignable here, with keyMappings a List; in Minecraft options is final and keyMappings an
     * array.
     */
    public Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;
    public Level level;
    public MinecraftServer singleplayerServer;
    private final RenderBuffers renderBuffers = new RenderBuffers(new MultiBufferSource.BufferSource());

    public static Minecraft getInstance() { return INSTANCE; }
    public RenderBuffers renderBuffers() { return renderBuffers; }

    public static class Options {
        public boolean hideGui;
        public final List<KeyMapping> keyMappings = new ArrayList<>();
    }

    public record RenderBuffers(MultiBufferSource.BufferSource bufferSource) {}
}
