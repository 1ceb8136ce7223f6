// Stand-in for Minecraft's GuiGraphics: keeps each string drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public record GuiGraphics(int guiWidth, List<Text> drawn) {
    public GuiGraphics(int guiWidth) { this(guiWidth, new ArrayList<>()); }

    /**
     * Records the text only; Minecraft's draws it with a shadow.
     */
    public int drawString(Font font, Component text, int x, int y, int color) {
        drawn.add(new Text(text.getString(), x, y, color));
        return x + font.width(text.getString());
    }

    public record Text(String text, int x, int y, int color) {}
}
