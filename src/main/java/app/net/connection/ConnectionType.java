/*
 * Tells whether a connection attempt is the first one or a retry.
 */
package app.net.connection;

public enum ConnectionType {
    InitialConnection,
    Reconnection;
}
