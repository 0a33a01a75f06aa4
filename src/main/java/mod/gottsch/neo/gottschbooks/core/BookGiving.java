package mod.gottsch.neo.gottschbooks.core;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import mod.gottsch.neo.gottschbooks.GottschBooks;
import mod.gottsch.neo.gottschbooks.api.BookDef;
import mod.gottsch.neo.gottschbooks.api.BookItem;
import mod.gottsch.neo.gottschbooks.api.Books;
import mod.gottsch.neo.gottschbooks.api.GottschBooksRegistries;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Gives books marked give-on-first-join to players when they log in, once per book: the ids
 * already handed out are remembered in a copy-on-death attachment. A book that doesn't fit in
 * the inventory is dropped at the player's feet.
 */
@EventBusSubscriber(modid = "gottschbooks")
public final class BookGiving {

	/**
	 * Stored as a list. Decoding through Set.copyOf collapses duplicate ids and yields an
	 * unmodifiable set, the same shape that setData writes below.
	 */
	private static final Codec<Set<ResourceLocation>> CODEC =
			ResourceLocation.CODEC.listOf().xmap(Set::copyOf, List::copyOf);

	/** Ids of books already given to this player. */
	public static final Supplier<AttachmentType<Set<ResourceLocation>>> GIVEN_BOOKS =
			BookReading.ATTACHMENT_TYPES.register("given_books", () -> AttachmentType
					.<Set<ResourceLocation>>builder(() -> Set.of())
					.serialize(CODEC)
					.copyOnDeath()
					.build());

	private BookGiving() {
	}

	public static void init() {
	}

	@SubscribeEvent
	public static void onLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
		// Only server players get books, so a client-side copy of the event does nothing.
		if (!(event.getEntity() instanceof final ServerPlayer player)) {
			return;
		}
		// Without the book registry nothing is given and nothing is recorded, so the next login
		// tries again.
		final Registry<BookDef> books = player.registryAccess().registry(GottschBooksRegistries.BOOK).orElse(null);
		if (books == null) {
			return;
		}
		// ids already handed out; written back only if something new was given
		final Set<ResourceLocation> given = new HashSet<>(player.getData(GIVEN_BOOKS));
		boolean changed = false;
		for (final Holder.Reference<BookDef> book : books.holders().toList()) {
			final ResourceLocation id = book.key().location();
			if (book.value().giveOnFirstJoin() && !book.value().disabled() && !given.contains(id)) {
				final ItemStack stack = stack(book.value(), id);
				// A book whose stack comes out empty is not marked as given, so it is retried on
				// every login.
				if (stack.isEmpty()) {
					continue;
				}
				// Whatever the inventory could not take stays in the stack, and only that
				// remainder is dropped.
				if (!player.getInventory().add(stack)) {
					player.drop(stack, false);
				}
				given.add(id);
				changed = true;
			}
		}
		if (changed) {
			// Stored as an unmodifiable copy, matching the default value and what the codec
			// produces.
			player.setData(GIVEN_BOOKS, Set.copyOf(given));
		}
	}

	/** Built over {@code book}'s {@code item} reference, falling back (loudly) to the base book item. */
	private static ItemStack stack(final BookDef book, final ResourceLocation id) {
		// An absent or unknown item id falls back to the base book item.
		Item item = book.item().flatMap(BuiltInRegistries.ITEM::getOptional).orElse(GottschBooksItems.BOOK.get());
		if (!(item instanceof BookItem)) {
			GottschBooks.LOGGER.warn("book {}: item {} is not a book item; giving gottschbooks:book instead",
					id, BuiltInRegistries.ITEM.getKey(item));
			item = GottschBooksItems.BOOK.get();
		}
		return Books.of(item, id);
	}

}
