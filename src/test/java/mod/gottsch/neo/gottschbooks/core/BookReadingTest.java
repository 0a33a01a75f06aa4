/*
 * Tests the server side of reading a book. Using a held book records tracked books in the player's
 * read_books attachment and fires the book_read trigger, which advancements written into the pack
 * listen for. Helpers write definitions under deft:rd/ and advancements under deft:, then read
 * reloads, logs a player in and uses each book in turn, and made checks advancement progress by
 * id. Each test logs in its own player, so every read set starts empty. The last test checks the
 * list codec shared by the read and given sets.
 */
package mod.gottsch.neo.gottschbooks.core;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.util.List;
import java.util.Set;

import mod.gottsch.neo.gottschbooks.TestGame;
import mod.gottsch.neo.gottschbooks.api.Books;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class BookReadingTest {
    private static final ResourceLocation A = ResourceLocation.parse("deft:rd/a");

    private static ServerPlayer read(final String player, final String... books) {
        // Reloading first loads any definitions and advancements written just before this call.
        TestGame.GAME.reload();
        TestGame.GAME.login(player);
        for (final String book : books) {
            // Each book is held and then used, one after another in the given order.
            TestGame.run("hold " + player + " gottschbooks:book " + book, "use " + player);
        }
        return TestGame.GAME.server.getPlayerByName(player);
    }

    private static void book(final String path, final String json) {
        TestGame.write("data/deft/gottschbooks/book/rd/" + path + ".json", json);
    }

    private static void advancement(final String path, final String book) {
        TestGame.write("data/deft/advancement/" + path + ".json", "{\"criteria\":{\"r\":{\"trigger\":\"gottschbooks:book_read\",\"conditions\":{\"book\":\"" + book + "\"}}}}");
    }

    private static boolean made(final ServerPlayer player, final String id) {
        // An advancement that was never loaded has no progress entry, so this gives false for it
        // as well as for one not yet done.
        return player.getAdvancements().progress().entrySet().stream()
                .anyMatch(e -> e.getKey().id().toString().equals(id) && e.getValue().isDone());
    }

    /** using a defined book records it in read_books and makes the advancement on it */
    @Test
    void usingABookRecordsItAndMakesTheAdvancement() {
        book("a", "{}");
        advancement("rd_a", "deft:rd/a");
        final ServerPlayer player = read("tc_r1", "deft:rd/a");
        assertEquals(Set.of(A), player.getData(BookReading.READ_BOOKS));
        assertTrue(Books.hasRead(player, A));
        assertTrue(made(player, "deft:rd_a"));
    }

    /** a disabled, untracked or undefined book is not recorded */
    @Test
    void untrackedBooksAreNotRecorded() {
        book("off", "{\"disabled\":true}");
        book("quiet", "{\"track_reading\":false}");
        // deft:rd/none has no definition file, so it counts as undefined.
        final ServerPlayer player = read("tc_r2", "deft:rd/off", "deft:rd/quiet", "deft:rd/none");
        assertEquals(Set.of(), Books.read(player));
    }

    /** a second read stores nothing new but fires the trigger again */
    @Test
    void readingTwiceRecordsOnceFiresEachTime() {
        book("a", "{}");
        final ServerPlayer player = read("tc_r3", "deft:rd/a");
        final Set<ResourceLocation> first = Books.read(player);
        // This advancement is added after the first read; once reloaded it stays unmade, because
        // that earlier read fired before it existed.
        advancement("rd_again", "deft:rd/a");
        TestGame.GAME.reload();
        assertFalse(made(player, "deft:rd_again"));
        // Uses the stack still held from read, reading the same book a second time.
        TestGame.run("use tc_r3");
        // assertSame: when the book is already recorded the very same set object stays, so nothing
        // new is stored.
        assertSame(first, Books.read(player));
        assertTrue(made(player, "deft:rd_again"));
    }

    /** the read and given sets save as a list and load with duplicates collapsed */
    @Test
    void setCodecs() {
        for (final var type : List.of(BookReading.READ_BOOKS, BookGiving.GIVEN_BOOKS)) {
            final var codec = type.get().codec();
            // A list naming the same id twice loads as a one-element set.
            assertEquals(Set.of(A), codec.parse(JsonParser.parseString("[\"deft:rd/a\",\"deft:rd/a\"]")).getOrThrow());
            // Encoding a set produces a JSON array.
            assertEquals("[\"deft:rd/a\"]", codec.encode(Set.of(A)).toString());
            // A bare string instead of a list is a parse error.
            assertTrue(codec.parse(JsonParser.parseString("\"deft:rd/a\"")).error().isPresent());
        }
    }
}
