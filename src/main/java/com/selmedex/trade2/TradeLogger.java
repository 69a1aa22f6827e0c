package com.selmedex.trade2;

import a.a.a.a.n;
import a.a.a.a.o;

import com.selmedex.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TradeLogger implements o {

    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every log call.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void a(String s, n logLevel) {
        Logger.log("交易日志", dateFormat.format(new Date()) + " " + logLevel.toString() + " - " + s);
    }
}
