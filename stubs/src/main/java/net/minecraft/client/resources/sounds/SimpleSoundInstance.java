// Stand-in for the game's net.minecraft.client.resources.sounds.SimpleSoundInstance: a plain sound of a sound event.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;

    private SimpleSoundInstance(final SoundEvent sound) {
        this.sound = sound;
    }

    /** A user-interface sound (the pitch is not modelled). */
    public static SimpleSoundInstance forUI(final SoundEvent sound, final float pitch) {
        return new SimpleSoundInstance(sound);
    }

    @Override
    public ResourceLocation getLocation() {
        return sound.getLocation();
    }
}
