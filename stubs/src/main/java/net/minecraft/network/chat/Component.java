// Stand-in for the game's net.minecraft.network.chat.Component: styled chat text with siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {

    static MutableComponent literal(final String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /**
     * Text looked up through {@code Language.getInstance()} when read, falling back to the key;
     * {@code %s} and {@code %1$s} take the arguments (a Component argument keeps its text and style).
     */
    static MutableComponent translatable(final String key, final Object... args) {
        return new MutableComponent("", key, args.clone());
    }

    Style getStyle();

    List<Component> getSiblings();

    /** An independent copy: the same text, style and (copied) siblings. */
    MutableComponent copy();
}
