// Stand-in for the game's net.minecraft.advancements.critereon.EntityPredicate: reads player conditions of advancement criteria.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class EntityPredicate {
    /** Any JSON object reads as a condition that always holds; anything else is an error. */
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = Codec.of(
            json -> json.isJsonObject()
                    ? DataResult.success(new ContextAwarePredicate(json.getAsJsonObject()))
                    : DataResult.error("Not a JSON object: " + json),
            ContextAwarePredicate::json);

    private EntityPredicate() {
    }
}
