// Stand-in for the game's net.minecraft.client.gui.components.Button: a widget that runs an action when pressed.
package net.minecraft.client.gui.components;

public abstract class Button extends AbstractWidget {
    protected final OnPress onPress;

    protected Button(final int x, final int y, final int width, final int height, final OnPress onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(final double mouseX, final double mouseY) {
        onPress();
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }
}
