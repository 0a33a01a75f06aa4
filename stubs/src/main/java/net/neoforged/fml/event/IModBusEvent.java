// Stand-in for the NeoForge loader's net.neoforged.fml.event.IModBusEvent: marks events posted on a mod's bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
