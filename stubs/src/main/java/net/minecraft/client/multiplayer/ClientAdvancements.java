// Stand-in for the game's net.minecraft.client.multiplayer.ClientAdvancements: the advancements the server has sent this client.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;

public class ClientAdvancements {
    private final Map<ResourceLocation, AdvancementHolder> holders = new HashMap<>();
    /** public here; the game keeps it private and the mod declares an access transformer for it */
    public final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    @Nullable
    public AdvancementHolder get(final ResourceLocation id) {
        return holders.get(id);
    }

    /** what the server sends: an advancement and this player's progress in it */
    public void update(final AdvancementHolder holder, final AdvancementProgress value) {
        holders.put(holder.id(), holder);
        progress.put(holder, value);
    }

    public void clear() {
        holders.clear();
        progress.clear();
    }
}
