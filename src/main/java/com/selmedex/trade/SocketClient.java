/*
 * Keeps one TCP session with a trade server: it connects to an address list fetched from an API,
 * registers the user, then sends chat, join and leave requests and heartbeats while reading and
 * dispatching incoming packets. Each outgoing request gets a transaction id (tid) and an IMRecord
 * in pendingRequests; a reply with that tid clears it, and a timeout thread resends or fails
 * records older than PacketCodec.timeoutMillis. A read thread polls the input stream, prepends
 * leftover bytes and hands them to dispatchPacket, which decodes a header and routes it by type to
 * handlers that mostly forward to the StatusListener. login must run first, since it opens the
 * socket through connectServer and then registers; close and destroy tear the session down.
 */
package com.selmedex.trade;

import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;

import rx.Observable;
import rx.Subscriber;

import com.selmedex.api2.TradeSymbolApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.IMClsResult;
import com.selmedex.entity.IMHead;
import com.selmedex.entity.IMRecord;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.Logger;
import com.cynovia.App;
import rx.functions.Action1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain fields here are shared by the caller's thread, the read thread, the heartbeat thread and
 * the timeout thread; pendingRequests is the only concurrent collection.
 */
public class SocketClient implements Serializable {

    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * trackRequest starts a new timeout thread when this is null or dead, and the thread nulls it
     * itself when it ends.
     */
    private Thread timeoutThread;
    /**
     * Non-null means a heartbeat thread was started; startKeepAliveThread starts no second one
     * until close or the thread's own exit nulls it.
     */
    private Thread keepAliveThread;

    private boolean connecting = false; // 标记是否正在连接（防止重复连接）
    /**
     * login and isSessionActive treat a connect as still in progress for 120000 ms after this
     * value.
     */
    private long connectStartTime = 0L;  // 记录启动连接的时间（ms）
    /**
     * While true, onConnectionError raises no event 99; destroy sets it and login clears it.
     */
    private boolean manualClose = false; // 标记是否为手动关闭
    private StatusListener statusListener;
    /**
     * Keyed by socketType as a decimal string, such as "0" or "1", each holding the class IDs that
     * handleRoomAck has confirmed as joined.
     */
    private Map<String, List<String>> joinedClasses = new HashMap<>();

    /**
     * Maps tid to its request record; a record stays here until its reply is dispatched, it times
     * out, login drops it (registrations only) or close clears the map.
     */
    private ConcurrentHashMap<Integer, IMRecord> pendingRequests = new ConcurrentHashMap<>();
    /**
     * These are the bytes of a packet not yet complete; the read thread puts them in front of the
     * next chunk it reads.
     */
    private byte[] remainBuffer = new byte[0];//保留粘包数据
    /**
     * When true, the read loop stops and isConnected reports false; registration and send
     * failures, I/O errors and close all set it.
     */
    private boolean hasError = false;

    /**
     * Most sends take a new tid from here; a chat retry reuses the tid stored in its record. close
     * resets it to 0.
     */
    private int tidCounter = 0;
    /**
     * Ends the heartbeat and timeout loops; only close sets it and a successful connect clears it.
     */
    private boolean closed = false;

    private UserInfo userInfo;
    /**
     * Milliseconds the timeout thread has spent with no pending request, checked against its
     * ten-minute exit limit.
     */
    private int idleTime;

    // TCP 数据接收分发 start
    private void onBytesReceived(byte[] data, int totalLength) {
        // Each call decodes one packet. A head of type 0 is treated as incomplete and its surplus
        // is kept for the next read; any other type is handled at once, and its leftover bytes are
        // parsed by a nested call.
        IMHead resolve = dispatchPacket(data, totalLength);
        //继续往后解析,如果继续解析失败并且没解析完,会按照正常逻辑再次回调onBytesReceived
        if (resolve.getType() == 0) {
            //保存余数据
            remainBuffer = resolve.getSurplusBuffer();
        } else {
            // Recursion handles several packets in one read: a chunk holding three whole packets
            // gives three nested calls, and the last one clears remainBuffer.
            if (resolve.getSurplusBuffer() != null && resolve.getSurplusBuffer().length > 0) {
                onBytesReceived(resolve.getSurplusBuffer(), resolve.getSurplusBuffer().length);
            } else {
                remainBuffer = new byte[0];
            }
        }
    }

