package mod.gottsch.neo.gottschbooks.api;

import java.util.Optional;

import javax.annotation.Nullable;

import mod.gottsch.neo.gottschbooks.api.client.GottschBooksClient;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A book item. It is generic: the book it presents is the book component when present
 * (set via {@link Books#of(Item, ResourceLocation)} for one-item-many-books),
 * otherwise the book given at construction. Using it opens the book on the client
 * and marks it read on the server.
 */
public class BookItem extends Item {
     /**
      * Null when the item has no default book; such stacks present a book only through the book
      * component.
      */
     @Nullable
     private final ResourceLocation book;

     public BookItem(Properties properties) {
          this(properties, null);
     }

     public BookItem(Properties properties, @Nullable ResourceLocation book) {
          // Always single-stack, overriding any stack size set on the given properties.
          super(properties.stacksTo(1));
          this.book = book;
     }

     /** the book this stack presents: the component, else the constructed default */
     public Optional<ResourceLocation> bookId(ItemStack stack) {
          // The stack's component takes precedence, so one item can present many books; empty when
          // neither is set.
          return Books.getId(stack).or(() -> Optional.ofNullable(book));
     }

    /**
     * Names the stack after its book when a lang key for that book exists; otherwise
     * falls through to the default name.
     */
    @Override
    public Component getName(ItemStack stack) {
        Optional<ResourceLocation> id = bookId(stack);
        if (id.isPresent()) {
            String key = nameKey(id.get());
            // Without this check a book lacking a lang entry would show its raw key as the name.
            if (Language.getInstance().has(key)) {
                return Component.translatable(key);
            }
        }
        return super.getName(stack);
    }

    /** lang key for a book's title: {@code book.<namespace>.<path with dots>} */
    public static String nameKey(ResourceLocation id) {
        // For example, gottschbooks:guide/intro gives book.gottschbooks.guide.intro.
        return "book." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

     @Override
     public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
          ItemStack stack = player.getItemInHand(hand);
          Optional<ResourceLocation> id = bookId(stack);
          // Pass leaves the use unhandled for a stack that presents no book.
          if (id.isEmpty()) {
               return InteractionResultHolder.pass(stack);
          }

          // Each side does its own half: the client opens the screen, the server records the read
          // only for a defined, tracked book.
          if (level.isClientSide()) {
               // the renderer is client-only; never load it on the dedicated server
               GottschBooksClient.open(id.get(), stack);
          } else if (player instanceof ServerPlayer serverPlayer
                    && Books.getDef(id.get(), level.registryAccess()).filter(BookDef::tracked).isPresent()) {
               // reading tracking; unknown/unloaded definitions are a quiet no-op
               Books.markRead(serverPlayer, id.get());
          }

          // Success on the client, consume on the server.
          return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
     }
}
