// Stand-in for Minecraft's MultiBufferSource: endBatch hands the frame's buffers over as drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, VertexConsumer> drawn = new LinkedHashMap<>();
        private final Map<RenderType, VertexConsumer> building = new LinkedHashMap<>();

        @Override public VertexConsumer getBuffer(RenderType type) { return building.computeIfAbsent(type, t -> new VertexConsumer()); }

        public void endBatch() {
            // Keeps the buffers in drawn, where Minecraft's endBatch uploads and draws them.
            drawn.putAll(building);
            building.clear();
        }
    }
}
