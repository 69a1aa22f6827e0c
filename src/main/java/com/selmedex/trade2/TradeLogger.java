/*
 * Adapts SignalR's logger to the app logger: each message is written under one fixed tag as a
 * local timestamp, the level name and the text. log is synchronized because the shared
 * SimpleDateFormat is not thread-safe.
 */
package com.selmedex.trade2;

import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TradeLogger implements Logger {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public synchronized void log(String s, LogLevel logLevel) {
        com.selmedex.util.Logger.log("交易日志", dateFormat.format(new Date()) + " " + logLevel.toString() + " - " + s);
    }
}
