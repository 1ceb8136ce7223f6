// Stand-in for NeoForge's RenderLevelStageEvent: one stage of drawing the world.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;

public record RenderLevelStageEvent(Stage getStage, PoseStack getPoseStack, Camera getCamera) {
    public enum Stage { AFTER_TRANSLUCENT_BLOCKS }
}
