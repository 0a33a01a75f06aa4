// Stand-in for the game's net.minecraft.client.gui.GuiGraphics: records every draw of a frame, in screen coordinates.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Paints nothing: each draw adds an {@link Op}, placed and sized by the current pose as it lands on screen. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<Op> ops = new ArrayList<>();

    /** One draw: kind is text, style (a styled run of the text drawn after it), item ("id name"), decorations (count if above 1), fill, blit (texture), tooltip or entity (name). */
    public record Op(String kind, int x, int y, int w, int h, int color, String text) {
        /** For example {@code text 120,40 60x9 #FF3B2A1A "Hello"}. */
        @Override
        public String toString() {
            final String tint = kind.equals("text") || kind.equals("fill") ? String.format(" #%08X", color) : "";
            return kind + " " + x + "," + y + " " + w + "x" + h + tint + (text.isEmpty() ? "" : " \"" + text + "\"");
        }
    }

    public List<Op> ops() {
        return Collections.unmodifiableList(ops);
    }

    public PoseStack pose() {
        return pose;
    }

    /** Records a draw at (x, y) of size w x h in the current pose's coordinates. */
    public void addOp(final String kind, final int x, final int y, final int w, final int h, final int color, final String text) {
        final PoseStack.Pose p = pose.last();
        ops.add(new Op(kind, Math.round(p.x() + p.scaleX() * x), Math.round(p.y() + p.scaleY() * y),
                Math.round(p.scaleX() * w), Math.round(p.scaleY() * h), color, text));
    }

    /**
     * dropShadow is ignored here, while the game draws a shadow copy of the text when it is true.
     */
    public int drawString(final Font font, @Nullable final String text, final int x, final int y, final int color, final boolean dropShadow) {
        if (text == null) return 0;
        addOp("text", x, y, font.width(text), font.lineHeight, color, text);
        return x + font.width(text);
    }

    /** Also records each run of styled characters as a "style" op, so emphasis, colours and links can be seen. */
    public int drawString(final Font font, final FormattedCharSequence text, final int x, final int y, final int color, final boolean dropShadow) {
        final String plain = text.getString();
        for (int start = 0, next; start < plain.length(); start = next) {
            final String look = look(text.styleAt(start));
            next = start + 1;
            while (next < plain.length() && look(text.styleAt(next)).equals(look)) next++;
            if (!look.isEmpty()) {
                addOp("style", x + font.width(plain.substring(0, start)), y, font.width(plain.substring(start, next)),
                        font.lineHeight, color, look + ": " + plain.substring(start, next));
            }
        }
        return drawString(font, plain, x, y, color, dropShadow);
    }

    private static String look(final Style style) {
        final List<String> parts = new ArrayList<>();
        if (style.isBold()) parts.add("bold");
        if (style.isItalic()) parts.add("italic");
        if (style.getColor() != null) parts.add(String.format("#%06X", style.getColor().getValue()));
        if (style.getClickEvent() != null) parts.add("link " + style.getClickEvent().getValue());
        return String.join(" ", parts);
    }

    /**
     * Draws the plain string, so no style ops are recorded, while the game keeps the component's
     * styles.
     */
    public int drawString(final Font font, final Component text, final int x, final int y, final int color, final boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void fill(final int minX, final int minY, final int maxX, final int maxY, final int color) {
        addOp("fill", Math.min(minX, maxX), Math.min(minY, maxY), Math.abs(maxX - minX), Math.abs(maxY - minY), color, "");
    }

    /**
     * The UV offsets and texture size are ignored, and only the target rectangle and texture id
     * are recorded.
     */
    public void blit(final ResourceLocation atlas, final int x, final int y, final float uOffset, final float vOffset,
                     final int width, final int height, final int textureWidth, final int textureHeight) {
        addOp("blit", x, y, width, height, 0, atlas.toString());
    }

    public void blit(final ResourceLocation atlas, final int x, final int y, final int width, final int height,
                     final float uOffset, final float vOffset, final int uWidth, final int vHeight,
                     final int textureWidth, final int textureHeight) {
        addOp("blit", x, y, width, height, 0, atlas.toString());
    }

    public void renderItem(final ItemStack stack, final int x, final int y) {
        if (stack.isEmpty()) return;
        final ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        addOp("item", x, y, 16, 16, 0, id + " " + stack.getHoverName().getString());
    }

    /**
     * Records only the count text, while the game also draws the durability bar and cooldown
     * overlay.
     */
    public void renderItemDecorations(final Font font, final ItemStack stack, final int x, final int y) {
        if (stack.isEmpty()) return;
        addOp("decorations", x, y, 16, 16, 0, stack.getCount() > 1 ? String.valueOf(stack.getCount()) : "");
    }

    /**
     * Records only the hover name, while the game's item tooltip shows every tooltip line of the
     * stack.
     */
    public void renderTooltip(final Font font, final ItemStack stack, final int mouseX, final int mouseY) {
        if (stack.isEmpty()) return;
        renderTooltip(font, stack.getHoverName(), mouseX, mouseY);
    }

    public void renderTooltip(final Font font, final Component text, final int mouseX, final int mouseY) {
        addOp("tooltip", mouseX, mouseY, font.width(text), font.lineHeight, 0, text.getString());
    }
}
