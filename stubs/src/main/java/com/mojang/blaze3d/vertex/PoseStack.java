// Stand-in for the game's com.mojang.blaze3d.vertex.PoseStack: a stack of 2D translate/scale transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** Only x/y translation and scale are kept; z is ignored. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(0, 0, 1, 1));
    }

    public void pushPose() {
        poses.push(last());
    }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("popPose without pushPose");
        poses.pop();
    }

    public void translate(final float x, final float y, final float z) {
        final Pose pose = poses.pop();
        poses.push(new Pose(pose.x() + pose.scaleX() * x, pose.y() + pose.scaleY() * y, pose.scaleX(), pose.scaleY()));
    }

    public void scale(final float x, final float y, final float z) {
        final Pose pose = poses.pop();
        poses.push(new Pose(pose.x(), pose.y(), pose.scaleX() * x, pose.scaleY() * y));
    }

    /** The current transform. */
    public Pose last() {
        return poses.peek();
    }

    /** A point (px, py) lands on the screen at (x + scaleX * px, y + scaleY * py). */
    public record Pose(float x, float y, float scaleX, float scaleY) { }
}
