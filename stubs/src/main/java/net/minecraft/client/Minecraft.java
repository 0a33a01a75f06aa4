// Stand-in for the game's net.minecraft.client.Minecraft: the client, with its player, level, screen, window, language and resources.
package net.minecraft.client;

import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public Screen screen;
    public final Font font = new Font();

    /**
     * Fixed at 854x480 with GUI scale 2, while the game's window follows the real window size and
     * the scale option.
     */
    private final Window window = new Window(854, 480, 2);
    private final SoundManager soundManager = new SoundManager();
    private final LanguageManager languageManager = new LanguageManager("en_us");
    private ResourceManager resourceManager = new MultiPackResourceManager(List.of(), "assets");
    @Nullable
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * A null screen stays null here, while the game opens the title screen when no level is
     * loaded.
     */
    public void setScreen(@Nullable final Screen next) {
        if (screen != null) {
            screen.removed();
        }
        screen = next;
        if (next != null) {
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(final ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(@Nullable final ClientPacketListener connection) {
        this.connection = connection;
    }
}
