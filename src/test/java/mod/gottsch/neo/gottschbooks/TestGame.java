package mod.gottsch.neo.gottschbooks;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;

/**
 * The stand-in game, booted once for all tests as the launcher does, on a pack folder the tests write into.
 * {@code reader} joins first, so it is this client's player.
 */
public final class TestGame {
    public static final Path PACK;
    public static final Main GAME;

    static {
        try {
            PACK = Files.createTempDirectory("pack");
            GAME = Main.boot(PACK);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        GAME.login("reader");
    }

    private TestGame() {
    }

    /** writes a file into the pack; {@link Main#reload()} makes the game see it */
    public static void write(final String path, final String text) {
        try {
            final Path file = PACK.resolve(path);
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** runs console lines in order */
    public static void run(final String... lines) {
        for (final String line : lines) {
            GAME.run(line);
        }
    }

    /** the text drawn by one frame of the open screen, row by row */
    public static List<String> texts() {
        return drawn("text");
    }

    public static List<String> drawn(final String kind) {
        final GuiGraphics graphics = GAME.draw(0, 0);
        return graphics.ops().stream().filter(op -> op.kind().equals(kind)).map(GuiGraphics.Op::text).toList();
    }
}
