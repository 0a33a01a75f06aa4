package mod.gottsch.neo.gottschbooks.api;

import java.util.Optional;
import java.util.Set;

import mod.gottsch.neo.gottschbooks.core.BookReading;
import mod.gottsch.neo.gottschbooks.core.GottschBooksComponents;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The public consumer API.
 */
public final class Books {
     /**
      * Static API only.
      */
     private Books() {
     }

     /** a stack of {@code item} presenting book {@code id} (the multi-book case) */
     public static ItemStack of(Item item, ResourceLocation id) {
          ItemStack stack = new ItemStack(item);
          // Works on any item, but only a BookItem reads the component back when used or named.
          setId(stack, id);
          return stack;
     }

     public static Optional<ResourceLocation> getId(ItemStack stack) {
          // Empty when the stack carries no book component.
          return Optional.ofNullable(stack.get(GottschBooksComponents.BOOK.get()));
     }

     public static void setId(ItemStack stack, ResourceLocation id) {
          stack.set(GottschBooksComponents.BOOK.get(), id);
     }

     /** the definition for {@code id}, when resolvable against the given registries */
     public static Optional<BookDef> getDef(ResourceLocation id, HolderLookup.Provider holders) {
          // Empty when the holders lack the book registry or the id has no definition in it.
          return holders.lookup(GottschBooksRegistries.BOOK)
               .flatMap(books -> books.get(ResourceKey.create(GottschBooksRegistries.BOOK, id)))
               .map(Holder::value);
     }

     /** the book ids a player has read */
     public static Set<ResourceLocation> read(Player player) {
          // Backed by the reading tracker; the mod does not define it here.
          return BookReading.read(player);
     }

     public static boolean hasRead(Player player, ResourceLocation book) {
          return read(player).contains(book);
     }

     /** marks {@code book} as read by {@code player}. Server-side. */
     public static void markRead(ServerPlayer player, ResourceLocation book) {
          // Requires a ServerPlayer, so client code cannot call it directly.
          BookReading.markRead(player, book);
     }
}
