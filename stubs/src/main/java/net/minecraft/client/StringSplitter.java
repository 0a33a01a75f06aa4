// Stand-in for the game's net.minecraft.client.StringSplitter: finds what lies at a width along a row of text.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class StringSplitter {
    private final int advance;

    /** @param advance the width of every character */
    public StringSplitter(final int advance) {
        this.advance = advance;
    }

    /** The style of the character {@code width} pixels into the row, or null past either end. */
    @Nullable
    public Style componentStyleAtWidth(final FormattedCharSequence content, final int width) {
        final int index = width / advance;
        return width < 0 || index >= content.getString().length() ? null : content.styleAt(index);
    }
}
