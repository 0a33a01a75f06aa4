/*
 * Registers the mod's data component types through a deferred register that is bound to the mod
 * event bus by register. BOOK stores one resource location on an item stack, kept when the stack
 * is saved and sent to clients.
 */
package mod.gottsch.neo.gottschbooks.core;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Data components used by gottschbooks' items. {@link #BOOK} holds the id of the book a
 * stack is bound to.
 */
public final class GottschBooksComponents {

	public static final DeferredRegister.DataComponents DATA_COMPONENTS =
			DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "gottschbooks");

	/**
	 * The persistent codec keeps the id through world saves, and the stream codec lets clients
	 * read which book a stack is bound to.
	 */
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> BOOK =
			DATA_COMPONENTS.registerComponentType("book", builder -> builder
					.persistent(ResourceLocation.CODEC)
					.networkSynchronized(ResourceLocation.STREAM_CODEC));

	private GottschBooksComponents() {
	}

	public static void register(final IEventBus modBus) {
		// The deferred entries are created only once this register is attached to the mod bus.
		DATA_COMPONENTS.register(modBus);
	}

}