    /**
     * Returns null when no header can be decoded, and returns a type-0 head without dispatching
     * it; for any other type it runs the matching handler, may send an ack, and drops the pending
     * record.
     */
    private IMHead dispatchPacket(byte[] buffer, int totalLength) {
        IMHead head = PacketCodec.decodeHead(buffer, totalLength);
        if (head == null) {
            return null;
        }

        if (head.getType() != 0) {
            switch (head.getType()) {
                case 257:
                    handleRegisterAck(head);
                    break;
                case 513:
                    handleHeartbeatAck(head);
                    break;
                case 768:
                    // The content buffer is passed on, but the handler ignores it and only reports
                    // error 102.
                    handleInvalidPacket(head.getContentBuffer(), head.getContentBuffer().length, head);
                    break;
                case 1537:
                // Both types share one handler, which uses the type to tell a join reply (1537)
                // from a leave reply.
                case 1793:
                    handleRoomAck(head);
                    break;
                case 2048:
                    handleSendResult(head);
                    break;
                case 2049:
                    handleSendAck(head);
                    break;
                case 2304:
                    handleMessageEvent(head);
                    break;
                case 2560:
                    handleEnterEvent(head);
                    break;
                case 2816:
                    handleStatusEvent(head);
                    break;
                case 3072:
                    handleNoticeEvent(head);
                    break;
                case 3329:
                    handleCallbackResult(head);
                    break;
                case 3584:
                    handleKickEvent(head);
                    break;
                case 3840:
                    handleCloseEvent(head);
                    break;
                case 5120:
                    handleAlertEvent(head);
                    break;
                default:
                    break;
            }

            // 自动响应（类型为偶数的需要被响应）
            if (head.getType() % 2 == 0) {
                // An even type gets its head encoded back as a reply: 2304 is echoed, while 2049
                // and 257 are not.
                byte[] ack = PacketCodec.encodeMessage(head);
                writeToSocket(ack);
            }
            // 移除等待记录
            pendingRequests.remove(head.getTid());
            // The handlers above run before this tid's record is removed, so they can still look
            // it up; onBytesReceived reads the surplus bytes from the returned head.
            return head;
        }
        return head;
    }

    /**
     * Ends the connecting phase whatever the result. On success it clears hasError and calls
     * onSuccess; on failure it calls the callback's onComplete and sets hasError, which stops the
     * read loop, or, with no callback, reports error 101.
     */
    private void handleRegisterAck(IMHead head) {
        connecting = false;  // 连接流程结束
        // The record is still present, because dispatchPacket removes it only after this handler
        // returns.
        IMRecord rec = pendingRequests.get(head.getTid());
        int resultCode = head.getResultCode();
        Logger.info("注册结果" + resultCode);
        if (resultCode == 0) {
            hasError = false;
            if (rec != null && rec.getHandlerListener() != null) {
                rec.getHandlerListener().onSuccess(resultCode);
            }
        } else {
            if (rec != null && rec.getHandlerListener() != null) {
                hasError = true;
                rec.getHandlerListener().onComplete(resultCode, null);
            } else {
                onConnectionError(101);
            }
        }
    }

    /**
     * A non-zero heartbeat result counts as a broken link and is reported as error 100; a null
     * head is ignored.
     */
    private void handleHeartbeatAck(IMHead head) {
        if (head != null) {
            int code = head.getResultCode();
            Logger.info("心跳包code=" + code);
            if (code != 0) {
                onConnectionError(100);
            } else {
                Logger.info("TCP 心跳成功");
            }
        }
    }

    /**
     * A record with no listener is still acknowledged silently; a failed result sets hasError, and
     * that ends the read loop.
     */
    private void handleSendAck(IMHead head) {
        if (head != null) {
            int resultCode = head.getResultCode();
            if (pendingRequests.containsKey(head.getTid())) {
                IMRecord imSendRecord = pendingRequests.get(head.getTid());
                if (imSendRecord.getHandlerListener() != null) {
                    if (resultCode == 0) {
                        imSendRecord.getHandlerListener().onSuccess(0);
                    } else {
                        hasError = true;
                        imSendRecord.getHandlerListener().onComplete(resultCode, null);
                    }
                }
            }
            Logger.info("消息发送回执" + resultCode);
        }
    }

