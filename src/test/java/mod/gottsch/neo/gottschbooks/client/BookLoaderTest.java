/*
 * Tests how BookLoader reads books from assets/<namespace>/books/<path>/<locale>/ markdown on a
 * reload. It covers how book and entry ids come from the folder layout, which locale's entry is
 * returned, and what is logged when a file cannot be read, when a book.md has no text beside it,
 * or when a text colour is pale. logged captures the gottschbooks logger around an action, and
 * text returns the first paragraph of a book's text entry. The warning test deletes its files in
 * finally and reloads, so they do not reach later tests sharing the pack.
 */
package mod.gottsch.neo.gottschbooks.client;

import static mod.gottsch.neo.gottschbooks.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.junit.jupiter.api.Test;

import mod.gottsch.neo.gottschbooks.core.text.Block;

import net.minecraft.resources.ResourceLocation;

class BookLoaderTest {
    /** the mod's log messages while {@code action} runs */
    static List<String> logged(final Runnable action) {
        final List<String> lines = new ArrayList<>();
        // An appender added straight to the log4j core logger; it stores each event's formatted
        // message in call order.
        final var appender = new AbstractAppender("lore", null, null, true, null) {
            @Override
            public void append(final LogEvent event) {
                lines.add(event.getMessage().getFormattedMessage());
            }
        };
        // A log4j appender has to be started before it takes events.
        appender.start();
        final Logger logger = (Logger) LogManager.getLogger("gottschbooks");
        logger.addAppender(appender);
        try {
            action.run();
        } finally {
            // Removing the appender in finally stops it collecting messages from later tests, even
            // when the action throws.
            logger.removeAppender(appender);
        }
        return lines;
    }

    /**
     * Returns null when the book or its text entry is missing; otherwise it casts the first block
     * to a paragraph, so it expects the entry to start with one.
     */
    static String text(final String book, final String locale) {
        return BookLoader.get(ResourceLocation.parse(book)).flatMap(loaded -> loaded.entry("text", locale))
                .map(text -> ((Block.Paragraph) text.blocks().getFirst()).text().getString()).orElse(null);
    }

    /** books load by nested path with entries in subfolders; the selected language wins, then en_us, then any */
    @Test
    void loadsByPathAndLocale() {
        write("assets/lore/books/shelf/deep/en_us/text.md", "English.");
        write("assets/lore/books/shelf/deep/de_de/text.md", "Deutsch.");
        write("assets/lore/books/shelf/deep/en_us/part/one.md", "Part.");
        write("assets/lore2/books/only/fr_fr/text.md", "Seul.");
        GAME.reload();
        // Entry ids are file paths under the locale folder without .md (text.md is text,
        // part/one.md is part/one), and the book id is the folder path between books and the
        // locale folder.
        assertEquals(Set.of("text", "part/one"), BookLoader.get(ResourceLocation.parse("lore:shelf/deep")).orElseThrow().entries().keySet());
        // There is no fr_fr entry, so en_us is used.
        assertEquals("English.", text("lore:shelf/deep", "fr_fr"));
        // Only fr_fr exists, so even an en_us request gets it.
        assertEquals("Seul.", text("lore2:only", "en_us"));
        try {
            run("lang de_de", "hold reader gottschbooks:book lore:shelf/deep", "use reader");
            assertTrue(texts().contains("Deutsch."));
        } finally {
            // Restores en_us so later tests are not read in German.
            run("close", "lang en_us");
        }
    }

    /** an unreadable file is logged and skipped, other books stay; a book.md with no text and a pale colour are warned about */
    @Test
    void warnsAndSkips() throws Exception {
        write("assets/lore/books/meta/book.md", "---\ntitle: M\n---\n");
        write("assets/lore/books/pale/en_us/text.md", "{#eeeeee}pale{} {#3b2a1a}dark{}");
        write("assets/lore/books/fine/en_us/text.md", "Fine.");
        write("assets/lore/books/broken/en_us/text.md", "");
        // Overwrites the file with 'o' followed by byte 0xff, which is not valid UTF-8, so reading
        // it fails.
        Files.write(PACK.resolve("assets/lore/books/broken/en_us/text.md"), new byte[] {'o', (byte) 0xff});
        final List<String> log;
        try {
            log = logged(GAME::reload);
            assertNull(text("lore:broken", "en_us"));
            assertEquals("Fine.", text("lore:fine", "en_us"));
            // Colour spans {#hex}...{} leave only their words in the text: "pale dark".
            assertEquals("pale dark", text("lore:pale", "en_us"));
            // A folder holding only book.md yields no book at all.
            assertTrue(BookLoader.get(ResourceLocation.parse("lore:meta")).isEmpty());
        } finally {
            for (final String file : List.of("broken/en_us/text.md", "pale/en_us/text.md", "meta/book.md")) {
                Files.delete(PACK.resolve("assets/lore/books/" + file));
            }
            GAME.reload();
        }
        assertTrue(log.contains("couldn't read book file lore:books/broken/en_us/text.md"), log::toString);
        assertTrue(log.contains("book lore:meta has a book.md but no text"), log::toString);
        // Of the two colours only #eeeeee is reported; the pale file's warnings start with its
        // resource path, and the seven characters from the first '#' are the colour.
        assertEquals(List.of("#eeeeee"), log.stream().filter(line -> line.startsWith("lore:books/pale/"))
                .map(line -> line.substring(line.indexOf('#'), line.indexOf('#') + 7)).toList());
    }
}
