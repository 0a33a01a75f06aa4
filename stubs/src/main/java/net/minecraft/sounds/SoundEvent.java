// Stand-in for the game's net.minecraft.sounds.SoundEvent: a named sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /**
     * Unlike the game's, this holds no fixed range, only the location.
     */
    private final ResourceLocation location;

    private SoundEvent(final ResourceLocation location) {
        this.location = location;
    }

    public static SoundEvent createVariableRangeEvent(final ResourceLocation location) {
        return new SoundEvent(location);
    }

    public ResourceLocation getLocation() {
        return location;
    }
}
