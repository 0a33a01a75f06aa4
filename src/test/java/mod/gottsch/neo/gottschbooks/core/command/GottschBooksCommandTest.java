package mod.gottsch.neo.gottschbooks.core.command;

import static mod.gottsch.neo.gottschbooks.TestGame.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mod.gottsch.neo.gottschbooks.TestGame;
import mod.gottsch.neo.gottschbooks.client.BookScreen;
import net.minecraft.client.Minecraft;

class GottschBooksCommandTest {
    private final int[] result = new int[1];

    @BeforeAll
    static void pack() {
        TestGame.write("assets/cmd/books/man/book.md", "---\nmode: manual\n---\n");
        TestGame.write("assets/cmd/books/man/en_us/alpha.md", "---\ntitle: Alpha\n---\nAlpha text.");
        TestGame.write("assets/cmd/books/man/en_us/beta.md", "---\ntitle: Beta\n---\nBeta text.");
        GAME.reload();
        TestGame.run("login td_a", "login td_b");
    }

    @AfterEach
    void close() {
        Minecraft.getInstance().setScreen(null);
    }

    /** the console's command opens the manual at the entry on the client; the result is the player count */
    @Test
    void opensTheManualAtTheEntry() {
        assertEquals(1, GAME.command("gottschbooks open reader cmd:man beta", null));
        assertInstanceOf(BookScreen.class, Minecraft.getInstance().screen);
        assertTrue(TestGame.texts().contains("Beta text."));
    }

    /** a player below level 2 gets the unknown-command error and nothing is sent */
    @Test
    void refusesPlayersWithoutPermission() {
        final List<String> out = out(() -> result[0] = GAME.command("gottschbooks open @a cmd:man beta", GAME.server.getPlayerByName("td_a")));
        assertEquals(0, result[0]);
        assertTrue(out.contains("[error] Unknown or incomplete command"));
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[payload]")));
        assertNull(Minecraft.getInstance().screen);
    }

    /** an entry of only spaces counts as none: the manual reopens where it was last read, not on its contents */
    @Test
    void spacesOnlyEntryCountsAsNone() {
        GAME.command("gottschbooks open reader cmd:man beta", null);
        close();
        assertEquals(1, GAME.command("gottschbooks open reader cmd:man   ", null));
        assertTrue(TestGame.texts().contains("Beta text."));
    }

    /** @a sends one payload to each player online, and the feedback and result count them all */
    @Test
    void sendsToEverySelectedPlayer() {
        final List<String> out = out(() -> result[0] = GAME.command("gottschbooks open @a cmd:man alpha", null));
        assertEquals(GAME.server.getPlayers().size(), result[0]);
        for (final String player : List.of("reader", "td_a", "td_b")) {
            assertEquals(1, Collections.frequency(out, "[payload] gottschbooks:open_book delivered to " + player));
        }
        assertTrue(out.contains("[feedback] Opened cmd:man for " + result[0] + " player(s)"));
        assertTrue(TestGame.texts().contains("Alpha text."));
    }

    /** an unknown player is an error that sends nothing; an unknown book is still sent and shows the missing-book notice */
    @Test
    void unknownPlayerFailsUnknownBookSends() {
        List<String> out = out(() -> result[0] = GAME.command("gottschbooks open td_nobody cmd:man", null));
        assertEquals(0, result[0]);
        assertTrue(out.contains("[error] No player was found"));
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[payload]")));
        out = out(() -> result[0] = GAME.command("gottschbooks open reader cmd:none", null));
        assertEquals(1, result[0]);
        assertTrue(out.contains("[action bar] This book has no text: cmd:none"));
        assertNull(Minecraft.getInstance().screen);
    }

    private static List<String> out(final Runnable action) {
        final PrintStream old = System.out;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString().lines().toList();
    }
}
