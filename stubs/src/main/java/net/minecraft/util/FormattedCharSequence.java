// Stand-in for the game's net.minecraft.util.FormattedCharSequence: one laid-out row of text with a Style per character.
package net.minecraft.util;

import java.util.List;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {

    /** The plain characters of the row. */
    String getString();

    /** The style of the character at {@code index}. */
    Style styleAt(int index);

    /** A row of {@code text} whose i-th character has {@code styles.get(i)}. */
    static FormattedCharSequence of(final String text, final List<Style> styles) {
        if (styles.size() != text.length()) throw new IllegalArgumentException("one style per character");
        final List<Style> copy = List.copyOf(styles);
        return new FormattedCharSequence() {
            @Override
            public String getString() {
                return text;
            }

            @Override
            public Style styleAt(final int index) {
                return copy.get(index);
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }
}
