// Stand-in for the Minecraft client's renderer, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** The current model transform that submitted geometry is placed with. */
public class PoseStack {
    private final Pose pose = new Pose();

    public Pose last() {
        return pose;
    }

    public static final class Pose {
        private final Matrix4f matrix = new Matrix4f();

        public Matrix4f pose() {
            return matrix;
        }
    }
}
