package app.net.connection;

import app.net.Call2;
import app.net.ConnectionContext;

/**
 * Opens a session with the server and reports progress while connecting.
 */
public interface SessionClient {
    /**
     * Connects and returns the session details.
     */
    Call2<SessionInfo> connect(ConnectionContext context);

    /**
     * Connect variant that takes a connection type and listener; its call carries no value.
     */
    Call2<Void> connect(ConnectionContext context, ConnectionType connectionType,
                        StatusListener statusListener);

    String getName();
}
