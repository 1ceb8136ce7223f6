// Stand-in for NeoForge's RenderGuiLayerEvent: a HUD layer has been drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class RenderGuiLayerEvent {
    public record Post(ResourceLocation getName, GuiGraphics getGuiGraphics) {}
}
