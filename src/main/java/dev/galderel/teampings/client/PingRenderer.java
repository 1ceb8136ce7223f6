/*
 * After translucent blocks, draws a marker for each active ping in the current dimension: a tinted
 * beacon-textured beam and a pulsing colored shape at its base. The beam fades over the ping's 30
 * s lifetime, while the base shape repeats a 2 s expand-and-fade cycle. Both are written into the
 * client's shared buffer source, which is flushed once after all pings.
 */
package dev.galderel.teampings.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.galderel.teampings.Ping;
import dev.galderel.teampings.TeamPings;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/**
 * World-space ping marker: vertical beacon-style beam + expanding ground ring.
 *
 * Subscribes to RenderLevelStageEvent.AFTER_TRANSLUCENT_BLOCKS; the beam uses
 * the vanilla beacon texture, the ring the debug filled-box render type.
 */
@EventBusSubscriber(modid = TeamPings.MOD_ID, value = Dist.CLIENT)
public final class PingRenderer {

    private static final ResourceLocation BEAM_TEX = ResourceLocation.withDefaultNamespace(
            "textures/entity/beacon_beam.png");

    /**
     * The beam spans 160 blocks upward from the ping's y.
     */
    private static final int BEAM_HEIGHT = 160;

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        List<Ping> pings = ClientPingStore.active();
        if (pings.isEmpty()) return;

        String dim = mc.level.dimension().location().toString();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        Vec3 cam = event.getCamera().getPosition();

        long now = System.currentTimeMillis();
        for (Ping p : pings) {
            if (!p.dimension().equals(dim)) continue;
            // frac is the ping's age over its lifetime, so a ping 15 s old gives 0.5; at 1 or more
            // the ping is skipped.
            float frac = (now - p.createdAt()) / (float) Ping.TTL_MS;
            if (frac >= 1f) continue;

            pose.pushPose();
            // Vertices are given relative to the camera, so the pose is moved by the ping's offset
            // from it, and push/pop keeps offsets from building up across pings.
            pose.translate(p.x() - cam.x, p.y() - cam.y, p.z() - cam.z);

            renderBeam(p, pose, buffers, frac);
            renderRing(p, pose, buffers, now - p.createdAt());

            pose.popPose();
        }
        // Flushes all vertices buffered above so they draw at this stage.
        buffers.endBatch();
    }

    /** Vertical beam. Fades out as the ping ages. */
    private static void renderBeam(Ping p, PoseStack pose, MultiBufferSource buffers, float frac) {
        // Alpha falls with the square of frac: at 0.5 it is 140 × 0.75 = 105, and once it reaches
        // 4 or less the beam is skipped.
        int alpha = (int) (140 * (1f - frac * frac));
        if (alpha <= 4) return;
        float a = alpha / 255f;
        float half = 0.18f;
        Matrix4f mat = pose.last().pose();
        VertexConsumer vc = buffers.getBuffer(RenderType.beaconBeam(BEAM_TEX, true));
        // Two crossed quads, the first along X and the second along Z, each 0.36 blocks wide.
        for (int i = 0; i < 2; i++) {
            float dx = i == 0 ? half : 0f;
            float dz = i == 0 ? 0f : half;
            vertex(vc, mat, -dx, 0, -dz, 0, 0, a, p);
            vertex(vc, mat,  dx, 0,  dz, 1, 0, a, p);
            vertex(vc, mat,  dx, BEAM_HEIGHT,  dz, 1, 1, a, p);
            vertex(vc, mat, -dx, BEAM_HEIGHT, -dz, 0, 1, a, p);
            // These four repeat the quad with reversed winding so it shows from both sides.
            vertex(vc, mat,  dx, 0,  dz, 1, 0, a, p);
            vertex(vc, mat, -dx, 0, -dz, 0, 0, a, p);
            vertex(vc, mat, -dx, BEAM_HEIGHT, -dz, 0, 1, a, p);
            vertex(vc, mat,  dx, BEAM_HEIGHT,  dz, 1, 1, a, p);
        }
    }

    private static void vertex(VertexConsumer vc, Matrix4f mat,
                               float x, float y, float z, float u, float v,
                               float alpha, Ping p) {
        // setUv2(240, 240) gives full lightmap brightness, so the beam is not darkened by shade or
        // night.
        vc.addVertex(mat, x, y, z)
                .setColor(p.colorR(), p.colorG(), p.colorB(), alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setUv2(240, 240)
                .setNormal(0f, 1f, 0f);
    }

    /** Outward-expanding ring at the ground, so the ping's origin reads from a distance. */
    private static void renderRing(Ping p, PoseStack pose, MultiBufferSource buffers, long ageMs) {
        float age = ageMs / 1000f;
        // phase goes from 0 to 1 every 2 s. At age 3.0 s it is 0.5, giving radius 1.55 and alpha
        // 0.225; near the end of each cycle alpha drops below 0.02 and nothing is drawn.
        float phase = (age % 2.0f) / 2.0f;
        float radius = 0.7f + phase * 1.7f;
        float alpha = 0.45f * (1f - phase);
        if (alpha <= 0.02f) return;
        Matrix4f mat = pose.last().pose();
        VertexConsumer vc = buffers.getBuffer(RenderType.debugFilledBox());
        final int segments = 20;
        // The shape is lifted 0.03 above the ping's y.
        float y = 0.03f;
        float prevX = radius, prevZ = 0f;
        // For each of the 20 segments it emits the centre and the two rim points that bound that
        // segment, starting from the rim point at angle 0.
        for (int i = 1; i <= segments; i++) {
            double ang = 2 * Math.PI * i / segments;
            float x = (float) Math.cos(ang) * radius;
            float z = (float) Math.sin(ang) * radius;
            vc.addVertex(mat, 0, y, 0).setColor(p.colorR(), p.colorG(), p.colorB(), alpha);
            vc.addVertex(mat, prevX, y, prevZ).setColor(p.colorR(), p.colorG(), p.colorB(), alpha);
            vc.addVertex(mat, x, y, z).setColor(p.colorR(), p.colorG(), p.colorB(), alpha);
            prevX = x; prevZ = z;
        }
    }

    private PingRenderer() {}
}
