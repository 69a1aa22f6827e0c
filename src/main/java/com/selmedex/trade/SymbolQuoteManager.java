/*
 * Keeps live quotes and floating profit for open trade symbols and pushes updates to registered
 * listeners. Callers hand a NewsetSymbol to requestProfit or subscribe; it goes into the listener
 * list and is subscribed through TradeManager, together with its close symbol when the TradeSymbol
 * defines one. updateRate stores each incoming quote by symbol name and posts a recomputed profit
 * to every listener on that symbol through the main-thread executor. Entries whose TradeManager
 * subscription completes are kept in a uid map, and a two-second timer re-subscribes them until
 * the map empties or the tick limit is passed.
 */
package com.selmedex.trade;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.NewsetSymbol;
import com.selmedex.entity.RatePubshInfo;
import com.selmedex.entity.TradeSymbol;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.TradeSymbolCache;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class SymbolQuoteManager implements Serializable {

    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    private static SymbolQuoteManager instance;
    /**
     * Registrations that have a listener, at most one per uid; updateRate walks this list to
     * decide whom to notify.
     */
    private List<NewsetSymbol> symbols = Collections.synchronizedList(new ArrayList<NewsetSymbol>());
    /**
     * Entries the heartbeat timer re-subscribes on every tick, keyed by uid so a repeated uid
     * replaces the older entry.
     */
    private Map<String, NewsetSymbol> symbolsByUid = new ConcurrentHashMap<>();
    /**
     * Latest quote per symbol name, which calculateFloatingProfit reads for both the traded symbol
     * and its close symbol.
     */
    private Map<String, RatePubshInfo> ratesBySymbol = new ConcurrentHashMap<>();
    private Subscription subscription;
    /**
     * Counts timer ticks since the timer last started; it is reset only when the timer stops.
     */
    private int idleTicks = 0;
    private MainThreadExecutor executor;


    public static SymbolQuoteManager getInstance() {
        if (null == instance) {
            instance = new SymbolQuoteManager();
        }
        return instance;
    }


    /**
     * Starts the timer only if none is running, so repeated cacheSymbol calls share a single
     * timer.
     */
    private void startCleanupTimer() {
        if (null == subscription || subscription.isUnsubscribed()) {
            subscription = Observable.interval(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            synchronized (symbolsByUid) {
                                if (EmptyUtil.isNotEmpty(symbolsByUid)) {
                                    for (Map.Entry<String, NewsetSymbol> entry : symbolsByUid.entrySet()) {
                                        NewsetSymbol value = entry.getValue();
                                        subscribe(value);
                                    }

                                }
                                // The counter grows on every tick whatever happens, so one timer
                                // runs for at most 51 ticks (about 102 seconds) before it stops.
                                // The next cacheSymbol call starts a new one.
                                idleTicks++;
                                if (EmptyUtil.isEmpty(symbolsByUid)) {
                                    if (null != subscription) {
                                        subscription.unsubscribe();
                                    }
                                    subscription = null;
                                    idleTicks = 0;
                                }
                                if (idleTicks > 50) {
                                    if (null != subscription) {
                                        subscription.unsubscribe();
                                    }
                                    subscription = null;
                                    idleTicks = 0;
                                }
                            }
                        }
                    });
        }
    }

    private void cacheSymbol(NewsetSymbol symbol) {

        if (null == symbolsByUid) {
            symbolsByUid = new ConcurrentHashMap<>();
        }
        //加入缓存中，保持心跳订阅，作用于与主动行情与退出
        if (EmptyUtil.isNotNull(symbolsByUid)) {
            symbolsByUid.put(symbol.getUid(), symbol);
        }
        startCleanupTimer();

    }


    /**
     * Returns "--" when the order data, the TradeSymbol or a cached quote for the symbol is
     * missing. Otherwise it returns the profit rounded to two decimals as a string.
     */
    private String calculateFloatingProfit(NewsetSymbol symbol) {
        String profit = "--";
        if (symbol == null
                || EmptyUtil.isEmpty(symbol.getSymbol())
                || EmptyUtil.isEmpty(symbol.getVol()) || EmptyUtil.isEmpty(symbol.getPrice())) {
            return profit;
        }

        TradeSymbol mTradeSymbol = TradeSymbolCache.getInstance().findSymbol(symbol.getSymbol());

        RatePubshInfo currentRatePublish = ratesBySymbol.get(symbol.getSymbol());
        if (mTradeSymbol == null || currentRatePublish == null) {
            return profit;
        }
        // Stays 1 when there is no close symbol or no cached quote for it, so cross pairs are then
        // divided by 1.
        float exit_symbol_price = 1;

        if (EmptyUtil.isNotEmpty(mTradeSymbol.getClosesymbol())) {
            RatePubshInfo exitSymbol = ratesBySymbol.get(mTradeSymbol.getClosesymbol());
            if (exitSymbol != null) {
                // Type 0 is a buy, which closes at the bid; any other type closes at the ask.
                if(symbol.getFxTradeType() == 0){
                    exit_symbol_price = exitSymbol.getBid();
                }else{
                    exit_symbol_price = exitSymbol.getAsk();
                }

            }
        }

        float order_price = Float.valueOf(symbol.getPrice());
        float vol = Float.valueOf(symbol.getVol());
        float bid_price = currentRatePublish.getBid();
        float ask_price = currentRatePublish.getAsk();
        // Example for a buy on a symbol ending in USD: order 1.5, bid 1.75, vol 2, contract size
        // 100 gives (1.75 - 1.5) * 2 * 100 = 50, returned as "50.00".
        int lotsize = mTradeSymbol.getContract_size();

        // 买按 bid、卖按 ask 计算; 以 USD 结尾直接计算, 以 USD 开头除以当前报价, 其他除以退出 symbol 价格
        float floatingProfit;
        if (symbol.getFxTradeType() == 0) {
            if (currentRatePublish.getSymbol().endsWith("USD")) {
                floatingProfit = (bid_price - order_price) * vol * lotsize;
            } else if (currentRatePublish.getSymbol().startsWith("USD")) {
                // Example: order 100, bid 102, vol 1, contract size 1000 gives 2000 / 102 =
                // 19.6078, returned as "19.61".
                floatingProfit = (bid_price - order_price) * vol * lotsize / bid_price;
            } else {
                floatingProfit = (bid_price - order_price) * vol * lotsize / exit_symbol_price;

            }
        } else {
            //卖
            if (currentRatePublish.getSymbol().endsWith("USD")) {
                // Example for a sell: ask 1.25, order 1.5, vol 2, contract size 100 gives -0.25 *
                // 200 * -1 = 50, a profit because the price fell.
                floatingProfit = (ask_price - order_price) * vol * lotsize * (-1);
            } else if (currentRatePublish.getSymbol().startsWith("USD")) {
                floatingProfit = (ask_price - order_price) * vol * lotsize / ask_price * (-1);
            } else {
                floatingProfit = (ask_price - order_price) * vol * lotsize / exit_symbol_price * (-1);

            }
        }

        // The float is widened to double before rounding, so the float's binary error can show up
        // in the third decimal before HALF_UP rounding.
        BigDecimal roundDecimal = new BigDecimal(floatingProfit);
        roundDecimal = roundDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

        return roundDecimal.toString();

    }

    protected MainThreadExecutor getExecutor(){

        if (null == executor) {
            executor = new MainThreadExecutor();
        }

        return executor;
    }
    /**
     * Sends the listener one immediate notification built from cached data, with a null quote if
     * none has arrived yet. It then attaches the listener and subscribes, so later updateRate
     * calls push fresh values. Returns the same profit string it sent.
     */
    public String requestProfit(final NewsetSymbol symbol,RatePublishListener listener){

        String currentProfit = calculateFloatingProfit(symbol);

        if(symbol!=null&& EmptyUtil.isNotEmpty(symbol.getSymbol())){
            //有 symbol, 取当前报价

            RatePubshInfo currentRatePublish = ratesBySymbol.get(symbol.getSymbol());

            if(listener!=null){
                listener.notifyRatePublish(symbol.getTragetObject(), currentRatePublish, currentProfit);
            }

        }else{
            //没有 symbol, 返回一次默认数据
            if(listener!=null){
                listener.notifyRatePublish(symbol.getTragetObject(), null, currentProfit);
            }
        }
        //监听
        if(listener!=null){

            // The listener must be set before subscribe, which only adds symbols that carry a
            // listener to the notification list.
            symbol.setListener(listener);
            //保持心跳订阅,退出
            subscribe(symbol);
        }

        return currentProfit;
    }

    /**
     * Subscribes the symbol through TradeManager, and its close symbol too when the TradeSymbol
     * defines one. The timer calls this again on every tick for cached entries.
     */
    public void subscribe(final NewsetSymbol symbol){

        // Symbols without a listener, such as close-symbol entries, are subscribed but never added
        // to the notification list.
        if (symbol != null && symbol.getListener() != null) {
             upsertSymbol(symbol);
        }

        TradeSymbol mTradeSymbol = TradeSymbolCache.getInstance().findSymbol(symbol.getSymbol());

        // The success callback drops the uid from the heartbeat map and the completion callback
        // puts it back, so whichever runs last decides whether the timer keeps retrying it.
        TradeManager.getInstance().subscribe(symbol.getSymbol(), symbol.getUid(), new CompletionCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {

                synchronized (symbolsByUid){

                    if (EmptyUtil.isNotEmpty(symbolsByUid)) {
                        symbolsByUid.remove(symbol.getUid());
                    }
                }
            }

            @Override
            public void onComplete(Integer status, String msg) {
                   cacheSymbol(symbol);
            }
        });
        //退出订阅
        if (mTradeSymbol!=null && EmptyUtil.isNotEmpty(mTradeSymbol.getClosesymbol())) {

            // The uid is the parent uid plus the close symbol, so repeated calls reuse one
            // entry; the close symbol's quote is what calculateFloatingProfit uses to convert
            // cross pairs.
            final NewsetSymbol symbolClose = new NewsetSymbol(mTradeSymbol.getClosesymbol(), symbol.getGroupID(),   symbol.getUid() + mTradeSymbol.getClosesymbol(), null);
            // The close entry has a null listener, so no one is notified about it; only its cached
            // quote is used, for conversion.
            TradeManager.getInstance().subscribe(symbolClose.getSymbol(), symbolClose.getUid(), new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {

                    synchronized (symbolsByUid){

                        if (EmptyUtil.isNotEmpty(symbolsByUid)) {
                            symbolsByUid.remove(symbolClose.getUid());
                        }
                    }

                }
                @Override
                public void onComplete(Integer status, String msg) {
                    cacheSymbol(symbolClose);
                }
            });
        }
    }



    /**
     * Locks the quote map and then the list, in that order; other methods here lock only the list.
     */
    public void updateRate(RatePubshInfo rate) {
        //缓存最新报价
        synchronized (ratesBySymbol) {
            if(rate!=null&&ratesBySymbol!=null)
            {
                ratesBySymbol.put(rate.getSymbol(), rate);

            }
            synchronized (symbols) {
                //检索是否有等待的通知
                if (rate != null && EmptyUtil.isNotEmpty(symbols)){


                    // Each match runs calculateFloatingProfit on the executor. That reads the
                    // quote cache when the runnable executes, which may be after later quotes have
                    // arrived.
                    for (final NewsetSymbol item : symbols) {
                        if (rate.getSymbol().equals(item.getSymbol()) && item != null && item.getListener() != null) {
                            getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    item.getListener().notifyRatePublish(item.getTragetObject(), rate, calculateFloatingProfit(item));
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Iterates from the end so that removing an entry does not shift the indexes still to be
     * visited. Each match is also dropped from the heartbeat map and unsubscribed from
     * TradeManager.
     */
    public void unsubscribeByGroup(String groupID) {
        if (EmptyUtil.isNotEmpty(groupID)) {
            synchronized (symbols) {
                if (EmptyUtil.isNotEmpty(symbols)) {
                    for (int i = symbols.size() - 1; i >= 0; i--) {
                        NewsetSymbol symbol = symbols.get(i);
                        if (symbol != null && groupID.equals(symbol.getGroupID())) {
                            symbolsByUid.remove(symbol.getUid());
                            unsubscribe(symbol.getSymbol(), symbol.getUid());
                            symbols.remove(symbol);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any entry with the same uid, and the new entry goes to the end of the list.
     */
    public void upsertSymbol(NewsetSymbol symbol) {
        synchronized (symbols) {
            if (symbols == null) {
                symbols = Collections.synchronizedList(new ArrayList<NewsetSymbol>());
            }
            if (symbols.size() > 0) {
                for (NewsetSymbol item : symbols) {
                    // Stopping right after the removal keeps the for-each from continuing over a
                    // list it has just changed.
                    if (item.getUid().equals(symbol.getUid())) {
                        symbols.remove(item);
                        break;
                    }
                }
            }

            symbols.add(symbol);
        }
    }

    /**
     * Example: the prefix "ord" removes registrations with uids "ord1" and "ord2" but leaves
     * "xord3".
     */
    public void unsubscribeByUidPrefix(String uidPrefix) {
        if (EmptyUtil.isNotEmpty(uidPrefix)) {
            synchronized (symbols) {
                if (EmptyUtil.isNotEmpty(symbols)) {
                    for (int i = symbols.size() - 1; i >= 0; i--) {
                        NewsetSymbol symbol = symbols.get(i);
                        if (symbol != null && symbol.getUid().startsWith(uidPrefix)) {
                            symbolsByUid.remove(symbol.getUid());
                            unsubscribe(symbol.getSymbol(), symbol.getUid());
                            symbols.remove(symbol);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty symbol names are skipped, and TradeManager gets no completion callback.
     */
    private void unsubscribe(String symbol, String uid) {

        if (!EmptyUtil.isEmpty(symbol)) {
            TradeManager.getInstance().unsubscribe(symbol, uid, null);
        }

    }
}
