/*
 * Exercises the Illustrations registry, which maps a scheme name to a provider that turns a
 * ResourceLocation into an optional item stack. One test registers three schemes, opens a book
 * whose images use them, and reads back the item and text draws of the open screen. The other
 * checks which names are refused and what get returns afterwards. Registrations are global for the
 * whole run and a repeated name throws, so each test uses its own names.
 */
package mod.gottsch.neo.gottschbooks.api;

import static mod.gottsch.neo.gottschbooks.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class IllustrationsTest {
    /** a scheme another mod registers resolves in a book, named after its stack; unknown ids, throwing or empty providers draw nothing */
    @Test
    void registeredSchemeResolvesInABook() {
        // The filter keeps the diamond only for path gem, so lorex_scheme:lore:gem draws a diamond
        // and lorex_scheme:lore:other draws nothing.
        Illustrations.register("lorex_scheme", id -> Optional.of(new ItemStack(Items.DIAMOND)).filter(s -> id.getPath().equals("gem")));
        Illustrations.register("lorex_throw", id -> {
            throw new IllegalStateException("lorex");
        });
        Illustrations.register("lorex_empty", id -> Optional.of(ItemStack.EMPTY));
        write("assets/lore/books/pics/en_us/text.md", "---\ntitle: P\n---\n![](lorex_scheme:lore:gem)\n![](lorex_scheme:lore:other)\n"
                + "![](lorex_throw:lore:gem)\n![](lorex_empty:lore:gem)\n![](lorex_none:lore:gem)\nText.\n");
        GAME.reload();
        run("hold reader gottschbooks:book lore:pics", "use reader");
        try {
            // Of the five image lines only the first gives a stack; the throwing, empty and
            // unregistered schemes add no item draw beside the book's own item.
            assertEquals(List.of("gottschbooks:book Book", "minecraft:diamond Diamond"), drawn("item"));
            // The title P, the diamond's name standing as its caption, the paragraph, then page
            // number 1.
            assertEquals(List.of("P", "Diamond", "Text.", "1"), texts());
        } finally {
            // Closing in finally keeps a failed assertion from leaving the screen open for the
            // next test in the shared game.
            run("close");
        }
    }

    /** a scheme name that is not [a-z0-9_]+, or is taken (the built-in item scheme too), is refused and the first provider stays */
    @Test
    void refusesBadOrRepeatedSchemes() {
        final IllustrationProvider none = id -> Optional.empty();
        // Uppercase, a dash, a colon and the empty name all fall outside [a-z0-9_]+; each name is
        // passed as the assertion message so a failure shows which one.
        for (final String bad : List.of("Lorex", "lorex-dash", "lorex:x", "")) {
            assertThrows(IllegalArgumentException.class, () -> Illustrations.register(bad, none), bad);
        }
        Illustrations.register("lorex_once", none);
        final IllustrationProvider stick = id -> Optional.of(new ItemStack(Items.STICK));
        assertThrows(IllegalStateException.class, () -> Illustrations.register("lorex_once", stick));
        // The built-in item scheme counts as taken, so it cannot be replaced either.
        assertThrows(IllegalStateException.class, () -> Illustrations.register("item", stick));
        final ResourceLocation compass = ResourceLocation.parse("minecraft:compass");
        // lorex_once still maps to the empty provider after the refused stick provider, so looking
        // up the compass through it gives nothing.
        assertTrue(Illustrations.get("lorex_once", compass).isEmpty());
        assertEquals(Items.COMPASS, Illustrations.get("item", compass).orElseThrow().getItem());
    }
}
