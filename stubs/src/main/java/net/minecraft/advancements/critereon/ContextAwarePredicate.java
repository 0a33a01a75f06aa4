// Stand-in for the game's net.minecraft.advancements.critereon.ContextAwarePredicate: a condition on the player; in the stand-in it always holds.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

public final class ContextAwarePredicate {
    private final JsonObject json;

    ContextAwarePredicate(JsonObject json) {
        this.json = json;
    }

    /** The JSON it was read from, written back unchanged. */
    JsonObject json() {
        return json;
    }
}
