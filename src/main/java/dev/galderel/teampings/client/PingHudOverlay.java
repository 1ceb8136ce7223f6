/*
 * Draws a right-aligned text list of pings on the HUD after the food-level layer: a red header,
 * then one line per ping in the player's current dimension, each with a direction arrow, sender,
 * distance and age, tinted in the ping's color. ClientPingStore.active() is read every frame, so
 * expired pings drop out on their own.
 */
package dev.galderel.teampings.client;

import dev.galderel.teampings.Ping;
import dev.galderel.teampings.TeamPings;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Minimal HUD: compact ping list in top-right, up to 5 entries,
 * current dimension only.
 */
@EventBusSubscriber(modid = TeamPings.MOD_ID, value = Dist.CLIENT)
public final class PingHudOverlay {

    private static final int MAX_SHOWN = 5;

    @SubscribeEvent
    public static void onHudRender(RenderGuiLayerEvent.Post event) {
        // Draw once per frame, hooked after the food-level layer.
        if (!VanillaGuiLayers.FOOD_LEVEL.equals(event.getName())) return;
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn before a player exists or while the GUI is hidden.
        if (mc.player == null || mc.options.hideGui) return;

        List<Ping> pings = ClientPingStore.active();
        if (pings.isEmpty()) return;

        String dim = mc.player.level().dimension().location().toString();
        GuiGraphics g = event.getGuiGraphics();
        // Each line is right-aligned by drawing it at right minus its own width, which leaves a 4
        // px margin.
        int right = g.guiWidth() - 4;
        int y = 12;

        // The §c formatting code turns the header red, overriding the white color argument.
        g.drawString(mc.font,
                Component.literal("§cPings"),
                right - mc.font.width("Pings"), y, 0xFFFFFF);
        y += 12;

        int shown = 0;
        long now = System.currentTimeMillis();
        for (Ping p : pings) {
            // The limit counts only drawn lines, because pings from other dimensions are skipped
            // before shown is incremented.
            if (shown >= MAX_SHOWN) break;
            if (!p.dimension().equals(dim)) continue;
            double dist = Math.sqrt(mc.player.distanceToSqr(p.x(), p.y(), p.z()));
            String arrow = directionArrow(mc.player, p);
            String line = arrow + " " + p.senderName() + " " + (int) dist + "m " + p.ageSeconds(now) + "s";
            int width = mc.font.width(line);
            // Draw colored by the ping's chosen hex, so the list matches the marker on the ground.
            g.drawString(mc.font, Component.literal(line),
                    right - width, y, p.color());
            y += 10;
            shown++;
        }
    }

    /**
     * Picks one of eight 45° arrows from the horizontal bearing to the ping, relative to the
     * player's facing. For example, facing south (yaw 0) with a ping due east (dx 5, dz 0), atan2
     * gives 0°, yawTo is -90 and rel is -90, so the arrow is ←; a positive rel means the ping is
     * to the right.
     */
    private static String directionArrow(Player player, Ping p) {
        double dx = p.x() - player.getX();
        double dz = p.z() - player.getZ();
        float yawTo = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90f;
        float rel = Mth.wrapDegrees(yawTo - player.getYRot());
        if (rel > -22.5 && rel <= 22.5) return "↑";
        if (rel > 22.5 && rel <= 67.5) return "↗";
        if (rel > 67.5 && rel <= 112.5) return "→";
        if (rel > 157.5 || rel <= -157.5) return "↓";
        if (rel > -67.5 && rel <= -22.5) return "↖";
        if (rel > -112.5 && rel <= -67.5) return "←";
        if (rel > 112.5 && rel <= 157.5) return "↘";
        return "↙";
    }

    private PingHudOverlay() {}
}
