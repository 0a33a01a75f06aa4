package mod.gottsch.neo.gottschbooks.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import mod.gottsch.neo.gottschbooks.TestGame;
import net.minecraft.resources.ResourceLocation;

class BookLoaderRegistrationTest {
    /** the game's resource reload runs the mod's BookLoader, so a pack's book is found */
    @Test
    void packBookIsLoadedOnReload() {
        TestGame.write("assets/start/books/note/en_us/text.md", "# Note\n\nStart here.");
        TestGame.GAME.reload();
        assertTrue(BookLoader.get(ResourceLocation.parse("start:note")).flatMap(book -> book.entry("text", "en_us")).isPresent());
    }
}
