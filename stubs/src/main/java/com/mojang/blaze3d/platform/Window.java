// Stand-in for the game's com.mojang.blaze3d.platform.Window: the window's size and GUI scale.
package com.mojang.blaze3d.platform;

public class Window {
    private int width;
    private int height;
    /**
     * Fixed at construction here; the game's Window changes it through setGuiScale.
     */
    private final double guiScale;

    public Window(final int width, final int height, final double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }

    public void setWindowSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
