/*
 * Advancement criterion that checks a player's set of read book ids against optional conditions.
 * trigger looks up the book registry when it fires, and SimpleCriterionTrigger then tests each
 * listening instance of this criterion for that player. An instance's book, tag and namespace
 * conditions must all hold. The tag and namespace checks count only tracked books.
 */
package mod.gottsch.neo.gottschbooks.core.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import mod.gottsch.neo.gottschbooks.api.BookDef;
import mod.gottsch.neo.gottschbooks.api.GottschBooksRegistries;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;

/**
 * Advancement trigger fired whenever a player reads a book. A condition can require a
 * specific {@code book}, every tracked book in a {@code books} tag, or every tracked book in
 * the namespace given by {@code all_in}.
 */
public class BookReadTrigger extends SimpleCriterionTrigger<BookReadTrigger.TriggerInstance> {

	@Override
	public Codec<TriggerInstance> codec() {
		return TriggerInstance.CODEC;
	}

	/**
	 * The registry Optional is empty when the player's registry access has no book registry. The
	 * tag and namespace checks then see no books.
	 */
	public void trigger(final ServerPlayer player, final Set<ResourceLocation> read) {
		final Optional<Registry<BookDef>> books = player.registryAccess().registry(GottschBooksRegistries.BOOK);
		// The base trigger also applies each instance's optional player predicate before this
		// match runs.
		trigger(player, instance -> instance.matches(read, books));
	}

	public record TriggerInstance(Optional<ContextAwarePredicate> player, Optional<ResourceLocation> book,
								  Optional<TagKey<BookDef>> books, Optional<String> allIn)
			implements SimpleCriterionTrigger.SimpleInstance {

		/**
		 * Every field is optional. An instance with none of them set matches any read event.
		 */
		public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
				ResourceLocation.CODEC.optionalFieldOf("book").forGetter(TriggerInstance::book),
				TagKey.hashedCodec(GottschBooksRegistries.BOOK).optionalFieldOf("books").forGetter(TriggerInstance::books),
				Codec.STRING.optionalFieldOf("all_in").forGetter(TriggerInstance::allIn)
		).apply(instance, TriggerInstance::new));

		/**
		 * The conditions combine with AND, and any absent condition is skipped. For example, with
		 * book=a:x and all_in="a", read={a:x} passes the first check but fails the second unless
		 * every tracked book in namespace "a" is in the set.
		 */
		public boolean matches(final Set<ResourceLocation> read, final Optional<Registry<BookDef>> registry) {
			if (book.isPresent() && !read.contains(book.get())) {
				return false;
			}
			// If the registry or tag is missing, this yields an empty stream, and readEvery
			// returns false, so the instance fails.
			if (books.isPresent() && !readEvery(read, registry.flatMap(r -> r.getTag(books.get()))
					.map(tag -> tag.stream()).orElseGet(Stream::empty))) {
				return false;
			}
			// Only books whose id namespace equals all_in exactly are kept. With
			// all_in="gottschbooks", gottschbooks:intro is kept and other:intro is not.
			if (allIn.isPresent() && !readEvery(read, registry.map(r -> r.holders()
					.filter(h -> h.key().location().getNamespace().equals(allIn.get()))
					.map(h -> (Holder<BookDef>) h)).orElseGet(Stream::empty))) {
				return false;
			}
			return true;
		}

		/// True when {@code books} holds at least one tracked book and {@code read} contains
		/// every tracked book in it; an empty selection never matches
		private static boolean readEvery(final Set<ResourceLocation> read, final Stream<Holder<BookDef>> books) {
			// Untracked books are dropped before the check. For example, if a tag holds a
			// (tracked) and b (untracked), then read={a} gives ids=[a] and matches.
			final List<ResourceLocation> ids = books
					.filter(h -> h.value().tracked())
					.flatMap(h -> h.unwrapKey().stream())
					.map(ResourceKey::location)
					.toList();
			return !ids.isEmpty() && read.containsAll(ids);
		}
	}

}
