// Stand-in for the game's net.minecraft.client.gui.screens.inventory.InventoryScreen: only its entity preview.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {

    private InventoryScreen() {
    }

    /** Records an "entity" op over the box (x1, y1)-(x2, y2), named after the entity. */
    public static void renderEntityInInventoryFollowsAngle(final GuiGraphics g, final int x1, final int y1, final int x2, final int y2,
                                                           final int scale, final float yOffset, final float angleXComponent,
                                                           final float angleYComponent, final LivingEntity entity) {
        g.addOp("entity", x1, y1, x2 - x1, y2 - y1, 0, entity.getName().getString());
    }
}
