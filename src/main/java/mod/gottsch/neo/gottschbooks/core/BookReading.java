package mod.gottsch.neo.gottschbooks.core;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import mod.gottsch.neo.gottschbooks.core.advancement.BookReadTrigger;
import mod.gottsch.neo.gottschbooks.core.advancement.GottschBooksCriteria;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Per-player memory of which books have been read, held as a copy-on-death player
 * attachment. Marking a book read fires {@link BookReadTrigger}.
 */
public final class BookReading {

	/**
	 * Shared with BookGiving's given_books attachment, so register must run for either attachment
	 * to exist.
	 */
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
			DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "gottschbooks");

	/**
	 * Set.copyOf on decode drops duplicate ids from saved data.
	 */
	private static final Codec<Set<ResourceLocation>> CODEC =
			ResourceLocation.CODEC.listOf().xmap(Set::copyOf, List::copyOf);

	public static final Supplier<AttachmentType<Set<ResourceLocation>>> READ_BOOKS =
			ATTACHMENT_TYPES.register("read_books", () -> AttachmentType
					.<Set<ResourceLocation>>builder(() -> Set.of())
					.serialize(CODEC)
					.copyOnDeath()
					.build());

	private BookReading() {
	}

	public static void register(final IEventBus modBus) {
		ATTACHMENT_TYPES.register(modBus);
	}

	/** The ids of the books this player has read. */
	public static Set<ResourceLocation> read(final Player player) {
		// Always an unmodifiable set (the default, the codec and markRead all produce one), so
		// callers copy it before changing it.
		return player.getData(READ_BOOKS);
	}

	/// Records that {@code player} read {@code book} and fires the book-read trigger. The
	/// trigger fires on every call, also for books that were already read.
	public static void markRead(final ServerPlayer player, final ResourceLocation book) {
		Set<ResourceLocation> read = read(player);
		// Stores a new set only when the book is new; a repeat read leaves the attachment
		// untouched.
		if (!read.contains(book)) {
			final Set<ResourceLocation> updated = new HashSet<>(read);
			updated.add(book);
			read = Set.copyOf(updated);
			player.setData(READ_BOOKS, read);
		}
		// Receives the updated set, so criteria already count the book just read.
		GottschBooksCriteria.BOOK_READ.get().trigger(player, read);
	}

}
