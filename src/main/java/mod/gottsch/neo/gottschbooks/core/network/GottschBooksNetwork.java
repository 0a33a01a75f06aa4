/*
 * Hooks payload registration onto the mod event bus. register adds a listener; when NeoForge fires
 * the registration event, that listener declares the open-book payload as server-to-client under
 * the "gottschbooks" namespace and VERSION. Each received payload is handed to
 * ClientPayloads.open.
 */
package mod.gottsch.neo.gottschbooks.core.network;

import mod.gottsch.neo.gottschbooks.client.ClientPayloads;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Registers the mod's custom payloads; opening a book is pushed from the
 * server to the client.
 */
public final class GottschBooksNetwork {

    private static final String VERSION = "1";

    private GottschBooksNetwork() {}

    public static void register(final IEventBus modBus) {
        modBus.addListener(GottschBooksNetwork::onRegisterPayloads);
    }

    private static void onRegisterPayloads(final RegisterPayloadHandlersEvent event) {
        // Client and server must register the same version string, so changing VERSION makes older
        // builds incompatible.
        final var registrar = event.registrar("gottschbooks").versioned(VERSION);
        registrar.playToClient(OpenBookPayload.TYPE, OpenBookPayload.STREAM_CODEC, (payload, context) ->
                ClientPayloads.open(payload));
    }
}
