// Stand-in for Minecraft's VertexConsumer: keeps each vertex's position and colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Vector4f> colors = new ArrayList<>();

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        positions.add(pose.transformPosition(x, y, z, new Vector3f()));
        return this;
    }
    public VertexConsumer setColor(float r, float g, float b, float a) { colors.add(new Vector4f(r, g, b, a)); return this; }
    /**
     * UV, overlay, light and normal arguments are dropped here, unlike Minecraft, which writes
     * them into the vertex.
     */
    public VertexConsumer setUv(float u, float v) { return this; }
    public VertexConsumer setOverlay(int overlay) { return this; }
    public VertexConsumer setUv2(int u, int v) { return this; }
    public VertexConsumer setNormal(float x, float y, float z) { return this; }
}
