package mod.gottsch.neo.gottschbooks.client;

import java.util.Optional;

import mod.gottsch.neo.gottschbooks.api.Illustrations;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Resolves entry icons, through whatever the host registered */
public final class Icons {
    private Icons() { }

    /**
     * Bare {@code namespace:path} means {@code item:}; {@code kind:namespace:path}
     * names the kind explicitly.
     */
    public static Optional<ItemStack> stack(final String reference) {
        if (reference == null || reference.isBlank()) {
            return Optional.empty();
        }

        String ref = reference.strip();
        int first = ref.indexOf(':');
        int second = first < 0 ? -1 : ref.indexOf(':', first + 1);
        // With two colons, the text before the first is the kind and the rest is the id, so
        // item:minecraft:stick asks kind item for minecraft:stick.
        if (second > 0) {
            ResourceLocation id = ResourceLocation.tryParse(ref.substring(first + 1));
            return id == null ? Optional.empty() : Illustrations.get(ref.substring(0, first), id);
        }

        // bare: item:
        ResourceLocation id = ResourceLocation.tryParse(ref);
        // This handles one colon or none. tryParse returns null for an invalid id, which gives
        // empty.
        return id == null ? Optional.empty() : Illustrations.get(Illustrations.ITEM, id);
    }
}
