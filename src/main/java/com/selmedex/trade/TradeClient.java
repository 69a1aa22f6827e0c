/*
 * Manages one TCP connection to a trading server: open() fetches a host list and connects to the
 * first reachable "host:port", then starts a 30-second heartbeat and a polling read thread. Every
 * outgoing request becomes a TradeRecord keyed by a sequence number from nextSeq(), stored in
 * pendingRecords and written to the socket. A lazily started timeout thread resends or fails
 * records that get no reply in time. Incoming bytes are joined with any leftover partial packet,
 * parsed into TradeHead objects, pushed through one Rx subscriber onto an io thread, and matched
 * to their record when the reply type is the request type plus one. Server pushes and fatal errors
 * go to the TradeEventListener, and destroy() ends everything.
 */
package com.selmedex.trade;

import android.os.Looper;
import android.os.StrictMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

import com.selmedex.api2.TradeSymbolApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.FxTrade;
import com.selmedex.entity.KLine;
import com.selmedex.entity.ShortTradeBean;
import com.selmedex.entity.TradeAgent;
import com.selmedex.entity.TradeHead;
import com.selmedex.entity.TradeRecord;
import com.selmedex.entity.TradeResult;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.Logger;
import com.cynovia.App;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Connection state is shared by the caller's thread, the Rx io threads, the read thread and the
 * timeout thread; pendingRecords also serves as the lock that serialises dispatch, receipt marking
 * and timeout scanning.
 */
public class TradeClient implements Serializable {
    private Socket socket;
    private Thread thread;
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * Ends the timeout thread's loops when true; set by close() and cleared after each successful
     * connect.
     */
    private boolean stopRequested;//是否停止线程
    /**
     * Set by destroy() and cleared by open(); while true, failWithError no longer reports to the
     * listener and isDestroyed() returns true.
     */
    private boolean closed;
    private Object seqLock = new Object();//获取消息序列号加锁

    /**
     * Together with connectStartTime, lets open() and isOpening() treat an attempt as live for at
     * most 120 s, so a hung attempt does not block a new one for ever.
     */
    private boolean connecting = false;//是否正在连接服务器
    private long connectStartTime = 0;
    /**
     * Requests awaiting a reply, keyed by sequence number. Entries are added by resendRecord,
     * removed on a matching reply or on expiry, and cleared on failure or close.
     */
    private ConcurrentHashMap<Long, TradeRecord> pendingRecords = new ConcurrentHashMap<Long, TradeRecord>();
    private ConcurrentHashMap<Long, TradeRecord> sentRecords = new ConcurrentHashMap<Long, TradeRecord>();
    /**
     * Milliseconds the timeout thread has waited with nothing pending since its last scan; once
     * above 600,000 the thread exits.
     */
    private int idleMillis;
    /**
     * Trailing bytes of an incomplete packet from the previous read, placed in front of the next
     * read; emptied on open and whenever a buffer parses with nothing left over.
     */
    private byte[] surplusBuffer = new byte[0];
    private TradeManager.TradeEventListener listener;
    /**
     * When true the read thread's loop ends; set by failWithError, close and read errors, cleared
     * at the start of each connect.
     */
    private boolean disconnected = false;
    private Subscription heartbeatSubscription;//发送心跳包的订阅
    /**
     * Subscriber captured from the first parsed packet's Observable; later packets are pushed into
     * it so all dispatch runs through one pipeline on the io scheduler. Once it is unsubscribed,
     * the next packet builds a new one.
     */
    private Subscriber responseSubscriber;
    /**
     * Starts at 1, so the first request gets seq 1; close() resets it to 0.
     */
    private long seqCounter = 1;//消息序号
    /**
     * Registered agents, wrapped in a synchronized list because registration callbacks remove
     * entries from other threads.
     */
    private List<TradeAgent> agents = Collections.synchronizedList(new ArrayList<TradeAgent>());

    /**
     * Returns the live list, not a copy; iterating it needs a synchronized block on the list.
     */
    public List<TradeAgent> getAgents() {
        return agents;
    }

    /**
     * Called by the timeout thread when a heartbeat without a completion runs out of retries. It
     * closes the socket first only when no connection attempt is running, then hands the error to
     * failWithError, which cancels the heartbeat, drops pending records and notifies the listener.
     */
    public void onHeartbeatTimeout(int error) {
        if (!connecting) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Logger.info("心跳超时");

        failWithError(error);
    }


