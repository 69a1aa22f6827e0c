/*
 * Maintains one authenticated SignalR hub connection to a broker's trade endpoint for an account,
 * and reports trouble to a TradeConnectionListener. start obtains a TradeAuth when needed and then
 * calls connect. connect rebuilds the HubConnection with an Authorization header, logging handlers
 * and a server-sent-events transport, and waits on the start future. Failures from authentication,
 * connection start, hub errors and the 30-second heartbeat all go through retry, which counts them
 * and escalates to -2. A successful connect resets that count, and stop sets closed so the
 * heartbeat shuts itself down.
 */
package com.selmedex.trade2;

import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.Credentials;
import com.github.signalr4j.client.ErrorCallback;
import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.MessageReceivedHandler;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.Request;
import com.github.signalr4j.client.http.java.JavaHttpConnection;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;

import rx.Observable;
import rx.Subscription;

import com.google.gson.JsonElement;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Broker;
import com.selmedex.entity.TradeAuth;
import com.selmedex.util.AppUtils;
import com.selmedex.util.Logger;
import com.cynovia.App;

import java.util.concurrent.TimeUnit;

public class TradeConnection {

    /**
     * Read on every HTTP request by the credentials handler built in connect, so replacing it
     * changes the header on later requests.
     */
    private TradeAuth tradeAuth;
    private HubConnection hubConnection;
    private HubProxy hubProxy;
    private Broker broker;
    private String account;
    private String password;

    /**
     * Number of consecutive failures reported through retry; only the connected callback resets it
     * to 0.
     */
    private int retryCount;
    /**
     * Set by stop and cleared by connect; the heartbeat reads it to decide whether to keep
     * checking or to unsubscribe itself.
     */
    private boolean closed;

    private Subscription reconnectSubscription;
    private Subscription heartbeatSubscription;

    /**
     * Calls 1 to 10 pass errorType through; the 11th and later calls without a successful connect
     * in between send -2 instead. For example, ten failed starts give ten -1 events and the
     * eleventh gives -2, which ConnectionManager treats as final.
     */
    private void retry(int errorType) {
        retryCount++;
        if (retryCount > 10) {
            getListener().onEvent(this, -2, null);
        } else {
            getListener().onEvent(this, errorType, null);
        }
    }

