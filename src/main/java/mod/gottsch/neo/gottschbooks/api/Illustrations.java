package mod.gottsch.neo.gottschbooks.api;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import mod.gottsch.neo.gottschbooks.GottschBooks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The scheme registry for illustrations. Each scheme maps to an {@link IllustrationProvider}
 * that resolves an id to a stack. Unknown or unresolved ids resolve to nothing, never an error.
 *
 * <p>One registry: the built-in item scheme and downstream providers use it identically.
 */
public final class Illustrations {
     /** the built-in scheme — registered by gottschbooks itself, always present */
     public static final String ITEM = "item";

     /**
      * Lowercase letters, digits and underscore only: "Item" or "my-mod" are rejected.
      */
     private static final Pattern SCHEME = Pattern.compile("[a-z0-9_]+");
     /**
      * Concurrent map so registration and lookups need no extra locking across threads.
      */
     private static final Map<String, IllustrationProvider> PROVIDERS = new ConcurrentHashMap<>();

     static {
          // Built-in item scheme: an unknown item id gives empty, a known one gives its default
          // stack.
          PROVIDERS.put(ITEM, id -> BuiltInRegistries.ITEM.getOptional(id).map(Item::getDefaultInstance));
     }

     private Illustrations() {
     }

     /**
      * Registers a scheme.
      *
      * @throws IllegalArgumentException when the name is not {@code [a-z0-9_]+}
      * @throws IllegalStateException when the name is already registered
      */
     public static void register(String scheme, IllustrationProvider provider) {
          if (!SCHEME.matcher(scheme).matches()) {
               throw new IllegalArgumentException("illustration scheme must match [a-z0-9_]+: " + scheme);
          }

          // putIfAbsent checks and inserts atomically, so the first provider for a name is kept
          // and a later one throws; "item" can never be replaced.
          if (PROVIDERS.putIfAbsent(scheme, provider) != null) {
               throw new IllegalStateException("illustration scheme already registered: " + scheme);
          }
     }

     public static boolean has(String scheme) {
          return PROVIDERS.containsKey(scheme);
     }

     /** resolves {@code scheme:id}; absent when unregistered, empty, or throwing */
     public static Optional<ItemStack> get(String scheme, ResourceLocation id) {
          // An unregistered scheme is absent, not an error.
          IllustrationProvider provider = PROVIDERS.get(scheme);
          if (provider == null) {
               return Optional.empty();
          }

          try {
               // An empty stack, such as air, counts as absent.
               return provider.get(id).filter(stack -> !stack.isEmpty());
          } catch (RuntimeException e) {
               GottschBooks.LOGGER.warn("illustration provider '{}' failed for {}", scheme, id, e);
               return Optional.empty();
          }
     }
}
