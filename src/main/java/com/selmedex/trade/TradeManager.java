/*
 * Keeps one trading connection together with the state needed to restore it: a lazily built
 * TradeClient, the agents that have joined, and a map from account to subscribed symbols. Each
 * request method forwards to the client when its socket is connected. Otherwise it starts
 * connect() and at once fails the callback with a message saying the channel is being set up and
 * to try again later. When a connection opens, connect() rejoins stored agents, re-queries each
 * subscribed account and starts the background trade service; failed opens are retried after two
 * seconds. Pushes from the client arrive through eventListener and are reposted as bus events
 * through MainThreadExecutor.
 */
package com.selmedex.trade;

import rx.functions.Action1;
import rx.Observable;

import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.entity.FxTrade;
import com.selmedex.entity.KLine;
import com.selmedex.entity.RatePubshInfo;
import com.selmedex.entity.ShortTradeBean;
import com.selmedex.entity.TradeAgent;
import com.selmedex.entity.TradePushOrderInfo;
import com.selmedex.entity.TradeResult;
import com.selmedex.service.BackgroundServiceScheduler;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.Logger;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.UserSession;
import com.cynovia.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class TradeManager implements Serializable {
    /**
     * Created on first getInstance() call; the constructor is public, so other instances can
     * exist, but connect retries always go through this shared one.
     */
    private static TradeManager instance;
    private MainThreadExecutor executor;
    private TradeClient channel;
    /**
     * Agents to rejoin after a reconnect: a successful join adds one, a failed attempt removes it,
     * and disconnect() refills the list from the client.
     */
    private List<TradeAgent> agents = Collections.synchronizedList(new ArrayList<TradeAgent>());
    /**
     * Account to subscribed symbols; connect() walks the keys after each successful open to query
     * every account again.
     */
    private Map<String, List<String>> subscriptions = new ConcurrentHashMap<>();
    private int maxRetries = 2;
    /**
     * Remaining connect retries; each failed open uses one and each successful open resets it to
     * maxRetries.
     */
    private int retryCount = maxRetries;

    public TradeManager() {
    }

    public static TradeManager getInstance() {
        if (instance == null) {
            instance = new TradeManager();
        }
        return instance;
    }

    protected MainThreadExecutor getExecutor() {
        if (executor == null)
            executor = new MainThreadExecutor();
        return executor;
    }

    // Up to five attempts, one second apart
    private void retryJoinAgent(final TradeAgent agent, final int retryCount) {
        // Counts run 0 to 4; once a call arrives with 5, the else branch posts the join error
        // event instead of trying again.
        if (retryCount < 5) {
            getChannel().registerAgentWhenReady(agent, new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    synchronized (agents) {
                        boolean exists = false;
                        // The duplicate check is needed because connect() rejoins agents that are
                        // already in the list, so without it every reconnect would add them again.
                        for (int i = agents.size() - 1; i >= 0; i--) {
                            if (agent.equalsAgent(agents.get(i))) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            agents.add(agent);
                        }
                    }
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBusProvider.getEventBus().post(new EventData<>(agent, "com.selmedex.trade.agent.join.success"));
                        }
                    });
                }

                @Override
                public void onComplete(Integer integer, String errmsg) {
                    synchronized (agents) {
                        if (EmptyUtil.isNotEmpty(agents)) {
                            agents.remove(agent);
                        }
                        Observable.timer(1L, TimeUnit.SECONDS).subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                retryJoinAgent(agent, retryCount + 1);
                            }
                        });
                    }
                }
            });
        } else {
            new MainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    EventBusProvider.getEventBus().post(new EventData<TradeAgent>(agent, "com.selmedex.trade.agent.join.error"));
                }
            });

        }
    }

    public void submitFxTrade(final FxTrade trade, final CompletionCallback<TradeResult> callback) {
        // Same shape as every request method here: send only over a connected socket, otherwise
        // start connecting and fail the callback straight away, so the caller must retry itself.
        if (getChannel().isSocketConnected()) {
            getChannel().placeForexOrder(trade, callback);
        } else {
            if (!getChannel().isOpening()) {
                connect();
            }
            if (callback != null) {
                callback.onComplete(null, "交易通道建立中，请稍后再试.....");
            }
        }
    }

    public void submitShortTrade(final ShortTradeBean shortTradeBean, final CompletionCallback<TradeResult> callback) {
        if (getChannel().isSocketConnected()) {
            getChannel().placeOrder(shortTradeBean, callback);
        } else {
            // connect() itself returns early when the channel is opening or destroyed, so the
            // outcome matches the other request methods.
            if (!getChannel().isSocketConnected()) {
                connect();
            }
            if (callback != null) {
                callback.onComplete(null, "交易通道建立中，请稍后再试.....");
            }
        }
    }

    public void joinAgent(final TradeAgent agent) {
        retryJoinAgent(agent, 0);
    }

    public void addSubscription(String account, String symbol) {
        // Empty accounts or symbols are ignored, which lets connect() replay subscriptions with an
        // empty symbol without changing the map.
        if (!EmptyUtil.isEmpty(account) && !EmptyUtil.isEmpty(symbol)) {
            synchronized (subscriptions) {
                if (subscriptions == null)
                    subscriptions = new ConcurrentHashMap<>();
                if (!subscriptions.containsKey(account))
                    subscriptions.put(account, new ArrayList<String>());
                // A symbol is stored at most once per account.
                if (!subscriptions.get(account).contains(symbol)) {
                    subscriptions.get(account).add(symbol);
                }

            }
        }
    }

    public void subscribe(final String account, final String symbol, final CompletionCallback<Integer> callback) {
        if (getChannel().isSocketConnected()) {
            // The account query must succeed on the server before the symbol is recorded; on
            // failure the map is unchanged and only the callback hears of it.
            getChannel().queryAccount(account, new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    addSubscription(account, symbol);
                    if (callback != null)
                        callback.onSuccess(integer);
                }

                @Override
                public void onComplete(Integer integer, String errmsg) {
                    if (callback != null)
                        callback.onComplete(integer, errmsg);
                }
            });
        } else {
            connect();
            if (callback != null)
                callback.onComplete(null, "通道建立中，请稍后再试.....");
        }
    }

    public void closeFxTrade(FxTrade trade, CompletionCallback<Integer> completionBlock) {
        if (getChannel().isSocketConnected()) {
            getChannel().closeForexPosition(trade, completionBlock);
        } else {
            if (!getChannel().isOpening()) {
                connect();
            }
            if (completionBlock != null) {
                completionBlock.onComplete(null, "交易通道建立中，请稍后再试.....");
            }
        }
    }

    public void removeSubscription(String account, String symbol) {
        if (!EmptyUtil.isEmpty(account) && !EmptyUtil.isEmpty(symbol)) {
            synchronized (subscriptions) {
                if (!EmptyUtil.isEmpty(subscriptions)) {
                    if (subscriptions.containsKey(account)) {
                        subscriptions.get(account).remove(symbol);
                    }
                }
            }
        }
    }

    public void unsubscribe(final String account, final String symbol, final CompletionCallback<Integer> callback) {
        synchronized (subscriptions) {
            // Only the last symbol of an account reaches the server. With [EURUSD, GBPUSD] stored,
            // unsubscribing EURUSD just drops it locally and returns without calling the callback.
            // Unsubscribing GBPUSD afterwards queries positions, and on success leaves an empty
            // list under the account key.
            if (EmptyUtil.isNotEmpty(subscriptions) && subscriptions.containsKey(account) && subscriptions.get(account).contains(symbol) && subscriptions.get(account).size() > 1) {
                subscriptions.get(account).remove(symbol);
                return;
            }
        }

        if (getChannel().isSocketConnected()) {
            getChannel().queryPositions(account, new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    removeSubscription(account, symbol);
                    if (callback != null)
                        callback.onSuccess(integer);
                }

                @Override
                public void onComplete(Integer integer, String errmsg) {
                    if (callback != null)
                        callback.onComplete(integer, errmsg);
                }
            });
        } else {
            connect();
            if (callback != null)
                callback.onComplete(null, "通道建立中，请稍后再试.....");
        }
    }

    public TradeClient getChannel() {
        // The client is built on first use with eventListener attached; disconnect() sets the
        // field to null, so the next call builds a fresh client.
        if (channel == null) {
            channel = new TradeClient();
            channel.setListener(eventListener);
        }
        return channel;
    }

    public boolean hasActiveAgents() {
        // Calling getChannel() here can create a client as a side effect.
        return EmptyUtil.isNotEmpty(agents) || EmptyUtil.isNotEmpty(getChannel().getAgents());
    }

    public void connect() {
        // Skips a destroyed channel or one already opening, so repeated calls while a connect is
        // in flight do nothing.
        if (getChannel().isDestroyed()) {
            return;
        }
        if (getChannel().isOpening()) {
            return;
        }

        Logger.info("启动Trade");
        // Without a logged-in user nothing is opened and no event is posted.
        if (UserSession.getInstance().getUserInfo() != null) {
            getChannel().open(new CompletionCallback<Integer>() {

                @Override
                public void onSuccess(Integer integer) {
                    Logger.info("启动Trade Socket成功 .....");
                    retryCount = maxRetries;
                    // The socket success event is posted only when there are no agents to rejoin;
                    // otherwise the per-agent join events report the outcome.
                    if (EmptyUtil.isNotEmpty(agents)) {
                        for (int i = agents.size() - 1; i >= 0; i--) {
                            TradeAgent agent = agents.get(i);
                            joinAgent(agent);
                        }
                    } else {
                        EventBusProvider.getEventBus().post(new EventData("com.selmedex.trade.socket.success"));
                    }
                    synchronized (subscriptions) {
                        if (EmptyUtil.isNotEmpty(subscriptions)) {
                            for (Map.Entry<String, List<String>> entry : subscriptions.entrySet()) {
                                // The empty symbol makes addSubscription ignore the result, so
                                // this only queries each account again and leaves its stored
                                // symbols as they are.
                                subscribe(entry.getKey(), "", null);
                            }
                        }
                    }
                    BackgroundServiceScheduler.getInstance().startTrade();
                }

                @Override
                public void onComplete(Integer integer, String errmsg) {
                    // With maxRetries = 2, the first failure sees 2 and retries, the second sees 1
                    // and retries, and the third sees 0 and posts the error. That gives three
                    // opens in all, with retries two seconds apart.
                    if (retryCount-- > 0) {
                        Observable.timer(2L, TimeUnit.SECONDS).subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                getInstance().connect();
                            }
                        });
                    } else {
                        // The error event is posted only while the device reports a network
                        // connection; otherwise the failure is just logged.
                        if (AppUtils.isNetworkConnected(App.getContext())) {
                            EventBusProvider.getEventBus().post(new EventData("com.selmedex.trade.socket.error"));
                        }
                        Logger.info("Trade socket连接失败");
                    }
                }
            });
        }
    }

    public void ensureConnected() {
        if (UserSession.getInstance().getUserInfo() != null) {
            // Starts a connection for a logged-in user unless one is already opening.
            if (!getChannel().isOpening()) {
                connect();
            }
        }
    }

    public void disconnect() {
        // The client's agents replace the stored list only when it has some, so an empty client
        // keeps the earlier list for the next connect().
        if (EmptyUtil.isNotEmpty(getChannel().getAgents())) {
            this.agents.clear();
            this.agents.addAll(getChannel().getAgents());
        }
        getChannel().destroy();
        channel = null;
        BackgroundServiceScheduler.getInstance().stopTrade();
    }

    public List<TradeAgent> getAgents() {
        return agents;
    }

    private TradeEventListener eventListener = new TradeEventListener() {
        @Override
        public void onEvent(TradeClient sender, int type, int succeed, Object data) {
            // Type 99 copies the sender's agents into the stored list and reconnects; the succeed
            // argument is not read for any type.
            if (type == 99) {
                if (sender != null) {
                    agents.clear();
                    agents.addAll(sender.getAgents());
                }
                connect();
            } else if (type == 1) {
                if (data != null && data instanceof RatePubshInfo) {
                    final RatePubshInfo ratePubshInfo = (RatePubshInfo) data;
                    // The quote cache is updated on the listener's thread, before the bus event is
                    // queued on the executor.
                    SymbolQuoteManager.getInstance().updateRate(ratePubshInfo);
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBusProvider.getEventBus().post(new EventData<>(ratePubshInfo, "com.selmedex.trade.rate.push"));
                        }
                    });
                }
            } else if (type == 2) {
                // Order pushes are only reposted; other types are ignored.
                if (data != null && data instanceof TradePushOrderInfo) {
                    final TradePushOrderInfo orderInfo = (TradePushOrderInfo) data;
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBusProvider.getEventBus().post(new EventData<>(orderInfo, "com.selmedex.trade.order.push"));
                        }
                    });
                }
            }
        }
    };

    public interface TradeEventListener {
        void onEvent(TradeClient channel, int type, int succeed, Object data);
    }

    public void requestKLine(KLine kLine, CompletionCallback<KLine> callback) {
        // Same connected-or-fail pattern as the trade methods, for K-line queries.
        if (getChannel().isSocketConnected()) {
            getChannel().queryKLine(kLine, callback);
        } else {
            if (!getChannel().isOpening()) {
                connect();
            }
            if (callback != null) {
                callback.onComplete(null, "通道建立中，请稍后再试.....");
            }
        }
    }

}
