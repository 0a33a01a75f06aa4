/*
 * Holds the mod's advancement criterion triggers in a deferred register for the trigger-type
 * registry. The triggers exist only after register binds it to the mod bus.
 */
package mod.gottsch.neo.gottschbooks.core.advancement;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The advancement triggers registered by gottschbooks.
 */
public final class GottschBooksCriteria {

	public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
			DeferredRegister.create(Registries.TRIGGER_TYPE, "gottschbooks");

	/**
	 * Reached via get() once registration has run. BookReading.markRead fires it each time a book
	 * is marked read.
	 */
	public static final DeferredHolder<CriterionTrigger<?>, BookReadTrigger> BOOK_READ =
			TRIGGERS.register("book_read", BookReadTrigger::new);

	private GottschBooksCriteria() {
	}

	public static void register(final IEventBus modBus) {
		TRIGGERS.register(modBus);
	}

}
