// Stand-in for the NeoForge loader's net.neoforged.neoforge.registries.DataPackRegistryEvent: where mods declare registries read from data packs.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class DataPackRegistryEvent extends Event implements IModBusEvent {
    /** Collects every data pack registry the mods declare. */
    public static final class NewRegistry extends DataPackRegistryEvent {
        private final List<Entry<?>> registries = new ArrayList<>();

        /** Declares a registry; with a network codec its entries are also sent to clients. */
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> registryKey, Codec<T> codec, @Nullable Codec<T> networkCodec) {
            registries.add(new Entry<>(registryKey, codec, networkCodec));
        }

        public List<Entry<?>> registries() {
            return Collections.unmodifiableList(registries);
        }

        public record Entry<T>(ResourceKey<Registry<T>> key, Codec<T> codec, @Nullable Codec<T> networkCodec) {
        }
    }
}
