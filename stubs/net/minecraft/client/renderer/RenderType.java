// Stand-in for Minecraft's RenderType: named only.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name) {
    /**
     * Both arguments are ignored, unlike Minecraft's.
     */
    public static RenderType beaconBeam(ResourceLocation texture, boolean translucent) { return new RenderType("beacon_beam"); }
    public static RenderType debugFilledBox() { return new RenderType("debug_filled_box"); }
}
