/*
 * Checks which sets of read book ids satisfy a read-book advancement condition, built by m as a
 * TriggerInstance with an optional book, tag and namespace. The static block fills one registry
 * shared by every test: the asserts expect deft:u (second flag false) and deft:off (first flag
 * true) to be left out of tag and namespace checks, while a, b and c count. Passing NONE instead
 * of R shows that a tag or namespace condition fails when no registry is at hand.
 */
package mod.gottsch.neo.gottschbooks.core.advancement;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mod.gottsch.neo.gottschbooks.api.BookDef;
import mod.gottsch.neo.gottschbooks.api.GottschBooksRegistries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class BookReadTriggerTest {
    private static final MappedRegistry<BookDef> BOOKS = new MappedRegistry<>(GottschBooksRegistries.BOOK);
    private static final Optional<Registry<BookDef>> R = Optional.of(BOOKS), NONE = Optional.empty();

    static {
        // The same flags across two namespaces, so deft holds a and b besides the left-out books,
        // and tcx holds only c.
        Stream.of("deft:a", "deft:b", "tcx:c").forEach(id -> BOOKS.register(rl(id), new BookDef(false, true, false, Optional.empty())));
        BOOKS.register(rl("deft:u"), new BookDef(false, false, false, Optional.empty()));
        BOOKS.register(rl("deft:off"), new BookDef(true, true, false, Optional.empty()));
        // Mixes a counted book with a left-out one, so reading deft:a alone is expected to satisfy
        // the tag.
        BOOKS.bindTag(GottschBooksRegistries.bookTag(rl("deft:set")), List.of(rl("deft:a"), rl("deft:u")));
        // Holds only left-out books, so its selection is empty and no set of reads can satisfy it.
        BOOKS.bindTag(GottschBooksRegistries.bookTag(rl("deft:untracked")), List.of(rl("deft:u"), rl("deft:off")));
    }

    private static ResourceLocation rl(final String id) {
        return ResourceLocation.parse(id);
    }

    /**
     * A null book, tag or ns leaves that condition unset; read lists the ids taken as read,
     * gathered into a set.
     */
    private static boolean m(final Optional<Registry<BookDef>> registry, final String book, final String tag,
            final String ns, final String... read) {
        return new BookReadTrigger.TriggerInstance(Optional.empty(), Optional.ofNullable(book).map(ResourceLocation::parse),
                Optional.ofNullable(tag).map(t -> GottschBooksRegistries.bookTag(rl(t))), Optional.ofNullable(ns))
                .matches(Stream.of(read).map(ResourceLocation::parse).collect(Collectors.toSet()), registry);
    }

    /** book needs that book; books needs every tracked book of the tag, an empty or unknown tag never matches; none matches any read */
    @Test
    void bookAndTagConditions() {
        assertTrue(m(R, null, null, null));
        assertTrue(m(R, "deft:a", null, null, "deft:a"));
        assertFalse(m(R, "deft:a", null, null, "deft:b"));
        assertTrue(m(R, null, "deft:set", null, "deft:a"));
        assertFalse(m(R, null, "deft:set", null, "deft:u"));
        assertFalse(m(R, null, "deft:untracked", null, "deft:u", "deft:off"));
        assertFalse(m(R, null, "deft:nosuch", null, "deft:a"));
        assertFalse(m(NONE, null, "deft:set", null, "deft:a"));
    }

    /** all_in needs every tracked book of exactly that namespace; an empty selection never matches */
    @Test
    void allInCondition() {
        assertFalse(m(R, null, null, "deft", "deft:a", "tcx:c"));
        assertTrue(m(R, null, null, "deft", "deft:a", "deft:b"));
        assertTrue(m(R, null, null, "tcx", "tcx:c"));
        // tc is a prefix of tcx but not its namespace, so it selects nothing and fails.
        assertFalse(m(R, null, null, "tc", "tcx:c"));
        assertFalse(m(NONE, null, null, "deft", "deft:a", "deft:b"));
    }

    /** several conditions must all hold */
    @Test
    void severalConditionsNeedThemAll() {
        assertFalse(m(R, "deft:b", "deft:set", null, "deft:b"));
        assertFalse(m(R, "deft:b", "deft:set", null, "deft:a"));
        assertTrue(m(R, "deft:b", "deft:set", null, "deft:a", "deft:b"));
        // The deft namespace is fully read, but the named book tcx:c is not.
        assertFalse(m(R, "tcx:c", null, "deft", "deft:a", "deft:b"));
        assertTrue(m(R, "tcx:c", null, "deft", "deft:a", "deft:b", "tcx:c"));
    }
}
