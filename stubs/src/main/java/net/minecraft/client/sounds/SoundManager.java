// Stand-in for the game's net.minecraft.client.sounds.SoundManager: "plays" a sound by reporting it.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {

    /** Prints {@code [sound] <id>}. */
    public void play(final SoundInstance sound) {
        System.out.println("[sound] " + sound.getLocation());
    }
}
