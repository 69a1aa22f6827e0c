/*
 * A checked exception that carries both a message and a causing throwable.
 */
package app.net.connection;

public class ConnectionException extends Exception {
    public ConnectionException (String message, Throwable cause) {
        super (message, cause);
    }
}
