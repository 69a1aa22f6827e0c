/*
 * Process-wide cache of trade symbols, held as a list plus a map keyed by symbol name. loadSymbols
 * fetches the list from the API, replaces the list under a lock on the map, adds each entry to the
 * map and saves the list as JSON under "tradeSymbol". When the list is empty, getSymbols restores
 * it from that JSON and starts a fresh load; getSymbolMap does the same when the map is empty, so
 * lookups fill the cache lazily.
 */
package com.selmedex.util;

import com.google.gson.reflect.TypeToken;
import com.selmedex.api2.TradeSymbolApi;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.TradeSymbol;
import com.cynovia.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存系统交易品种列表信息
 */
public class TradeSymbolCache {

    private static TradeSymbolCache instance = null;
    private List<TradeSymbol> symbols = new ArrayList<>();//交易品种列表
    private ConcurrentHashMap<String, TradeSymbol> symbolMap = new ConcurrentHashMap<>();//交易品种表

    /**
     * Lazy singleton; synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized TradeSymbolCache getInstance() {
        if (instance == null) {
            instance = new TradeSymbolCache();
        }
        return instance;
    }

    public TradeSymbol findSymbol(String symbol) {
        TradeSymbol result = null;
        if (EmptyUtil.isNotEmpty(symbol)) {
            if (getSymbolMap() != null && getSymbolMap().containsKey(symbol)) {
                result = getSymbolMap().get(symbol);
                if (result != null) {
                    return result;
                }
            }
        }
        // Unknown or empty names get a new default that is not cached: tp 1 for names ending in
        // "bo", else 2, with point 0.00001 and 5 digits.
        result = new TradeSymbol();
        result.setSymbol(symbol);
        result.setTp(symbol != null && symbol.endsWith("bo") ? 1 : 2);
        result.setPoint(0.00001f);
        result.setDigits(5);
        result.setMultiply(10000f);
        return result;
    }

    public void loadSymbols(final int method) {
        TradeSymbolApi api = new TradeSymbolApi();
        api.getTradeSymbols(App.getContext(), new ResultListener<List<TradeSymbol>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // method counts attempts: starting from 0, a failure is retried up to 10 more
                // times.
                if (method < 10) {
                    loadSymbols(method + 1);
                }
            }

            @Override
            public void onSuccess(List<TradeSymbol> list) {
                if (EmptyUtil.isNotEmpty(list)) {
                    synchronized (symbolMap) {
                        if (symbols == null) {
                            symbols = new ArrayList<>();
                        }
                        symbols.clear();
                        symbols.addAll(list);
                        // Entries that are absent from the new list remain in the map.
                        for (TradeSymbol symbol : symbols) {
                            symbolMap.put(symbol.getSymbol(), symbol);
                        }
                    }
                    PrefsStore.getInstance(App.getContext()).putString2("tradeSymbol", JsonUtil.toJson(symbols));
                }
            }
        });
    }

    public List<TradeSymbol> getSymbols() {
        if (EmptyUtil.isEmpty(symbols)) {
            if (EmptyUtil.isEmpty(symbols)) {
                if (PrefsStore.getInstance(App.getContext()).contains("tradeSymbol")) {
                    symbols = JsonUtil.fromJson(PrefsStore.getInstance(App.getContext()).getString("tradeSymbol"), new TypeToken<List<TradeSymbol>>() {
                    });
                    for (TradeSymbol symbol : symbols) {
                        symbolMap.put(symbol.getSymbol(), symbol);
                    }
                }
            }
            // A reload starts whenever the list was empty, even after restoring it from storage.
            loadSymbols(0);
        }
        return symbols;
    }

    public Map<String, TradeSymbol> getSymbolMap() {
        if (EmptyUtil.isEmpty(symbolMap)) {
            getSymbols();
        }
        return symbolMap;
    }

}
