// Stand-in for the game's net.minecraft.tags.TagKey: a named group of entries in one registry.
package net.minecraft.tags;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Reads and writes a tag as {@code "#namespace:path"}; a string without the '#' is an error. */
    public static <T> Codec<TagKey<T>> hashedCodec(ResourceKey<? extends Registry<T>> registry) {
        return Codec.of(json -> {
            if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
                return DataResult.error("Not a string: " + json);
            }
            String text = json.getAsString();
            if (!text.startsWith("#")) {
                return DataResult.error("Not a tag id: " + text);
            }
            ResourceLocation id = ResourceLocation.tryParse(text.substring(1));
            return id == null ? DataResult.error("Invalid tag id: " + text) : DataResult.success(create(registry, id));
        }, tag -> new JsonPrimitive("#" + tag.location()));
    }
}
