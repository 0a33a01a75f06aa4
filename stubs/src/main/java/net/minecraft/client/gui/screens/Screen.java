// Stand-in for the game's net.minecraft.client.gui.screens.Screen: a full-window GUI with widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    @Nullable
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(final Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Opens at this size: stores it, takes the game's font, drops the old widgets and calls {@link #init()}. */
    public void init(final Minecraft minecraft, final int width, final int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    public void resize(final Minecraft minecraft, final int width, final int height) {
        init(minecraft, width, height);
    }

    protected <T extends AbstractWidget> T addRenderableWidget(final T widget) {
        widgets.add(widget);
        return widget;
    }

    public void onClose() {
        if (minecraft != null) minecraft.setScreen(null);
    }

    public void removed() {
    }

    /**
     * Draws nothing, while the game darkens or blurs what lies behind the screen.
     */
    public void renderBackground(final GuiGraphics g, final int mouseX, final int mouseY, final float partialTick) {
    }

    public void render(final GuiGraphics g, final int mouseX, final int mouseY, final float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (final AbstractWidget widget : widgets) {
            widget.render(g, mouseX, mouseY, partialTick);
        }
    }

    public boolean keyPressed(final int keyCode, final int scanCode, final int modifiers) {
        // Escape always closes here, while the game first asks shouldCloseOnEsc.
        if (keyCode == 256) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
        for (final AbstractWidget widget : widgets) {
            if (widget.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public boolean mouseScrolled(final double mouseX, final double mouseY, final double scrollX, final double scrollY) {
        return false;
    }

    /** An OPEN_URL link is reported as {@code [link] <url>}; nothing else is handled here. */
    public boolean handleComponentClicked(@Nullable final Style style) {
        final ClickEvent event = style == null ? null : style.getClickEvent();
        // Only prints the URL, while the game opens it, possibly after a confirm screen, and also
        // handles command and clipboard actions.
        if (event != null && event.getAction() == ClickEvent.Action.OPEN_URL) {
            System.out.println("[link] " + event.getValue());
            return true;
        }
        return false;
    }
}