    private void connect() {
        closed = false;
        // The previous hub is stopped before it is replaced, so the old hub is not left running
        // beside the new one.
        if (hubConnection != null) {
            hubConnection.stop();
        }
        hubConnection = new HubConnection(broker.getTrade_url(), null, true, new TradeLogger());
        Credentials authHandler = new Credentials() {
            @Override
            public void prepareRequest(Request obj) {
                // The header is the token type, a space and the access token, built fresh for each
                // request from the current tradeAuth.
                obj.addHeader("Authorization", tradeAuth.getToken_type() + " " + tradeAuth.getAccess_token());
            }
        };
        hubConnection.setCredentials(authHandler);
        hubProxy = hubConnection.createHubProxy("tradesHub");
        hubConnection.received(new MessageReceivedHandler() {
            @Override
            public void onMessageReceived(JsonElement jsonObject) {
                // A plain substring test on the serialized message separates TradesUpdate
                // invocations from other traffic; both kinds are only logged.
                if (jsonObject.toString().indexOf("\"M\":\"TradesUpdate\"") >= 0) {
                    Logger.info("交易结果返回数据[]:" + jsonObject.toString());
                } else {
                    Logger.info("server返回数据[]:" + jsonObject.toString());
                }
            }
        });
        hubConnection.closed(new Runnable() {
            @Override
            public void run() {
                hubConnection.getLogger().log("连接关闭", LogLevel.Verbose);
            }
        });
        hubConnection.connected(new Runnable() {
            @Override
            public void run() {
                // Clearing the count means eleven new failures are needed before -2 is sent again.
                retryCount = 0;
                hubConnection.getLogger().log("连接成功", LogLevel.Verbose);
                startHeartbeat();
            }
        });
        hubConnection.reconnecting(new Runnable() {
            @Override
            public void run() {
                hubConnection.getLogger().log("重新连接", LogLevel.Verbose);
            }
        });
        hubConnection.error(new ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                hubConnection.getLogger().log(throwable.getMessage(), LogLevel.Verbose);
                retry(-1);
            }
        });

        ServerSentEventsTransport transport = new ServerSentEventsTransport(hubConnection.getLogger(), new JavaHttpConnection(hubConnection.getLogger()));
        // call.get() waits until the start completes or fails; an exception there is reported as a
        // retryable -1.
        SignalRFuture<Void> call = hubConnection.start(transport);
        try {
            call.get();
        } catch (Exception e) {
            retry(-1);
        }
    }

    private void startHeartbeat() {
        // Only one heartbeat runs at a time; calling this while the subscription is live does
        // nothing.
        if (heartbeatSubscription == null || heartbeatSubscription.isUnsubscribed()) {
            // Observable.interval runs on RxJava's default computation scheduler, so these checks
            // run off the calling thread every 30 seconds.
            heartbeatSubscription = Observable.interval(30L, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (!closed) {
                        // A missing or disconnected hub is reported as -1, which ConnectionManager
                        // answers by calling start again.
                        if (hubConnection == null || hubConnection.getState() == ConnectionState.Disconnected) {
                            retry(-1);
                        } else {
                            // While the hub is connected, it also reports -1 whenever tradeAuth
                            // exists and its isTimeOut returns false.
                            if (tradeAuth != null && !tradeAuth.isTimeOut()) {
                                retry(-1);
                            }
                        }
                    } else {
                        // After stop, the next tick cancels this subscription and clears the
                        // field, so a later startHeartbeat can create a new one.
                        if (heartbeatSubscription != null && !heartbeatSubscription.isUnsubscribed()) {
                            heartbeatSubscription.unsubscribe();
                            heartbeatSubscription = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns a no-op listener until setListener is called, so retry can always call onEvent.
     */
    public TradeConnection.TradeConnectionListener getListener() {
        if (listener == null) {
            listener = new TradeConnectionListener() {
                @Override
                public void onEvent(TradeConnection connection, int errorType, Object obj) {

                }
            };
        }
        return listener;
    }

    private TradeConnection.TradeConnectionListener listener;

    public void setListener(TradeConnection.TradeConnectionListener listener) {
        this.listener = listener;
    }

    public String getKey() {
        // The agent number and account are concatenated with no separator: "AG7" and "55" give
        // "AG755". Without a broker, the key is the account alone.
        return broker != null ? broker.getAgent_num() + account : account;
    }

    public void start() {
        // Without a network connection, as reported by AppUtils, nothing happens and no event is
        // raised.
        if (AppUtils.isNetworkConnected(App.getContext())) {
            if (reconnectSubscription != null && !reconnectSubscription.isUnsubscribed()) {
                reconnectSubscription.unsubscribe();
                reconnectSubscription = null;
            }
            // A new TradeAuthRequest is made when there is no token or isTimeOut returns false. On
            // success the token is stamped with the current time and connect runs; on error a -1
            // retry is reported.
            if (tradeAuth == null || !tradeAuth.isTimeOut()) {
                TradeAuthRequest request2 = new TradeAuthRequest();
                request2.requestAuth(broker.getAgent_num(), account, password, new ResultListener<TradeAuth>() {
                    @Override
                    public void onSuccess(TradeAuth obj) {
                        tradeAuth = obj;
                        tradeAuth.setAuthTime(System.currentTimeMillis());
                        connect();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        retry(-1);
                    }
                });
            } else {
                // Otherwise the existing token is reused. An unconnected instance is stopped and
                // then reconnected, and connect clears the closed flag that stop has just set.
                if (!isConnected()) {
                    stop();
                    connect();
                }
            }
        }
    }

    public void stop() {
        // closed is set first so that later heartbeat ticks stop reporting failures and cancel
        // themselves.
        closed = true;
        if (reconnectSubscription != null && !reconnectSubscription.isUnsubscribed()) {
            reconnectSubscription.unsubscribe();
            reconnectSubscription = null;
        }
        if (heartbeatSubscription != null && !heartbeatSubscription.isUnsubscribed()) {
            heartbeatSubscription.unsubscribe();
            heartbeatSubscription = null;
        }
        if (hubConnection != null) {
            hubConnection.stop();
        }
    }

    public boolean isConnected() {
        // Any state other than Disconnected counts as connected, including connecting and
        // reconnecting.
        return hubConnection != null && hubConnection.getState() != ConnectionState.Disconnected;
    }

    /**
     * This class sends -1 for retryable failures and -2 once retry gives up; it always passes obj
     * as null.
     */
    public interface TradeConnectionListener {

        void onEvent(TradeConnection connection, int errorType, Object obj);

    }
}
