package mod.gottsch.neo.gottschbooks.api;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Resolves an illustration id to an item stack.
 *
 * <p>Throwing is caught, warned, and treated as absent; an empty stack is treated as absent too.
 */
@FunctionalInterface
public interface IllustrationProvider {
     /**
      * Receives the id without its scheme; may return empty for an unknown id.
      */
     Optional<ItemStack> get(ResourceLocation id);
}
