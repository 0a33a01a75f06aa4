// Stand-in for the game's net.minecraft.server.Bootstrap: registers the vanilla items and entity types.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    /** Loads the vanilla item and entity type classes, which register themselves; later calls do nothing. */
    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        Objects.requireNonNull(Items.BOOK);
        Objects.requireNonNull(EntityType.PIG);
    }
}
