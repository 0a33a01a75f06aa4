// Stand-in for the NeoForge loader's net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent: where mods declare their payloads.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    public PayloadRegistrar registrar(final String version) {
        return new PayloadRegistrar(version);
    }
}
