/*
 * Keeps a process-wide registry of trade connections keyed by their getKey value and drives them
 * as a group. startAll attaches the shared listener and starts each connection, stopAll stops
 * them, and closeAll stops them and empties the registry. The listener restarts a dropped
 * connection on -1. On -2 it stops the connection, posts a connection-failure event on the event
 * bus and removes the connection from the registry. Every access to the map happens while holding
 * lock, including the removal inside the callback.
 */
package com.selmedex.trade2;

import com.selmedex.entity.EventData;
import com.selmedex.util.EventBusProvider;

import java.util.HashMap;
import java.util.Map;

public class ConnectionManager {

    private static ConnectionManager instance = null;
    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    private Map<String, TradeConnection> connections = new HashMap<>();
    private Object lock = new Object();

    public void stopAll() {
        synchronized (lock) {
            for (TradeConnection connection : connections.values()) {
                if (connection != null) {
                    connection.stop();
                }
            }
        }
    }

    public void startAll() {
        synchronized (lock) {
            for (TradeConnection connection : connections.values()) {
                if (connection != null) {
                    // The listener must be attached before start, since start and every failure
                    // path report through it; without it the connection falls back to its own
                    // no-op listener.
                    connection.setListener(listener);
                    connection.start();
                }
            }
        }
    }
    public void closeAll() {
        synchronized (lock) {
            for (TradeConnection connection : connections.values()) {
                if (connection != null) {
                    connection.stop();
                }
            }
            connections.clear();
        }
    }

    private TradeConnection.TradeConnectionListener listener = new TradeConnection.TradeConnectionListener() {
        @Override
        public void onEvent(TradeConnection connection, int errorType, Object obj) {
            // -1 is the retryable case. A connection that is still connecting or reconnecting
            // counts as connected, so it is left alone.
            if (errorType == -1) {
                if (connection != null && !connection.isConnected()) {
                    connection.start();
                }
            } else if (errorType == -2) {
                if (connection != null) {
                    connection.stop();

                    EventBusProvider.getEventBus().post(new EventData<>(connection.getKey(), "com.haibai.trade.connection.fail"));

                    synchronized (lock) {
                        connections.remove(connection.getKey());
                    }
                }
            }
        }
    };

}
