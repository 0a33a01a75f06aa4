/*
 * Holds the registry key for datapack book definitions, in the mod's namespace with path "book",
 * and builds tag keys over that registry.
 */
package mod.gottsch.neo.gottschbooks.api;

import mod.gottsch.neo.gottschbooks.GottschBooks;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Registry keys and tag helpers.
 */
public final class GottschBooksRegistries {
     public static final ResourceKey<Registry<BookDef>> BOOK = ResourceKey.createRegistryKey(
          ResourceLocation.fromNamespaceAndPath(GottschBooks.MOD_ID, "book"));

     private GottschBooksRegistries() {
     }

     /**
      * Any id gives a tag key; which books the tag holds depends on the loaded datapacks.
      */
     public static TagKey<BookDef> bookTag(ResourceLocation id) {
          return TagKey.create(BOOK, id);
     }
}
