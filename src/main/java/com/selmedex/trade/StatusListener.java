/*
 * Gets SocketClient events as numeric type codes with a text payload.
 */
package com.selmedex.trade;

public interface StatusListener {
    void onEvent(Object client, int type, int msgType, String data, int status);
}
