// Stand-in for the game's net.minecraft.locale.Language: the current table of translations.
package net.minecraft.locale;

import java.util.Map;

public final class Language {
    private static volatile Language instance = new Language(Map.of());

    private final Map<String, String> entries;

    private Language(final Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language getInstance() {
        return instance;
    }

    /** Makes {@code entries} the whole current table (it replaces the previous one). */
    public static void inject(final Map<String, String> entries) {
        instance = new Language(Map.copyOf(entries));
    }

    public boolean has(final String key) {
        return entries.containsKey(key);
    }

    /** The translation of {@code key}, or the key itself. */
    public String getOrDefault(final String key) {
        return entries.getOrDefault(key, key);
    }
}