    /**
     * Message type 0 is raised as event 9 and any other as event 1; the status slot gets the
     * current tidCounter, not the packet's tid.
     */
    private void handleSendResult(IMHead head) {
        if (head != null && head.getResult() != null) {
            IMClsResult result = (IMClsResult) head.getResult();
            if (result.getMessageType() == 0) {
                getStatusListener().onEvent(this, 9, result.getMessageType(), result.getMessage(), tidCounter);
            } else {
                getStatusListener().onEvent(this, 1, result.getMessageType(), result.getMessage(), tidCounter);
            }
        }
    }

    /**
     * The arguments are unused, and any packet of this type becomes error 102 via
     * onConnectionError.
     */
    private void handleInvalidPacket(byte[] contentBuffer, int totalLength, IMHead head) {
        onConnectionError(102);
    }

    /**
     * Raised as event 3, with the packet type in the msgType slot rather than the result's message
     * type.
     */
    private void handleStatusEvent(IMHead head) {
        if (head != null && head.getResult() != null) {
            IMClsResult result = (IMClsResult) head.getResult();
            getStatusListener().onEvent(this, 3, head.getType(), result.getMessage(), head.getTid());
        }

    }

    /**
     * Raised as event 6 with the result's message type and the packet tid.
     */
    private void handleEnterEvent(IMHead head) {
        if (head != null && head.getResult() != null) {
            IMClsResult result = (IMClsResult) head.getResult();
            getStatusListener().onEvent(this, 6, result.getMessageType(), result.getMessage(), head.getTid());
        }
    }

    /**
     * Raised as event 2; like handleSendResult it passes tidCounter in the status slot.
     */
    private void handleMessageEvent(IMHead head) {
        if (head != null && head.getResult() != null) {
            IMClsResult result = (IMClsResult) head.getResult();
            getStatusListener().onEvent(this, 2, result.getMessageType(), result.getMessage(), tidCounter);
        }
    }

    /**
     * Raised as event 7 with the packet type in the msgType slot.
     */
    private void handleNoticeEvent(IMHead head) {
        if (head != null && head.getResult() != null) {
            IMClsResult result = (IMClsResult) head.getResult();
            getStatusListener().onEvent(this, 7, head.getType(), result.getMessage(), head.getTid());
        }
    }

    /**
     * Raised as event 10, built the same way as the notice event.
     */
    private void handleAlertEvent(IMHead head) {
        if (head != null && head.getResult() != null) {
            IMClsResult result = (IMClsResult) head.getResult();
            getStatusListener().onEvent(this, 10, head.getType(), result.getMessage(), head.getTid());
        }
    }

    /**
     * Raised as event 8 with the result's message type.
     */
    private void handleKickEvent(IMHead head) {
        if (head != null && head.getResult() != null) {
            IMClsResult result = (IMClsResult) head.getResult();
            getStatusListener().onEvent(this, 8, result.getMessageType(), result.getMessage(), head.getTid());
        }
    }

    /**
     * Uses event 9, the same code handleSendResult uses for message type 0.
     */
    private void handleCloseEvent(IMHead head) {
        if (head != null && head.getResult() != null) {
            IMClsResult result = (IMClsResult) head.getResult();
            getStatusListener().onEvent(this, 9, result.getMessageType(), result.getMessage(), head.getTid());
        }
    }

    /**
     * Calls onSuccess with the result code whatever its value, so a listener must check the code
     * itself.
     */
    private void handleCallbackResult(IMHead head) {
        IMRecord rec = pendingRequests.get(head.getTid());
        if (rec != null) {
            rec.getHandlerListener().onSuccess(head.getResultCode());
        }
    }