    public void setListener(TradeManager.TradeEventListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a connection attempt and reports 0 through onSuccess or 1 through onComplete. With no
     * network it fails at once with code 1. While an attempt younger than 120 s is running, a
     * second call returns without doing anything. After that, a new attempt replaces it.
     */
    public void open(final CompletionCallback<Integer> callback) {

        //没有可用网络
        if (!AppUtils.isNetworkConnected(App.getContext())) {
            if (callback != null) {
                callback.onComplete(1, "");
            }
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        //不是正在连接 或者 超过规定时间
        if (!connecting || currentTimeMillis - connectStartTime >= 120 * 1000) {

            Logger.info("启动Trade Socket");
            connecting = true;//开始连接
            connectStartTime = currentTimeMillis;
            // Reopening clears the destroyed flag, so later failures reach the listener again.
            closed = false;
            // Leftover bytes from the old connection would be read as the start of the new
            // connection's first packet, so they are discarded.
            surplusBuffer = new byte[0];
            if (null != socket) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                // Nulling the field makes connect() create a new Socket, since a closed
                // java.net.Socket cannot be connected again.
                socket = null;
            }
            connect(new CompletionCallback() {
                @Override
                public void onSuccess(Object result){
                    Logger.info("Trade socket建立连接");
                    connecting = false;

                    if (callback != null) {
                        callback.onSuccess(0);
                    }
                }

                @Override
                public void onComplete(Object result, String exception){
                    Logger.info("Trade socket建立连接失败");
                    connecting = false;
                    if (callback != null) {
                        callback.onComplete(1, null);
                    }
                }
            });

        }
    }

    //连接服务器
    private void connect(final CompletionCallback callback) {
        // Asks TradeSymbolApi for candidate hosts and tries them in order on an Rx io thread. The
        // first successful connect calls callback.onSuccess, while an empty list, a failed lookup
        // or no reachable host calls callback.onComplete. The StrictMode policy below permits all
        // operations on the calling thread.
        disconnected = false;
        //获取交易主机列表
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        new TradeSymbolApi().getSymbols(null,new CompletionCallback<List<String>>() {
            @Override
            public void onSuccess(final List<String> list) {
                // The policy is set again because this callback may run on another thread, and
                // StrictMode thread policies apply per thread.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());


                if (EmptyUtil.isNotEmpty(list)) {
                    // The emitted string is never read by the action; the Observable only moves
                    // the blocking connect loop onto an io thread.
                    Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber){
                            subscriber.onNext("xxxxx");
                        }
                    }).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s){

                            for (int i = 0; i < list.size(); i++) {
                                String string = list.get(i);
                                if (EmptyUtil.isNotEmpty(string)) {

                                    disconnected = false;

                                    // Each entry is split at ':' into host and port, and an entry
                                    // without a port falls back to 80: "host:9000" gives port 9000
                                    // and "host" gives port 80.
                                    String[] parts = string.split(":");
                                    String ip = "";
                                    if (parts.length > 0) {
                                        ip = (parts[0]);
                                    }
                                    int port = 80;
                                    if (parts.length > 1) {
                                        port = (Integer.valueOf(parts[1]));
                                    }
                                    //连接
                                    try {
                                        // A socket is created only when none exists; a failed
                                        // attempt below sets socket to null, so the next entry
                                        // gets a new Socket.
                                        if (null == socket) {
                                            socket = new Socket();
                                            socket.setKeepAlive(true);
                                        }
                                        // Waits up to 100,000 ms for each host before moving to
                                        // the next one.
                                        socket.connect(new InetSocketAddress(ip, port), 100000);
                                        inputStream = socket.getInputStream();
                                        outputStream = socket.getOutputStream();

                                        // Cleared so that a timeout thread started after an
                                        // earlier close() keeps running.
                                        stopRequested = false;
                                        //开始发送心跳
                                        startHeartbeat();

                                        //开始读socket
                                        startReadThread();

                                        connecting = false;
                                        if (callback != null) {
                                            callback.onSuccess(null);
                                        }
                                        // Only the first reachable host is used.
                                        break;

                                    } catch (Exception e) {
                                        // Any exception inside this try, including an I/O error
                                        // while connecting, moves on to the next host.
                                        connecting = false;
                                        socket = null;
                                    }
                                }
                            }

                            // socket is still null only when every entry was empty or failed, so
                            // onComplete is reached only when no host connected.
                            if (null == socket) {
                                connecting = false;
                                callback.onComplete(null, null);
                            }


                        }
                    });


                } else {
                    connecting = false;
                    callback.onComplete(null, null);
                }

            }

            @Override
            public void onComplete(List<String> result, String exception) {
                connecting = false;
                callback.onComplete(null, exception);
            }
        });

    }


    /**
     * Sends an order request (type 12001). A 12002 reply arrives as onSuccess with a TradeResult,
     * while a null order or a timeout arrives as onComplete. An order without an ID first gets a
     * generated UUID, and that ID goes into the packet.
     */
    public void placeOrder(ShortTradeBean shortTrade, final CompletionCallback<TradeResult> callback) {
        if (shortTrade == null) {
            if (callback != null) {
                callback.onComplete(null, "检测交易数据");
            }
            return;
        }
        if (EmptyUtil.isEmpty(shortTrade.getOrderID())) {
            shortTrade.setOrderID(AppUtils.generateUuid());
        }
        long seq = nextSeq();
        byte[] out = PacketCipher.buildOrderRequest(seq, shortTrade.getUserID(), shortTrade.getOrderID(), shortTrade.getTradeType(), shortTrade.getMt4Account(),
                shortTrade.getSymbol(), shortTrade.getAction().getValue(),
                shortTrade.getAmount(), shortTrade.getInterval());

        TradeRecord tradeRecord = new TradeRecord();
        tradeRecord.setCreateTime(System.currentTimeMillis());
        tradeRecord.setSeq(seq);
        tradeRecord.setRequestType(12001);
        tradeRecord.setRequestContent(out);
        // Starting at maxRetries - 1, resendRecord raises the count to maxRetries, so when the
        // timeout thread sees this record expire it takes the failure branch instead of resending:
        // an order is sent at most once.
        tradeRecord.setRequestNumber(PacketCipher.maxRetries - 1);
        tradeRecord.setHandlerListener(callback);
        resendRecord(tradeRecord);
    }


    //解析数据包并分发
    private TradeHead parseAndPublish(final byte[] buffer, final int length) {

        // The head is returned at once so processBuffer can do its framing, while dispatch happens
        // on the io scheduler.
        final TradeHead head = PacketCipher.parseTradeHead(buffer, length);
        // The first call builds the pipeline: subscribe runs the OnSubscribe on this thread, which
        // stores the subscriber and emits the first head, and observeOn moves dispatchResponse
        // onto an io thread. Later calls only push into the stored subscriber.
        if (responseSubscriber == null || responseSubscriber.isUnsubscribed()) {

            Observable.create(new Observable.OnSubscribe<TradeHead>() {
                @Override
                public void call(Subscriber<? super TradeHead> subscriber){
                    TradeClient.this.responseSubscriber = subscriber;
                    TradeClient.this.responseSubscriber.onNext(head);
                }
            }).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<TradeHead>() {
                @Override
                public void call(TradeHead e){
                    dispatchResponse(e);
                }
            });
        } else {
            responseSubscriber.onNext(head);
        }
        return head;
    }


    /**
     * 分发解析后的消息
     */
    private void dispatchResponse(TradeHead response) {
        // Type 0 means an unparsed or partial packet, so nothing is dispatched.
        if (response.getRequestType() != 0) {
            // Holding pendingRecords while looking up, handling and removing a record keeps the
            // timeout thread from expiring or resending it midway.
            synchronized (pendingRecords) {
                // The cast makes the key box as Long, matching the map's keys.
                TradeRecord record = pendingRecords.get((long) response.getSeq());
                // A record is kept only when the reply type is its request type plus one, for
                // example request 12001 with reply 12002 or 11013 with 11014; otherwise handlers
                // receive null. Type 10000 is exempt because it only marks receipt.
                if (10000 != response.getRequestType() && (record == null || response.getRequestType() != record.getRequestType() + 1)) {
                    record = null;
                }
                switch (response.getRequestType()) {
                    case 10000://服务器已接收
                        markReceived(response);
                        break;
                    case 10002://注册商注册
                        onAgentRegisterResult(response, record);
                        break;
                    case 10004://心跳
                        onHeartbeatAck(response, record);
                        break;
                    case 11012://K线
                        onKlineResult(response, record);
                        break;
                    case 11014://账户
                        onAccountResult(response, record);
                        break;
                    // 11013 requests pair with 11014, so 11015 never matches a record and position
                    // data always goes to the listener.
                    case 11015://持仓数据
                        onPositionEvent(response, record);
                        break;
                    case 12002:
                        onOrderResult(response, record);
                        break;
                    case 13002:
                        onForexOrderResult(response, record);
                        break;
                    case 13006:
                        onForexCloseResult(response, record);
                        break;
                    case 14001:
                        onConnectionEvent(response);
                        break;
                    default:
                        break;
                }
                //已收到对应结果，移出待处理队列
                if (10000 != response.getRequestType() && null != record && response.getRequestType() == record.getRequestType() + 1) {
                    pendingRecords.remove((long) response.getSeq());
                }
                //需要回送消息
                if (response.getRequestType() % 2 == 0 && 10000 != response.getRequestType()) {
                    byte[] responseResult = PacketCipher.buildAckRequest(response);
                    sendBytes(responseResult);
                }
            }
        }
    }


    /**
     * 解析注册结果
     */
    private void onAgentRegisterResult(TradeHead response, TradeRecord record) {
        // Code 0 goes to onSuccess and any other code to onComplete, which in registerAgent's
        // wrapper removes the agent.
        int resultCode = response.getResultCode();
        if (0 == resultCode) {
            Logger.info("经纪商注册成功");
        } else {
            Logger.info("经纪商注册失败==" + resultCode);
        }
        //回调
        if (null != record && null != record.getHandlerListener()) {
            if (0 == resultCode) {
                record.getHandlerListener().onSuccess(resultCode);
            } else {
                record.getHandlerListener().onComplete(resultCode, "");
            }
        }
    }

    /**
     * 加入待回执队列
     */
    private void enqueueRecord(TradeRecord s) {

        // A timeout thread is started if none exists or the last one has ended, for example after
        // ten idle minutes.
        pendingRecords.put(s.getSeq(), s);
        if (thread == null || !thread.isAlive()) {
            startTimeoutThread();
        }
    }

    /**
     * 开始读socket
     */
    private void startReadThread() {
        //开始读取
        new Thread(new Runnable() {
            @Override
            public void run(){
                // Gives this thread a Looper for code reached from it that needs one; it is quit
                // when the loop ends.
                Looper.prepare();
                // Polls instead of blocking: the bytes reported by available() are read every 100
                // ms, and any exception sets disconnected and ends the loop.
                while (!disconnected) {
                    try {
                        //读取
                        int length = inputStream.available();
                        if (length > 0) {
                            // The new bytes are appended to surplusBuffer and passed with the
                            // combined length; 6 leftover bytes plus 40 new bytes give a 46-byte
                            // buffer.
                            byte[] readBuffer = new byte[length];
                            inputStream.read(readBuffer);
                            //拼接
                            processBuffer(PacketCodec.concatBytes(new byte[][]{surplusBuffer, readBuffer}), length + surplusBuffer.length);

                        }
                        // The 100 ms pause between polls bounds how long received data can wait
                        // before it is read.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        // Setting the flag also makes isSocketConnected() and isOpening() report
                        // the link as down.
                        disconnected = true;
                        Logger.info(e.getMessage());
                        e.printStackTrace();
                    }
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * 开始交易心跳
     */
    private void startHeartbeat() {

        // The guard keeps a later call, such as the one after a successful registration, from
        // stacking a second interval. The first heartbeat goes out 30 s after subscribing.
        if (null == heartbeatSubscription || heartbeatSubscription.isUnsubscribed()) {

            Logger.info("启动Trade 心跳线程");
            heartbeatSubscription = Observable.interval(30, TimeUnit.SECONDS).subscribe(new Action1<Long>() {

                @Override
                public void call(Long observer){

                    // A null completion marks an automatic heartbeat, whose exhausted retries make
                    // the timeout thread end the connection through onHeartbeatTimeout.
                    sendHeartbeat(null);
                }
            });
        }
    }

    /**
     * Flags a record the server has acknowledged (type 10000); the timeout thread skips flagged
     * records, so they wait for their reply without being resent or failed.
     */
    private void markReceived(TradeHead response) {
        if (null != response) {
            synchronized (pendingRecords) {
                if (pendingRecords.containsKey((long) response.getSeq())) {
                    pendingRecords.get((long) response.getSeq()).setReceData(true);
                }
            }
        }
    }

    /**
     * 处理下单结果
     */
    private void onOrderResult(TradeHead response, TradeRecord record) {

        // The callback always gets onSuccess and the TradeResult carries the outcome: code 0 gives
        // status 0, and any other code gives status 1 with the code as description, so code 7
        // gives status 1 and "7". The id comes from the result's string form.
        Logger.info("下单结果：" + response.getResultCode());
        TradeResult result = new TradeResult();
        if (null != response.getResult()) {
            result.setId(Long.valueOf(response.getResult() + ""));
        }
        if (response.getResultCode() == 0) {
            result.setStatus(response.getResultCode());
        } else {
            result.setStatus(1);
            result.setDescription(response.getResultCode() + "");
        }
        //回调
        if (null != record && null != record.getHandlerListener()) {
            record.getHandlerListener().onSuccess(result);
        }
    }

    /**
     * 发送心跳包
     */

    public void sendHeartbeat(final CompletionCallback<Integer> completion) {
        // Sends a 10003 heartbeat. Its 10004 reply calls completion.onSuccess(0); exhausted
        // retries call completion.onComplete(1, null) or, with no completion,
        // onHeartbeatTimeout(99).
        TradeRecord tradeRecord = new TradeRecord();
        Logger.info("Trade TCP 发送心跳");
        long l = nextSeq();//获取消息序列号
        byte[] content = PacketCipher.buildHeartbeat(l);
        tradeRecord.setCreateTime(System.currentTimeMillis());
        tradeRecord.setHandlerListener(completion);
        tradeRecord.setRequestType(10003);
        tradeRecord.setRequestContent(content);
        tradeRecord.setSeq(l);
        resendRecord(tradeRecord);
    }

    /**
     * The post-increment under seqLock gives concurrent callers distinct values: 1, 2, 3 after
     * construction, and from 0 after close().
     */
    private long nextSeq() {
        synchronized (seqLock) {
            return seqCounter++;
        }
    }

    /**
     * Requests account data as type 11013; it differs from queryPositions only in the first
     * argument of buildSymbolRequest (0 here, 1 there). A 11014 reply goes to onAccountResult, and
     * an expired request is resent while its count is below maxRetries.
     */
    public void queryAccount(final String mt4Account, final CompletionCallback<Integer> completion) {
        long l = nextSeq();
        //发送订阅消息11013
        byte[] bytes = PacketCipher.buildSymbolRequest(0, mt4Account, l);
        //构造record
        final TradeRecord record = new TradeRecord();
        record.setCreateTime(System.currentTimeMillis());
        record.setSeq(l);
        record.setRequestType(11013);
        record.setRequestContent(bytes);
        record.setHandlerListener(completion);
        resendRecord(record);
    }

    /**
     * Substitutes a listener that ignores events when none was set, so callers never need a null
     * check.
     */
    public TradeManager.TradeEventListener getListener() {

        if (listener == null) {

            listener = new TradeManager.TradeEventListener() {
                @Override
                public void onEvent(TradeClient client, int code, int eventType, Object data) {
                }
            };
        }

        return listener;
    }

    /**
     * Tears the connection down: stops the read loop, closes the socket, cancels the heartbeat and
     * drops every pending record without calling its callback. The listener gets code 99 with
     * event type 0 unless destroy() has run. stopRequested is left unchanged, so the timeout
     * thread idles out on its own.
     */
    public void failWithError(int error) {
        Logger.info("出错");
        disconnected = true;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (heartbeatSubscription != null) {

            heartbeatSubscription.unsubscribe();
        }
        heartbeatSubscription = null;
        disconnected = true;
        pendingRecords.clear();
        if (!closed) {

            getListener().onEvent(this,99, 0, null);
        }
    }


    /**
     * Serves both first sends and retries. It refreshes createTime so expiry is measured from this
     * send, adds one to the send count, and enqueues before writing so a reply that arrives right
     * after the write finds its record.
     */
    private void resendRecord(TradeRecord tradeRecord) {
        tradeRecord.setCreateTime(System.currentTimeMillis());
        tradeRecord.setRequestNumber(tradeRecord.getRequestNumber() + 1);
        enqueueRecord(tradeRecord);
        sendBytes(tradeRecord.getRequestContent());
    }

    /**
     * A write failure tears the connection down through failWithError(99), which also clears the
     * record just queued.
     */
    private void sendBytes(byte[] bytes) {
        try {

            outputStream.write(bytes);
            outputStream.flush();

        } catch (Exception e) {
            Logger.info("Trade socket============error :" + e.getMessage());
            Logger.info("写入数据失败");
            failWithError(99);//写入数据失败，失败回调
        }
    }


    /**
     * 处理socket下行消息
     */
    private void processBuffer(final byte[] buffer, final int length) {
        //解析字节
        TradeHead response = parseAndPublish(buffer, length);
        //表示没有正确的解析
        if (response.getRequestType() == 0) {

            // Type 0 means no complete packet could be parsed, so the bytes returned as surplus
            // are kept for the next read.
            surplusBuffer = response.getSurplusBuffer();
        } else {
            // A complete packet may be followed by more data. The rest is parsed again until
            // nothing is left or only a partial packet remains, and that partial packet ends up in
            // surplusBuffer.
            if (null != response.getSurplusBuffer() && response.getSurplusBuffer().length > 0) {
                processBuffer(response.getSurplusBuffer(), response.getSurplusBuffer().length);
            } else {
                surplusBuffer = new byte[0];
            }
        }
    }

    /**
     * Loops: scans pendingRecords for expired entries, handles them, then waits. Entries marked
     * received by a 10000 reply are never expired. The thread ends when close() sets stopRequested
     * or after more than ten minutes with nothing pending.
     */
    private void startTimeoutThread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run(){
                Looper.prepare();
                //循环检测发送的包是否超时
                while (!stopRequested) {
                    boolean isIdle = false;
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Expired entries are gathered under the lock and handled afterwards, so
                        // callbacks and resends run without holding pendingRecords.
                        ConcurrentHashMap<Long, TradeRecord> removed = new ConcurrentHashMap<Long, TradeRecord>();
                        synchronized (pendingRecords) {
                            for (Map.Entry<Long, TradeRecord> entry : pendingRecords.entrySet()) {
                                TradeRecord record = entry.getValue();
                                if (!record.isReceData()) {
                                    // A record expires once more than PacketCipher.timeoutMillis
                                    // has passed since createTime, which resendRecord refreshes on
                                    // every send.
                                    if ((currentTimeMillis - record.getCreateTime()) > PacketCipher.timeoutMillis) {
                                        removed.put(entry.getKey(), record);
                                    }
                                }
                            }
                        }
                        for (Map.Entry<Long, TradeRecord> entry : removed.entrySet()) {

                            TradeRecord tradeRecord = entry.getValue();
                            // The entry is removed before handling; a resend puts it back under
                            // the same seq.
                            pendingRecords.remove(entry.getKey());
                            //注册超时，回调失败
                            if (tradeRecord.getRequestType() == 10001) {

                                // A registration timeout reports failure at once without a resend;
                                // registerAgent's wrapper then removes the agent.
                                tradeRecord.getHandlerListener().onComplete(0, null);

                            } else {
                                // Records still below maxRetries are resent if their type is
                                // listed. 13001 is not listed, but placeForexOrder starts at
                                // maxRetries - 1, so its count reaches maxRetries on the first
                                // send and it never arrives here.
                                if (tradeRecord.getRequestNumber() < PacketCipher.maxRetries) {
                                    switch (tradeRecord.getRequestType()) {
                                        case 10001://注册没有结果，重新注册
                                        case 10003://心跳没有结果，重新发心跳
                                        case 11011://K线没有结果，重新发送请求
                                        case 11013://账户没有结果，重新去获取
                                        case 12001://订单没有结果，重新发送
                                        case 13005://订单平仓没有结果，重新发送
                                            resendRecord(tradeRecord);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    //超过重试次数，认为发送失败
                                    switch (tradeRecord.getRequestType()) {
                                        case 10001:
                                            Logger.info("经纪商注册超时");
                                            if (null != tradeRecord && null != tradeRecord.getHandlerListener()) {
                                                tradeRecord.getHandlerListener().onComplete(1, null);
                                            }
                                            break;
                                        // A heartbeat with a completion only reports failure; an
                                        // automatic one without a completion ends the connection.
                                        case 10003:
                                            if (null != tradeRecord && null != tradeRecord.getHandlerListener()) {
                                                tradeRecord.getHandlerListener().onComplete(1, null);
                                            } else {
                                                //停止发心跳
                                                onHeartbeatTimeout(99);
                                            }
                                            break;
                                        case 11011:
                                            //K线请求超时
                                            if (null != tradeRecord && null != tradeRecord.getHandlerListener()) {
                                                tradeRecord.getHandlerListener().onComplete(null, null);
                                            }
                                            break;
                                        case 11013:
                                            //账户请求超时
                                            if (null != tradeRecord && null != tradeRecord.getHandlerListener()) {
                                                tradeRecord.getHandlerListener().onComplete(null, null);
                                            }
                                            break;
                                        case 12001:
                                            //订单超时
                                            if (null != tradeRecord && null != tradeRecord.getHandlerListener()) {
                                                tradeRecord.getHandlerListener().onComplete(null, null);
                                            }
                                            break;
                                        case 13001:
                                            //下单
                                            if (null != tradeRecord && null != tradeRecord.getHandlerListener()) {
                                                tradeRecord.getHandlerListener().onComplete(null, "交易超时");
                                            }
                                            break;
                                        case 13005:
                                            //平仓超时
                                            Logger.info("平仓超时回调");
                                            if (null != tradeRecord && null != tradeRecord.getHandlerListener()) {
                                                tradeRecord.getHandlerListener().onComplete(null, "交易超时");
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        // The 500 ms pause sets how often records are scanned, so expiry can be
                        // noticed up to about that much after timeoutMillis.
                        Thread.sleep(500);

                        // The inner loop waits while nothing is pending. Each empty check waits
                        // one second on this Runnable's monitor and adds 1000 to idleMillis. It
                        // leaves as soon as a record appears, going back to scanning, or once
                        // idleMillis passes 600,000, after 601 empty checks, which ends the
                        // thread.
                        idleMillis = 0;
                        while (!stopRequested) {
                            int sleep = 0;
                            int thread = 0;
                            synchronized (pendingRecords) {
                                if (pendingRecords.isEmpty()) {
                                    thread = 1;
                                    sleep = 1000;
                                    idleMillis += sleep;
                                }
                            }
                            if (thread > 0) {
                                synchronized (this) {
                                    wait(sleep);
                                }
                            }
                            Map map = pendingRecords;
                            synchronized (map) {
                                if (!pendingRecords.isEmpty()) {
                                    isIdle = false;
                                    break;
                                }
                                if (idleMillis > 6 * 100 * 1000) {
                                    isIdle = true;
                                    break;
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt skips the rest of this pass; the outer loop goes on unless
                        // stopRequested is set.
                        Logger.info(e.getMessage());
                    }
                    if (isIdle) {
                        break;
                    }
                }
                //超时线程结束
                Logger.info("time out 线程结束");
                Thread.currentThread().interrupt();
                // Clearing the field lets enqueueRecord start a new timeout thread for the next
                // request.
                thread = null;
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        thread.start();
    }

    /**
     * Stops both threads' loops, closes the streams and socket, drops pending records without
     * callbacks and cancels the heartbeat. Unlike failWithError it does not notify the listener,
     * and unlike destroy() it leaves closed false.
     */
    public void close() {
        connecting = false;
        disconnected = true;//断开连接
        stopRequested = true;//关闭重发包线程


        if (null != socket) {
            try {
                outputStream.close();
                inputStream.close();
                if (null != socket) {
                    socket.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            socket = null;
        }
        // After this reset the next nextSeq() returns 0.
        seqCounter = 0;
        pendingRecords.clear();

        if (heartbeatSubscription != null) {

            heartbeatSubscription.unsubscribe();
        }
        heartbeatSubscription = null;
        thread = null;
    }

    /**
     * 经纪类注册
     * @param agent    用户
     * @param callback 事件
     */
    public void registerAgent(final TradeAgent agent, final CompletionCallback<Integer> callback) {


        // The wrapper adds the side effects of registration: success starts the heartbeat and
        // reports 0 through onSuccess, and failure, including a timeout, removes the agent and
        // reports onComplete(0, ""). Both paths pass 0, so only the method called tells the
        // outcome.
        CompletionCallback<Integer> completion = new CompletionCallback<Integer>() {
            @Override
            public void onSuccess(Integer result){
                startHeartbeat();
                if (callback != null) {
                    callback.onSuccess(0);//注册成功
                }
            }

            @Override
            public void onComplete(Integer result, String exception){

                if (EmptyUtil.isNotEmpty(agents)) {
                    agents.remove(agent);
                }

                if (null != callback) {
                    callback.onComplete(0, "");//注册失败
                }
            }
        };

        // A null agent fails through the wrapper before anything is sent.
        if (null == agent) {
            completion.onComplete(0, "");
            return;
        }

        // Agents are compared with equalsAgent, so registering again sends a new request but adds
        // no second entry.
        boolean exist = false;
        if (EmptyUtil.isNotEmpty(agents)) {

            for (TradeAgent agent1 : agents) {
                if (agent1.equalsAgent(agent)) {
                    exist = true;
                }
            }
        }
        if (!exist) {
            agents.add(agent);//添加代理
        }
        Logger.info("经纪商注册");

        TradeRecord record = new TradeRecord();
        long l = nextSeq();//获取消息序列号
        byte[] body = PacketCipher.buildLoginRequest(l, agent.getAgentType(), agent.getMt4Account(), agent.getMt4Pwd());

        record.setCreateTime(System.currentTimeMillis());
        record.setHandlerListener(completion);
        record.setRequestType(10001);
        // resendRecord raises the count to 1 before the first send.
        record.setRequestNumber(0);
        record.setRequestContent(body);
        record.setSeq(l);

        resendRecord(record);

    }

    /**
     * True while an attempt younger than 120 s is running or while the socket is up;
     * registerAgentWhenReady uses it to decide whether to open first.
     */
    public boolean isOpening() {
        long time = System.currentTimeMillis();
        //是否正在连接服务器
        return (connecting && time - connectStartTime < 120 * 1000) ||
                (!disconnected && socket != null && socket.isConnected());
    }

    /**
     * Reports false once disconnected is set, even if the Socket object still says it is
     * connected.
     */
    public boolean isSocketConnected() {
        return !disconnected && socket != null && socket.isConnected();
    }


    /**
     * 处理K线请求
     */
    private void onKlineResult(TradeHead response, TradeRecord record) {
        // Code 0 hands response.getResult() to onSuccess, and any other code goes to onComplete
        // with the code as text. Without a matching 11011 record nothing is reported.
        Logger.info("K线回执");
        if (null != response && null != record) {

            if (0 == response.getResultCode() && null != record.getHandlerListener()) {
                record.getHandlerListener().onSuccess(response.getResult());

            } else if (0 != response.getResultCode() && null != record.getHandlerListener()) {
                record.getHandlerListener().onComplete(null, response.getResultCode() + "");
            }
        }
    }

    /**
     * 订阅持仓数据的回调
     */
    private void onPositionEvent(TradeHead response, TradeRecord record) {
        // Position pushes reach the listener as code 1 and event type 11015, with the parsed
        // result as data; record is not used.
        if (null != response && null != getListener()) {
            getListener().onEvent(this,1, 11015, response.getResult());
        }

    }

    /**
     * 账户内数据监听
     */
    private void onAccountResult(TradeHead response, TradeRecord record) {
        // Handles replies to 11013 requests with the same code rules as onKlineResult.
        if (null != response && null != record) {
            if (0 == response.getResultCode() && null != record.getHandlerListener()) {
                record.getHandlerListener().onSuccess(response.getResult());

            } else if (0 != response.getResultCode() && null != record.getHandlerListener()) {
                record.getHandlerListener().onComplete(null, response.getResultCode() + "");
            }
        }
    }

    /**
     * 处理心跳包结果
     */
    private void onHeartbeatAck(TradeHead response, TradeRecord record) {
        // Automatic heartbeats have no completion, so their ack only logs; dispatchResponse
        // removes the record either way.
        Logger.info("Trade 心跳包成功");
        if (null != record && null != record.getHandlerListener()) {
            //回调成功
            record.getHandlerListener().onSuccess(0);
        }
    }

    /**
     * socket连接回调
     */
    private void onConnectionEvent(TradeHead response) {
        // Forwarded to the listener as code 2 and event type 14001.
        if (null != response && null != getListener()) {
            getListener().onEvent(this,2, 14001, response.getResult());
        }
    }

    /**
     * 外汇下单请求
     */

    public void placeForexOrder(FxTrade fx, final CompletionCallback<TradeResult> completion) {
        // Sends a 13001 forex order. A 13002 reply arrives as a TradeResult through onSuccess; a
        // null trade or a timeout arrives as onComplete with a message.
        if (fx == null) {
            if (completion != null) {
                completion.onComplete(null, "检查交易数据");
            }
            return;
        }
        long l = nextSeq();
        byte[] bytes = PacketCipher.buildFxTradeRequest(fx, l);
        TradeRecord tradeRecord = new TradeRecord();
        tradeRecord.setCreateTime(System.currentTimeMillis());
        tradeRecord.setSeq(l);
        tradeRecord.setRequestType(13001);
        tradeRecord.setRequestContent(bytes);
        tradeRecord.setHandlerListener(completion);
        // As in placeOrder, starting at maxRetries - 1 means the order is sent once and fails on
        // its first timeout.
        final int i = PacketCipher.maxRetries - 1;
        tradeRecord.setRequestNumber(i);

        resendRecord(tradeRecord);
    }

    /**
     * 处理外汇下单请求
     */
    private void onForexOrderResult(final TradeHead response, final TradeRecord record) {

        // Builds the TradeResult with the same rules as onOrderResult.
        if (null != response) {
            Logger.info("外汇下单结果：" + response.getResultCode());
            TradeResult result = new TradeResult();
            if (null != response.getResult()) {
                result.setId(Long.valueOf(response.getResult() + ""));
            }
            if (response.getResultCode() == 0) {
                result.setStatus(response.getResultCode());
            } else {
                result.setStatus(1);
                result.setDescription(response.getResultCode() + "");
            }
            //回调
            if (null != record && null != record.getHandlerListener()) {
                record.getHandlerListener().onSuccess(result);
            }
        }

    }

    /**
     * 处理外汇平仓请求
     */
    private void onForexCloseResult(TradeHead response, final TradeRecord record) {
        if (null != response) {
            Logger.info("外汇平仓结果：" + response.getResultCode());
            if (null != record && null != record.getHandlerListener()) {
                // The raw result code goes to onSuccess, so a non-zero code still arrives as
                // success and callers must check it.
                final int code = response.getResultCode();
                record.getHandlerListener().onSuccess(code);
            }
        }
    }

    /**
     * 外汇平仓
     */
    public void closeForexPosition(FxTrade fx, final CompletionCallback<Integer> completion) {
        // Sends a 13005 close request, paired with a 13006 reply. Like orders it is sent only
        // once, and a timeout reports onComplete with a message.
        if (fx == null) {
            if (completion != null) {
                completion.onComplete(null, "检查交易数据");
            }
            return;
        }
        Logger.info("发送平仓数据");

        long l = nextSeq();

        byte[] bytes = PacketCipher.buildCloseRequest(fx, l);
        TradeRecord tradeRecord = new TradeRecord();
        tradeRecord.setCreateTime(System.currentTimeMillis());
        tradeRecord.setSeq(l);
        tradeRecord.setRequestType(13005);
        tradeRecord.setRequestContent(bytes);
        final int i = PacketCipher.maxRetries - 1;
        tradeRecord.setRequestNumber(i);
        tradeRecord.setHandlerListener(completion);

        resendRecord(tradeRecord);

    }

    /**
     * 查询K线
     */
    public void queryKLine(KLine query, final CompletionCallback<KLine> completion) {
        // Sends a 11011 request whose 11012 reply goes to onKlineResult; unlike orders, an expired
        // query is resent while its count is below maxRetries.
        long l = nextSeq();
        byte[] bytes = PacketCipher.buildKLineRequest(l, query);
        TradeRecord tradeRecord = new TradeRecord();
        tradeRecord.setCreateTime(System.currentTimeMillis());
        tradeRecord.setSeq(l);
        tradeRecord.setRequestType(11011);
        tradeRecord.setRequestContent(bytes);
        tradeRecord.setHandlerListener(completion);
        Logger.info("发送K线查询数据" + l);

        resendRecord(tradeRecord);
    }

    /**
     * 连接可用时注册经纪商,
     * 否则先建立连接再注册
     */
    public void registerAgentWhenReady(final TradeAgent agent, final CompletionCallback<Integer> completion) {
        // With no live or pending connection, open runs first and registration follows only on
        // success; an open failure passes its code to completion. While an attempt younger than
        // 120 s is running, isOpening() is true and registration is sent at once.
        if (isOpening()) {
            registerAgent(agent, completion);
        } else {
            open(new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer result){
                    registerAgent(agent, completion);
                }

                @Override
                public void onComplete(Integer result, String exception){
                    if (null != completion) {
                        completion.onComplete(result, exception);
                    }
                }
            });
        }
    }

    public void destroy() {
        // Setting closed before close() keeps later failures from reaching the listener until
        // open() clears it again.
        closed = true;
        close();
        // Once this subscriber is unsubscribed, the next parsed packet builds a new pipeline.
        if (null != responseSubscriber) {
            responseSubscriber.unsubscribe();
        }
    }

    public boolean isDestroyed() {
        return closed;
    }

    /**
     * Uses the same 11013 request type as queryAccount, with 1 as the first argument. Position
     * data comes back as 11015 pushes to the listener, while completion is called only by a 11014
     * reply or an exhausted retry.
     */
    public void queryPositions(String account, final CompletionCallback<Integer> completion) {
        long l = nextSeq();
        //发送订阅消息
        byte[] bytes = PacketCipher.buildSymbolRequest(1, account, l);
        //构造record
        final TradeRecord record = new TradeRecord();
        record.setCreateTime(System.currentTimeMillis());
        record.setSeq(l);
        record.setRequestType(11013);
        record.setRequestContent(bytes);
        record.setHandlerListener(completion);
        resendRecord(record);
    }
}
