// Stand-in for the game's net.minecraft.core.HolderLookup: finds registries and their entries by key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    /** Finds registries by their key. */
    interface Provider {
        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey);
    }

    /** Finds the entries of one registry by their key. */
    interface RegistryLookup<T> extends HolderLookup<T> {
        Optional<Holder.Reference<T>> get(ResourceKey<T> key);
    }
}