    /**
     * On success, a 1537 reply adds the class ID to the room list for the record's socketType, and
     * any other type removes it. Then the record's listener gets onSuccess or onComplete, and with
     * no listener a failure goes to the status listener.
     */
    private void handleRoomAck(IMHead head) {
        int resultCode = head.getResultCode();
        IMRecord rec = pendingRequests.get(head.getTid());
        if (rec != null) {
            if (resultCode == 0) {
                if (head.getType() == 1537) {
                    // Removing before adding keeps a single copy and moves it to the end:
                    // ["a","b"] joined with "a" gives ["b","a"].
                    if (getRoomList(rec.getSocketType() + "").contains(rec.getClassesID())) {
                        getRoomList(rec.getSocketType() + "").remove(rec.getClassesID());
                    }
                    getRoomList(rec.getSocketType() + "").add(rec.getClassesID());
                    if (rec.getSocketType() == 0) {
                        Logger.info("教室加入回执:" + resultCode);
                    } else if (rec.getSocketType() == 1) {
                        Logger.info("直播间加入回执:" + resultCode);
                    }
                } else {
                    getRoomList(rec.getSocketType() + "").remove(rec.getClassesID());
                    if (rec.getSocketType() == 0) {
                        Logger.info("教室退出回执:" + resultCode);
                    } else if (rec.getSocketType() == 1) {
                        Logger.info("直播间退出回执:" + resultCode);
                    }
                }
            }
            if (rec != null) {
                if (rec.getHandlerListener() != null) {
                    if (resultCode == 0) {
                        rec.getHandlerListener().onSuccess(resultCode);
                    } else {
                        rec.getHandlerListener().onComplete(resultCode, null);
                    }
                } else {
                    // 回调为空时通知上层
                    if (resultCode != 0) {
                        // With no callback a failed room request is raised as event 1000, with
                        // msgType 0, the class ID as data and status 999.
                        getStatusListener().onEvent(this, 1000, 0, rec.getClassesID(), 999);
                    }
                }
            }
        }
    }

    /**
     * Each attempt, retries included, takes a new tid and sends the user's id and key; a record
     * passed in by the timeout thread keeps its attempt count.
     */
    private void sendRegistration(IMRecord record, CompletionCallback<Integer> callback) {
        int tid = tidCounter++;
        byte[] packet = PacketCodec.buildAuthPacket(tid, userInfo.getId(), userInfo.getAndroid_auto_key());
        if (record == null) {
            record = new IMRecord();
        }
        record.setCreateTime(System.currentTimeMillis());
        record.setHandlerListener(callback);
        record.setRequestType(256);
        // requestNumber counts attempts; the timeout thread resends only while it is below
        // PacketCodec.encodingType.
        record.setRequestNumber(record.getRequestNumber() + 1);
        trackRequest(tid, record);
        writeToSocket(packet);
    }

    /**
     * Sends an empty packet under a new tid; the keep-alive thread passes no callback, so a failed
     * reply is only reported through handleHeartbeatAck.
     */
    private void sendHeartbeat(IMRecord record, CompletionCallback<Integer> callback) {
        Logger.info("TCP 发送心跳");
        int tid = tidCounter++;
        byte[] packet = PacketCodec.buildEmptyPacket(tid);

        if (record == null) {
            record = new IMRecord();
        }
        record.setCreateTime(System.currentTimeMillis());
        record.setHandlerListener(callback);
        record.setRequestType(512);
        record.setRequestNumber(record.getRequestNumber() + 1);
        record.setTid(tid);

        trackRequest(tid, record);
        writeToSocket(packet);
    }

    /**
     * Only a new record gets a tid and the content here, so a retry resends the same tid and
     * payload and a late ack still matches it.
     */
    private void sendChatRequest(String data, String classID, String uniID, IMRecord record, CompletionCallback<Integer> callback) {
        Logger.info("TCP 学员发送消息");
        if (record == null) {
            record = new IMRecord();
            int tid = tidCounter++;
            record.setRequestContent(data);
            record.setTid(tid);
        }
        // The packet is built from the arguments, while the record keeps the message ID and class
        // ID for later retries.
        byte[] packet = PacketCodec.buildOrderPacket(record.getTid(), classID, uniID, data);
        record.setCreateTime(System.currentTimeMillis());
        record.setHandlerListener(callback);
        record.setRequestType(2048);
        record.setRequestNumber(record.getRequestNumber() + 1);
        record.setMsgID(uniID);
        record.setClassesID(classID);

        trackRequest(record.getTid(), record);
        writeToSocket(packet);
    }

    /**
     * Join and leave go through here; socketType picks the room list that handleRoomAck updates on
     * a reply.
     */
    private void sendClassRequest(int requestType, String classID, int socketType, IMRecord record, CompletionCallback<Integer> callback) {
        int tid = tidCounter++;
        byte[] packet = PacketCodec.buildStringPacket(tid, requestType, classID, socketType);
        if (record == null) {
            record = new IMRecord();
        }
        record.setCreateTime(System.currentTimeMillis());
        record.setHandlerListener(callback);
        record.setRequestType(requestType);
        record.setRequestNumber(record.getRequestNumber() + 1);
        record.setClassesID(classID);
        record.setSocketType(socketType);

        trackRequest(tid, record);
        writeToSocket(packet);
    }

