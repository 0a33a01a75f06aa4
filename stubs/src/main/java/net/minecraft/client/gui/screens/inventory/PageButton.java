// Stand-in for the game's net.minecraft.client.gui.screens.inventory.PageButton: a book's 23x13 page-turn arrow.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

public class PageButton extends Button {
    private final boolean isForward;
    private final boolean playTurnSound;

    public PageButton(final int x, final int y, final boolean isForward, final Button.OnPress onPress, final boolean playTurnSound) {
        super(x, y, 23, 13, onPress);
        this.isForward = isForward;
        this.playTurnSound = playTurnSound;
    }

    /** Records a "blit" of the arrow sprite, highlighted while the pointer is over it. */
    @Override
    protected void renderWidget(final GuiGraphics g, final int mouseX, final int mouseY, final float partialTick) {
        final String sprite = "widget/page_" + (isForward ? "forward" : "backward")
                + (isMouseOver(mouseX, mouseY) ? "_highlighted" : "");
        g.blit(ResourceLocation.withDefaultNamespace(sprite), x, y, 0, 0, width, height, width, height);
    }

    /** Turns the page, with the book's page-turn sound when asked for. */
    @Override
    public void onPress() {
        if (playTurnSound && Minecraft.getInstance() != null) {
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1f));
        }
        super.onPress();
    }
}
