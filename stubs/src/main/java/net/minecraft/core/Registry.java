// Stand-in for the game's net.minecraft.core.Registry: entries by id, with tags.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable
    T get(@Nullable ResourceLocation id);

    Optional<T> getOptional(@Nullable ResourceLocation id);

    @Nullable
    ResourceLocation getKey(T value);

    Set<ResourceLocation> keySet();

    Stream<Holder.Reference<T>> holders();

    /** The tag's entries; empty when the tag was never bound. */
    Optional<HolderSet.Named<T>> getTag(TagKey<T> key);

    HolderLookup.RegistryLookup<T> asLookup();
}
