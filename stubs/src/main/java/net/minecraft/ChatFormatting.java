// Stand-in for the game's net.minecraft.ChatFormatting: the 16 chat colours and the text formats.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

public enum ChatFormatting {
    BLACK(0x000000), DARK_BLUE(0x0000AA), DARK_GREEN(0x00AA00), DARK_AQUA(0x00AAAA),
    DARK_RED(0xAA0000), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA),
    DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF),
    RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF),
    OBFUSCATED(null), BOLD(null), STRIKETHROUGH(null), UNDERLINE(null), ITALIC(null), RESET(null);

    private static final Map<String, ChatFormatting> BY_NAME = new HashMap<>();

    static {
        for (final ChatFormatting format : values()) {
            BY_NAME.put(clean(format.name()), format);
        }
    }

    @Nullable
    private final Integer color;

    ChatFormatting(@Nullable final Integer color) {
        this.color = color;
    }

    /** The format whose name matches, ignoring case and non-letters ("dark_red", "DarkRed"), or null. */
    @Nullable
    public static ChatFormatting getByName(@Nullable final String name) {
        return name == null ? null : BY_NAME.get(clean(name));
    }

    public boolean isColor() {
        return color != null;
    }

    /** The colour's RGB value, or null for a format that is not a colour. */
    @Nullable
    public Integer getColor() {
        return color;
    }

    private static String clean(final String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
    }
}
