// Stand-in for the game's net.minecraft.ResourceLocationException: thrown for an invalid id.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(final String message) {
        super(message);
    }
}
