// Stand-in for the game's net.minecraft.network.chat.TextColor: an RGB text colour.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;

    private TextColor(final int value) {
        this.value = value;
    }

    public static TextColor fromRgb(final int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    /** The colour of a colour format, or null for bold, italic and the other non-colours. */
    @Nullable
    public static TextColor fromLegacyFormat(final ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor()) : null;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof TextColor color && color.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.format("#%06X", value);
    }
}
