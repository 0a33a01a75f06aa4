package mod.gottsch.neo.gottschbooks.api.client;

import java.util.Optional;

import mod.gottsch.neo.gottschbooks.GottschBooks;
import mod.gottsch.neo.gottschbooks.client.BookLoader;
import mod.gottsch.neo.gottschbooks.client.BookScreen;
import mod.gottsch.neo.gottschbooks.client.Icons;
import mod.gottsch.neo.gottschbooks.client.LoadedBook;
import mod.gottsch.neo.gottschbooks.client.Manual;
import mod.gottsch.neo.gottschbooks.core.text.BookText;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The client-side API for opening books. Callers keep it off the dedicated server.
 *
 * <p>A book's text resolves to {@code assets/<namespace>/books/<path>/<locale>/text.md}
 * through the resource system. When no text resolves, a missing-book notice is shown to the player.
 */
public final class GottschBooksClient {
     /**
      * Static API only.
      */
     private GottschBooksClient() {
     }

     /** opens a book; false when no text resolves */
     public static boolean open(ResourceLocation book) {
          // No icon and no starting entry.
          return open(book, Optional.empty(), Optional.empty());
     }

     /** as above, headed by {@code icon} (inventory opens pass the held book's item) */
     public static boolean open(ResourceLocation book, ItemStack icon) {
          return open(book, Optional.of(icon), Optional.empty());
     }

     /** opens a book at an entry given by name; false when no text resolves */
     public static boolean open(ResourceLocation book, String chapter) {
          // The chapter is used only when the book is a manual; a plain text book opens at its
          // start.
          return open(book, Optional.empty(), Optional.of(chapter));
     }

     /** opens a manual as its own screen, else the book's text */
     private static boolean open(ResourceLocation book, Optional<ItemStack> icon, Optional<String> entry) {
          Minecraft minecraft = Minecraft.getInstance();
          // The selected locale picks which text file or manual content is loaded.
          String locale = minecraft.getLanguageManager().getSelected();

          Optional<LoadedBook> loaded = BookLoader.get(book);
          // Manuals take precedence and get their own screen, even if a plain text entry also
          // exists.
          if (loaded.isPresent() && loaded.get().isManual()) {
               LoadedBook manual = loaded.get();
               // the given icon heads the screen; else the manual's icon, else a plain book
               ItemStack shown = icon.orElseGet(() -> manual.meta().get("icon")
                         .flatMap(Icons::stack)
                         .orElseGet(() -> new ItemStack(Items.BOOK)));
               // A count of one keeps the caller's stack out of the screen and shows no count in
               // the header.
               minecraft.setScreen(new BookScreen(manual, Manual.of(manual, locale), shown.copyWithCount(1), entry));
               return true;
          }

          // Empty both when the book did not load and when it has no text entry for this locale.
          Optional<BookText> text = loaded.flatMap(b -> b.entry(LoadedBook.LORE_ENTRY, locale));

          if (text.isEmpty()) {
               GottschBooks.LOGGER.warn("no text for book {} (looked for assets/{}/books/{}/<locale>/{}.md)",
                         book, book.getNamespace(), book.getPath(), LoadedBook.LORE_ENTRY);
               // The player is null when no world is loaded, for example on the title screen; only
               // the log records the miss then.
               if (minecraft.player != null) {
                    // true shows the notice in the action bar rather than in chat.
                    minecraft.player.displayClientMessage(
                              Component.translatable("gottschbooks.book.missing", book.toString()), true);
               }
               return false;
          }

          // without an icon, a plain book heads the screen
          minecraft.setScreen(new BookScreen(loaded.get(), text.get(),
                    icon.orElseGet(() -> new ItemStack(Items.BOOK)).copyWithCount(1)));
          return true;
     }
}
