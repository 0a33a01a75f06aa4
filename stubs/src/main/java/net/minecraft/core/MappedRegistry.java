// Stand-in for the game's net.minecraft.core.MappedRegistry: the writable registry behind every stand-in registry.
package net.minecraft.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Adds an entry; an id can be registered once only. */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        // The game's registry refuses writes once frozen, but this stub has no freeze, so
        // registration is accepted at any time; only a repeated id throws.
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration in " + key.location() + ": " + id);
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, id);
        return holder;
    }

    /** Binds {@code tag} to the entries with the given ids, skipping ids this registry lacks. */
    public void bindTag(TagKey<T> tag, List<ResourceLocation> ids) {
        List<Holder<T>> members = ids.stream().<Holder<T>>map(byId::get).filter(h -> h != null).toList();
        tags.put(tag, new HolderSet.Named<>(members));
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    @Nullable
    public T get(@Nullable ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    @Override
    public Optional<T> getOptional(@Nullable ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    @Override
    @Nullable
    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return byId.values().stream();
    }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return entryKey -> Optional.ofNullable(byId.get(entryKey.location()));
    }
}
