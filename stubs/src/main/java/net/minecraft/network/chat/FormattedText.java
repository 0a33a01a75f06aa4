// Stand-in for the game's net.minecraft.network.chat.FormattedText: text made of styled runs.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface FormattedText {

    /** Hands each run of text, in order, with its style resolved over {@code parent}, to {@code sink}. */
    void visit(BiConsumer<Style, String> sink, Style parent);

    /** The plain text of all runs. */
    default String getString() {
        final StringBuilder text = new StringBuilder();
        visit((style, run) -> text.append(run), Style.EMPTY);
        return text.toString();
    }
}