    private void sendEnterRequest(String classID, int socketType, IMRecord record, CompletionCallback<Integer> callback) {
        // Sends request type 1536; handleRoomAck treats a reply of type 1537 as the join result.
        sendClassRequest(1536, classID, socketType, record, callback);
    }

    private void sendLeaveRequest(String classID, int socketType, IMRecord record, CompletionCallback<Integer> callback) {
        // Sends request type 1792; a success reply of any type other than 1537 removes the class
        // from the room list.
        sendClassRequest(1792, classID, socketType, record, callback);
    }

    /**
     * The record is stored before the packet is written, so a fast reply finds it; the timeout
     * thread starts lazily on the first tracked request.
     */
    private void trackRequest(Integer tid, IMRecord record) {
        pendingRequests.put(tid, record);
        if (timeoutThread == null || !timeoutThread.isAlive()) {
            startTimeoutThread();
        }
    }

    /**
     * Each outer round collects expired records, then resends or fails them and sleeps 500 ms. It
     * then idles in one-second steps until a request is pending, which starts a new round, or
     * until more than 600000 ms pass with none, which ends the thread.
     */
    private void startTimeoutThread() {
        timeoutThread = (new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                while (!closed) {

                    boolean timeoutOccur = false;
                    try {
                        //找出所有超时TID
                        long currentTime = System.currentTimeMillis();
                        // Expired entries are copied first so that removing them and resending
                        // (which adds new entries) does not change the map being scanned.
                        ConcurrentHashMap<Integer, IMRecord> timedOut = new ConcurrentHashMap<>();
                        synchronized (pendingRequests) {
                            for (Map.Entry<Integer, IMRecord> entry : pendingRequests.entrySet()) {
                                // A record expires once now minus its create time exceeds
                                // PacketCodec.timeoutMillis, whatever its type.
                                if (currentTime - entry.getValue().getCreateTime() > PacketCodec.timeoutMillis) {
                                    timedOut.put(entry.getKey(), entry.getValue());
                                }
                            }
                        }

                        for (Map.Entry<Integer, IMRecord> entry : timedOut.entrySet()) {
                            IMRecord value = entry.getValue();
                            // The old entry is removed before a resend; the resend tracks the same
                            // record again under a new tid, or under the same tid for chat.
                            pendingRequests.remove(entry.getKey());

                            // 类型3328的请求超时后直接回调失败
                            if (value.getRequestType() == 3328) {
                                // Type-3328 records fail at once with code 0 and a null message
                                // and are never retried.
                                value.getHandlerListener().onComplete(0, null);
                                continue;
                            }
                            // 如果没有达到重试次数,重新发送
                            if (value.getRequestNumber() < PacketCodec.encodingType) {
                                // The same record object is passed back, so its requestNumber
                                // grows by one each round and decides when retries stop.
                                switch (value.getRequestType()) {
                                    case 2048:
                                        SocketClient.this.sendChatRequest(value.getRequestContent(), value.getClassesID(), value.getMsgID(), value, value.getHandlerListener());
                                        break;
                                    case 1536:
                                        SocketClient.this.sendEnterRequest(value.getClassesID(), value.getSocketType(), value, value.getHandlerListener());
                                        break;
                                    case 1792:
                                        SocketClient.this.sendLeaveRequest(value.getClassesID(), value.getSocketType(), value, value.getHandlerListener());
                                        break;
                                    case 256:
                                        SocketClient.this.sendRegistration(value, value.getHandlerListener());
                                        break;
                                    case 512:
                                        SocketClient.this.sendHeartbeat(value, value.getHandlerListener());
                                        break;
                                }
                            } else {
                                //重试次数用尽
                                switch (value.getRequestType()) {
                                    // Once retries are used up, chat, join and leave requests fail
                                    // with code 0 and an empty message.
                                    case 2048:
                                        if (value != null && value.getHandlerListener() != null) {
                                            value.getHandlerListener().onComplete(0, "");
                                        }
                                        break;
                                    case 1536:
                                        if (value != null && value.getHandlerListener() != null) {
                                            value.getHandlerListener().onComplete(0, "");
                                        }
                                        break;
                                    case 1792:
                                        if (value != null && value.getHandlerListener() != null) {
                                            value.getHandlerListener().onComplete(0, "");
                                        }
                                        break;
                                    case 256:
                                        // A registration that never got a reply ends the
                                        // connecting phase; it fails the callback with code 1, or
                                        // with no callback closes the connection as error 101.
                                        SocketClient.this.connecting = false;
                                        if (value != null && value.getHandlerListener() != null) {
                                            value.getHandlerListener().onComplete(1, null);
                                        } else {
                                            SocketClient.this.closeConnection(101);
                                        }
                                        break;
                                    case 512:
                                        //Socket超时未返回链接异常
                                        SocketClient.this.closeConnection(100);
                                        break;
                                }
                            }

                        }
                        Thread.sleep(500);

                        // The idle count restarts at each round, so the ten-minute limit counts
                        // only unbroken idle time.
                        idleTime = 0;
                        int spanTime = 0;

                        while (!closed) {

                            // The same map is reused under a new name; from here on the loop only
                            // checks whether it is empty.
                            timedOut = pendingRequests;

                            // 没有任何待处理请求时累计空闲时间
                            synchronized (timedOut) {
                                if (timedOut.isEmpty()) {
                                    spanTime = 1000; //1秒后继续检测
                                    idleTime = idleTime + spanTime;
                                } else {
                                    spanTime = 0;
                                }
                            }

                            if (spanTime > 0) {
                                // Here this is the Runnable, not the client; the timed wait acts
                                // as a one-second pause.
                                final Object thisObj = this;
                                synchronized (thisObj) {
                                    thisObj.wait(spanTime);
                                }
                            }

                            synchronized (timedOut) {
                                // Any pending request ends idling so that the outer loop scans
                                // again after 500 ms.
                                if (!timedOut.isEmpty()) {
                                    timeoutOccur = false;
                                    break;
                                } else if (idleTime > 600000) {//10分钟没有待处理请求就结束线程
                                    timeoutOccur = true;
                                    break;
                                }
                            }
                        }

                    } catch (InterruptedException e) {
                        Logger.info(e.getMessage());
                    }
                    if (timeoutOccur)
                        break;
                }
                // By this point closed was set or the idle limit was reached; the field is nulled
                // below so that trackRequest can start a new thread.
                Logger.info("time out 线程结束");
                //关闭超时线程
                Thread.currentThread().interrupt();
                timeoutThread = null;
                Looper.myLooper().quit();
                Looper.loop();
            }
        }));
        timeoutThread.start();
    }

    /**
     * Only one heartbeat thread exists while the field is set. It sleeps 40 s before each
     * heartbeat. With no socket, it reports error 100 instead, at the same pace.
     */
    private void startKeepAliveThread() {
        // The null check keeps a second login from starting another heartbeat loop while this one
        // is still set.
        if (keepAliveThread == null) {
            keepAliveThread = (new Thread(new Runnable() {
                public void run() {
                    Looper.prepare();
                    while (!closed) {
                        // The first heartbeat goes out 40 s after start, and the next ones follow
                        // at least 40 s apart.
                        if (socket != null) {
                            try {
                                Thread.sleep(40000);
                                sendHeartbeat(null, null);
                            } catch (InterruptedException e) {
                                Logger.info(e.getMessage());
                            }
                        } else {
                            // Without a socket it reports error 100 every 40 s until closed is
                            // set.
                            SocketClient.this.onConnectionError(100);
                            SystemClock.sleep(40000);
                        }

                    }
                    //关闭心跳线程
                    Thread.currentThread().interrupt();
                    // Clearing the field lets a later connect start a new heartbeat thread.
                    keepAliveThread = null;
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }));
            keepAliveThread.start();
        }
    }

    /**
     * Polls the stream every 100 ms and reads only what available reports, so a read never blocks;
     * the loop runs until hasError is set, even after close.
     */
    private void startReadThread() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                while (!hasError) {
                    try {
                        int bytes = inputStream.available();
                        if (bytes > 0) {
                            // The leftover bytes go in front of the new ones: 6 kept bytes and 20
                            // new bytes give a 26-byte buffer and a length of 26.
                            byte[] buffer = new byte[bytes];
                            inputStream.read(buffer);
                            onBytesReceived(PacketCodec.concatBytes(new byte[][]{remainBuffer, buffer}), bytes + remainBuffer.length);
                        }
                        Thread.sleep(100L);
                    } catch (Exception ex) {
                        // Any exception, including one from a closed stream, sets hasError and
                        // ends the loop; nothing here reconnects.
                        hasError = true;
                        Logger.info(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        t.start();
    }

    /**
     * Fetches a server list from TradeSymbolApi and, on an RxJava io thread, tries each
     * "host:port" entry in order until one connects. The callback's onSuccess means a socket is
     * open, and onComplete means no entry connected, the list was empty or the fetch failed.
     */
    private void connectServer(final CompletionCallback callback) {

        hasError = false;
        // This lifts all StrictMode limits on the calling thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // The list is requested with a null first argument and type 2; the callback below gets the
        // entries as host:port strings.
        new TradeSymbolApi().getSymbolsByType(null, 2, new CompletionCallback<List<String>>() {
            @Override
            public void onSuccess(final List<String> list) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                if (EmptyUtil.isNotEmpty(list)) {
                    // A single placeholder item is emitted only to move the blocking connect loop
                    // onto the io scheduler.
                    Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            subscriber.onNext("xxxxx");
                        }
                    }).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            //服务器列表遍历,成功则直接中断
                            for (int i = 0; i < list.size(); i++) {
                                String now = list.get(i);
                                if (EmptyUtil.isNotEmpty(now)) {
                                    hasError = false;
                                    //遍历服务器ip和端口
                                    String[] array;
                                    // An entry without a colon keeps port 80: "host:9000" gives
                                    // host and 9000, while "host" gives host and 80.
                                    array = now.split(":");
                                    String server = "";
                                    int port = 80;
                                    if (array.length > 0)
                                        server = array[0];
                                    if (array.length > 1)
                                        port = Integer.valueOf(array[1]);
                                    try {
                                        // A failed attempt sets socket to null, so the next entry
                                        // starts with a new Socket.
                                        if (socket == null) {
                                            socket = new Socket();
                                            socket.setKeepAlive(true);
                                        }
                                        // Waits up to 100000 ms for each entry before moving to
                                        // the next one.
                                        socket.connect(new InetSocketAddress(server, port), 100000);
                                        inputStream = socket.getInputStream();
                                        outputStream = socket.getOutputStream();
                                        closed = false;
                                        // Both threads start only after the streams are set, since
                                        // they read and write them at once.
                                        startKeepAliveThread();
                                        startReadThread();
                                        // With a callback, connecting stays true until the
                                        // registration reply or timeout clears it.
                                        if (callback != null) {
                                            callback.onSuccess(null);
                                            break;
                                        }
                                        //注意 这边没有用回调 而是直接关闭了连接状态
                                        connecting = false;
                                        break;
                                    } catch (Exception ex) {
                                        socket = null;
                                    }
                                }
                            }
                            // A null socket here means every entry failed or was empty.
                            if (socket == null) {
                                connecting = false;
                                callback.onComplete(null, null);
                            }
                        }
                    });

                } else {
                    // An empty list ends the attempt through onComplete, with no connect tried.
                    callback.onComplete(null, null);
                }
            }

            @Override
            public void onComplete(List<String> data, String errorMsg) {
                // A failed fetch passes its error message on, with null data.
                callback.onComplete(null, errorMsg);
            }
        });
    }

    // TCP 数据接收分发 end

    public List<String> getRoomList(String socketType) {
        if (!joinedClasses.containsKey(socketType)) {
            joinedClasses.put(socketType, new ArrayList<String>());
        }
        return joinedClasses.get(socketType);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, List<String>> getRoomMap() {
        return joinedClasses;
    }

    /**
     * Returns a no-op listener when none is set, so handlers never need a null check.
     */
    public StatusListener getStatusListener() {
        if (statusListener == null) {
            statusListener = new StatusListener() {
                @Override
                public void onEvent(Object client, int type, int msgType, String data, int tid) {
                }
            };
        }
        return statusListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * True during the first 120000 ms of a connect, even before a socket exists, or while
     * isConnected holds: a connect begun 90 s ago counts as active.
     */
    public boolean isSessionActive() {
        long now = System.currentTimeMillis();
        return (this.connecting && now - this.connectStartTime < 120000L)
                || (!hasError && socket != null && socket.isConnected());
    }

    public boolean isManuallyClosed() {
        return manualClose;
    }

    public boolean isConnected() {
        return !hasError && socket != null && socket.isConnected();
    }

    /**
     * The body is sent as JSON, with its course ID as the class ID and its message ID as the
     * message ID.
     */
    public void sendChatMessage(final MessageBody body, CompletionCallback<Integer> callback) {
        sendChatRequest(JsonUtil.toJson(body), body.getCourseID(), body.getMsgID(), null, callback);
    }

    /**
     * Same as sendEnterRequest: request type 1536 with a new record.
     */
    public void joinClass(String classID, int socketType, CompletionCallback<Integer> callback) {
        sendClassRequest(1536, classID, socketType, null, callback);
    }

    public void leaveClass(String classID, int socketType, CompletionCallback<Integer> callback) {
        sendLeaveRequest(classID, socketType, null, callback);
    }

    /**
     * Pending requests are dropped without calling their callbacks. The background threads are not
     * interrupted: they stop once they see closed or hasError.
     */
    public void close() {
        connecting = false;
        hasError = true;
        closed = true;
        if (socket != null) {
            try {
                outputStream.close();
                inputStream.close();
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            socket = null;
        }
        tidCounter = 0;
        pendingRequests.clear();
        keepAliveThread = null;
        timeoutThread = null;
    }

    /**
     * The socket is left open while connecting is true, so a failure during a connect does not cut
     * the link that login is setting up.
     */
    public void closeConnection(int type) {
        if (!connecting && socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        onConnectionError(type);
    }

    /**
     * Raises event 99 with the code in the status slot: 100 for heartbeat and write failures, 101
     * for registration, 102 for an invalid packet. The event is skipped when manualClose is set.
     */
    public void onConnectionError(int typeError) {
        hasError = true;
        if (!connecting && socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!manualClose) {
            getStatusListener().onEvent(this, 99, 0, "", typeError);
        }
    }

    /**
     * With no network it fails at once with code 1. Otherwise it marks the connect start, drops
     * stale registration records, closes any old socket and connects. On success it sends the
     * registration, whose reply handleRegisterAck passes to the callback.
     */
    public void login(UserInfo object, final CompletionCallback<Integer> callback) {
        if (!AppUtils.isNetworkConnected(App.getContext())) {
            if (callback != null) {
                callback.onComplete(1, "");
            }
            return;
        }
        long now = System.currentTimeMillis();
        //已经启动连接，并且未超过2分钟，直接跳过（不再启动新线程）
        if (connecting && (now - connectStartTime) < 2 * 60 * 1000) {
            return;
        }
        Logger.info("启动Socket");
        connecting = true;              // 标记为连接中
        connectStartTime = now;         // 更新启动时间
        manualClose = false;            // 重置手动关闭状态
        // Old registrations are removed so the timeout thread does not resend them into the new
        // session; other pending requests are kept.
        if (EmptyUtil.isNotEmpty(pendingRequests)) {
            //移除尚未回执的注册请求
            List<Integer> list = new ArrayList<>();
            for (Map.Entry<Integer, IMRecord> entry : pendingRequests.entrySet()) {
                if (entry.getValue().getRequestType() == 256) {
                    list.add(entry.getKey());
                }
            }
            for (Integer tid : list) {
                pendingRequests.remove(tid);
            }
        }
        userInfo = object;
        // Bytes left from the old connection must not be glued to the new stream.
        remainBuffer = new byte[0];//保留粘包数据
        // Closing the old socket makes its read thread fail and stop, and connectServer then
        // creates a new Socket.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }
        this.connectServer(new CompletionCallback() {
            @Override
            public void onSuccess(Object data) {
                sendRegistration(null, callback);
            }

            @Override
            public void onComplete(Object data, String errorMsg) {
                // Every failed connect reports code 1, whatever the cause.
                connecting = false; // 标记为连接结束
                if (callback != null) {
                    callback.onComplete(1, null);
                }

            }
        });
    }

    /**
     * Any write failure, including a null stream before the first connect, is reported as error
     * 100 and not thrown to the caller.
     */
    private void writeToSocket(byte[] bytes) {
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } catch (Exception ex) {
            Logger.info("============error :" + ex.getMessage());
            onConnectionError(100);
        }
    }

    /**
     * manualClose is set first, so errors raised later by threads still running produce no event
     * 99 until the next login.
     */
    public void destroy(){
        manualClose = true;
        close();
    }
}
