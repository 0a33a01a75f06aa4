// Stand-in for the game's net.minecraft.client.gui.components.AbstractWidget: a clickable rectangle on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    public boolean visible = true;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;

    protected AbstractWidget(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void render(final GuiGraphics g, final int mouseX, final int mouseY, final float partialTick) {
        if (visible) renderWidget(g, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    /** A left click on the visible widget runs {@link #onClick}. */
    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
        // There is no active flag and no click sound here, while the game's widget also requires
        // active and plays a sound on a valid click.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public boolean isMouseOver(final double mouseX, final double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick(final double mouseX, final double mouseY) {
    }
}
