// Stand-in for the game's net.minecraft.client.resources.sounds.SoundInstance: a sound to be played.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {

    /** The id of the sound event. */
    ResourceLocation getLocation();
}
