/*
 * Tells whether the local player has completed an advancement, going by the client's copy of the
 * progress sent by the server. It answers false whenever that copy can't be read.
 */
package mod.gottsch.neo.gottschbooks.client;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceLocation;

/** Which advancements the local player holds */
public final class Locks {
    private Locks() { }

    public static boolean has(final ResourceLocation advancement) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // With no connection there is no advancement data, so every advancement reads as not held.
        if (connection == null) {
            return false;
        }

        ClientAdvancements advancements = connection.getAdvancements();
        AdvancementHolder holder = advancements.get(advancement);
        // An id the client has no advancement for counts as not held, so an entry locked by it
        // stays hidden.
        if (holder == null) {
            return false;
        }

        //	the progress the server has sent for this advancement, if any
        AdvancementProgress progress = advancements.progress.get(holder);
        return progress != null && progress.isDone();
    }
}
