// Stand-in for the game's net.minecraft.sounds.SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BOOK_PAGE_TURN =
            SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("item.book.page_turn"));

    private SoundEvents() {
    }
}
