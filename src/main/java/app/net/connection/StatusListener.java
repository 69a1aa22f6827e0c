/*
 * Receives text messages, such as the status updates passed during connect.
 */
package app.net.connection;

public interface StatusListener {
    public void onMessage(String s);
}
