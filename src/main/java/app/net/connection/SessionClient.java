/*
 * Defines a named client that opens a SignalR session and returns asynchronous futures. One
 * overload yields the negotiation details, and the other reports progress to a status listener.
 */
package app.net.connection;

import com.github.signalr4j.client.ConnectionBase;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.transport.NegotiationResponse;

public interface SessionClient {
    /**
     * Connects and returns the session details.
     */
    SignalRFuture<NegotiationResponse> connect(ConnectionBase context);

    /**
     * Takes the connection type so an implementation can tell a first connect from a reconnect,
     * and sends text updates to the listener.
     */
    SignalRFuture<Void> connect(ConnectionBase context, ConnectionType connectionType,
                        StatusListener statusListener);

    String getName();
}
