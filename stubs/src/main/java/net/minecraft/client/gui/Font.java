// Stand-in for the game's net.minecraft.client.gui.Font: measures and wraps text, every character 6px wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final int ADVANCE = 6;

    public final int lineHeight = 9;
    private final StringSplitter splitter = new StringSplitter(ADVANCE);

    public int width(final String text) {
        return text == null ? 0 : text.length() * ADVANCE;
    }

    public int width(final FormattedText text) {
        return width(text.getString());
    }

    public int width(final FormattedCharSequence text) {
        return width(text.getString());
    }

    public StringSplitter getSplitter() {
        return splitter;
    }

    /** The longest start of {@code text} that fits in {@code maxWidth}. */
    public String plainSubstrByWidth(final String text, final int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / ADVANCE));
    }

    /**
     * Rows of at most {@code maxWidth}: '\n' always breaks, otherwise a row breaks at its last
     * space (which is dropped), and a word longer than a row is cut. Each character keeps its style.
     * Every paragraph gives at least one row, so empty text gives one empty row.
     */
    public List<FormattedCharSequence> split(final FormattedText text, final int maxWidth) {
        final StringBuilder chars = new StringBuilder();
        final List<Style> styles = new ArrayList<>();
        text.visit((style, run) -> {
            chars.append(run);
            for (int i = 0; i < run.length(); i++) styles.add(style);
        }, Style.EMPTY);

        final int perRow = Math.max(1, maxWidth / ADVANCE);
        final List<FormattedCharSequence> rows = new ArrayList<>();
        int from = 0;
        while (true) {
            final int newline = chars.indexOf("\n", from);
            final int to = newline < 0 ? chars.length() : newline;
            while (to - from > perRow) {
                int space = from + perRow;              // the first character that does not fit
                while (space > from && chars.charAt(space) != ' ') space--;
                final int end = space > from ? space : from + perRow;
                rows.add(row(chars, styles, from, end));
                from = space > from ? space + 1 : end;
            }
            rows.add(row(chars, styles, from, to));
            if (newline < 0) return rows;
            from = newline + 1;
        }
    }

    private static FormattedCharSequence row(final StringBuilder chars, final List<Style> styles, final int from, final int to) {
        return FormattedCharSequence.of(chars.substring(from, to), styles.subList(from, to));
    }
}
