// Stand-in for the game's net.minecraft.world.entity.player.Player: a named player with hands and an inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private ItemStack offhand = ItemStack.EMPTY;
    private final List<ItemStack> dropped = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off-hand stack is a field of the player here, not a slot of the Inventory as in the
        // game.
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(inventory.selected) : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            offhand = stack;
        }
    }

    /** Throws the stack on the ground: reported on the console and kept in {@link #dropped()}. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        // Nothing is spawned: the game's drop puts an item entity into the level and returns it,
        // while this only prints the stack and records it.
        System.out.println("[drop] " + name + " dropped " + stack);
        dropped.add(stack);
    }

    public List<ItemStack> dropped() {
        return Collections.unmodifiableList(dropped);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
