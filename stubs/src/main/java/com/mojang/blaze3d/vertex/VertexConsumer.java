// Stand-in for the Minecraft client's renderer, written from this mod's calls: it records vertices
// instead of drawing them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/** Records each submitted vertex. */
public class VertexConsumer {
    /** Per vertex: x, y, z (posed), u, v, red, green, blue, alpha, packed light. */
    public final List<float[]> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[] {p.x, p.y, p.z, 0, 0, 255, 255, 255, 255, 0});
        return this;
    }

    public VertexConsumer setUv(float u, float v) {
        return set(3, u, v);
    }

    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return set(5, red, green, blue, alpha);
    }

    public VertexConsumer setLight(int light) {
        return set(9, light);
    }

    private VertexConsumer set(int from, float... values) {
        System.arraycopy(values, 0, vertices.get(vertices.size() - 1), from, values.length);
        return this;
    }
}
