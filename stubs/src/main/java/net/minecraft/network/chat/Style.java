// Stand-in for the game's net.minecraft.network.chat.Style: immutable text style.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/** Immutable: every {@code with*} returns a new Style. A null property is unset and inherits. */
public final class Style {
    /**
     * Unlike the game's Style, this stub does not override equals or hashCode, so two styles with
     * the same properties are equal only when they are the same object.
     */
    public static final Style EMPTY = new Style(null, null, null, null, null);

    @Nullable private final TextColor color;
    @Nullable private final Boolean bold;
    @Nullable private final Boolean italic;
    @Nullable private final Boolean underlined;
    @Nullable private final ClickEvent clickEvent;

    private Style(@Nullable final TextColor color, @Nullable final Boolean bold, @Nullable final Boolean italic,
                  @Nullable final Boolean underlined, @Nullable final ClickEvent clickEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
    }

    @Nullable
    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold == Boolean.TRUE;
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }

    @Nullable
    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Style withColor(@Nullable final TextColor color) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    public Style withColor(final int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withBold(@Nullable final Boolean bold) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    public Style withItalic(@Nullable final Boolean italic) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    public Style withUnderlined(@Nullable final Boolean underlined) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    public Style withClickEvent(@Nullable final ClickEvent clickEvent) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    /** This style with a format applied: a colour, bold, italic, underline, or RESET (others are not modelled). */
    public Style applyFormat(final ChatFormatting format) {
        return switch (format) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case RESET -> EMPTY;
            default -> format.isColor() ? withColor(TextColor.fromLegacyFormat(format)) : this;
        };
    }

    /** Each property from this style where set, otherwise from {@code other}. */
    public Style applyTo(final Style other) {
        return new Style(color != null ? color : other.color, bold != null ? bold : other.bold,
                italic != null ? italic : other.italic, underlined != null ? underlined : other.underlined,
                clickEvent != null ? clickEvent : other.clickEvent);
    }
}
