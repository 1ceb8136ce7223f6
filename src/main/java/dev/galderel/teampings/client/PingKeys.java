/*
 * Registers a ping key and a color key, then on every client tick drains their queued presses once
 * a local player exists. Each color press advances the configured ping color. Each ping press
 * picks the block under the crosshair and sends the server a payload with a fresh id, the player's
 * dimension, the hit point and the current color.
 */
package dev.galderel.teampings.client;

import dev.galderel.teampings.TeamPings;
import dev.galderel.teampings.net.SendPingPayload;

import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Client keys: place a ping on the block under the crosshair (G) and cycle
 * the ping color (B). Leaving a server forgets its pings.
 */
@EventBusSubscriber(modid = TeamPings.MOD_ID, value = Dist.CLIENT)
public final class PingKeys {

    private static final String CATEGORY = "key.categories.teampings";
    private static final double RANGE = 128.0;

    public static final KeyMapping PING = new KeyMapping("key.teampings.ping", GLFW.GLFW_KEY_G, CATEGORY);
    public static final KeyMapping CYCLE_COLOR = new KeyMapping("key.teampings.cycle_color", GLFW.GLFW_KEY_B, CATEGORY);

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(PING);
        event.register(CYCLE_COLOR);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, such as on the title screen, no presses are consumed this tick.
        if (mc.player == null) return;
        while (CYCLE_COLOR.consumeClick()) ClientConfig.cyclePingColor();
        while (PING.consumeClick()) {
            // With fluids set to false the ray passes through water and lava to the block behind,
            // and partial tick 1 uses the current rather than an interpolated position.
            HitResult hit = mc.player.pick(RANGE, 1f, false);
            // A miss still consumes the press, so it is not retried on a later tick.
            if (hit.getType() != HitResult.Type.BLOCK) continue;
            Vec3 at = hit.getLocation();
            TeamPings.sendToServer(new SendPingPayload(UUID.randomUUID(),
                    mc.player.level().dimension().location().toString(), at.x, at.y, at.z, ClientConfig.pingColor()));
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientPingStore.clear();
    }

    private PingKeys() {}
}
