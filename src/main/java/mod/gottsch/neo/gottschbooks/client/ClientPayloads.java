/*
 * Opens a book on the client from an OpenBookPayload, passing the entry only when one was sent.
 */
package mod.gottsch.neo.gottschbooks.client;

import mod.gottsch.neo.gottschbooks.api.client.GottschBooksClient;
import mod.gottsch.neo.gottschbooks.core.network.OpenBookPayload;

/** Client half of the payloads */
public final class ClientPayloads {
    private ClientPayloads() { }

    public static void open(final OpenBookPayload payload) {
        // An empty entry string means no entry, so the book opens without one.
        if (payload.entry().isEmpty()) {
            GottschBooksClient.open(payload.book());
        } else {
            GottschBooksClient.open(payload.book(), payload.entry());
        }
    }
}
