// Stand-in for the game's net.minecraft.network.chat.ClickEvent: what clicking a piece of text does.
package net.minecraft.network.chat;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(final Action action, final String value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public enum Action {
        OPEN_URL, CHANGE_PAGE
    }
}
