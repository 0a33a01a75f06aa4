// Stand-in for the game's net.minecraft.client.resources.language.LanguageManager: the selected locale code.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String selected;

    public LanguageManager(final String selected) {
        this.selected = selected;
    }

    /** A locale code such as {@code en_us}. */
    public String getSelected() {
        return selected;
    }

    public void setSelected(final String selected) {
        this.selected = selected;
    }
}
