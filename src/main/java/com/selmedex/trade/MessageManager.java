/*
 * Turns events from a single socket client into app-wide reactions: EventBus posts, sounds, toasts
 * and system notifications. The shared MessageManager builds its SocketClient lazily with one
 * status listener. That listener drops repeated msg_id values, parses each payload's JSON by event
 * type and push type, and moves most UI work onto the main thread through MainThreadExecutor.
 * Public methods wrap the client for login, sending chat and joining or leaving rooms.
 * clearAndStop copies the client's room map into pendingCourseJoins and discards the client; the
 * next successful login in startSocket restores that map and rejoins each listed course. The
 * ignoreMessages flag mutes the listener until resumeMessages or reconnect clears it.
 */
package com.selmedex.trade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.easysoft.shell.R;
import com.google.gson.reflect.TypeToken;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.CourseTrade;
import com.selmedex.entity.EventData;
import com.selmedex.entity.FxMessageContent;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.Laba;
import com.selmedex.entity.LiveRoomBountyMsg;
import com.selmedex.entity.LiveRoomPushMsg;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.PushBody;
import com.selmedex.entity.PushPay;
import com.selmedex.entity.UserInfo;
import com.selmedex.service.BackgroundServiceScheduler;
import com.selmedex.util.AppUtils;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.Logger;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.MarqueeManager;
import com.selmedex.util.UserSession;
import com.cynovia.App;
import com.cynovia.base.model.MessageContent;
import com.cynovia.sound.SoundPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Callers reach it through getInstance. The fields hold the live socket client, the list used to
 * drop repeated messages, and the room snapshot kept across teardown.
 */
public class MessageManager implements Serializable {

    /**
     * Created on the first getInstance call. Nothing in this class resets it.
     */
    private static MessageManager instance = null;

    /**
     * Built on demand by getClient with messageListener attached. clearAndStop sets it back to
     * null, so the next getClient call builds a fresh client.
     */
    private SocketClient client;
    /**
     * When true, onEvent logs the event and then returns before any duplicate check or dispatch.
     * It is set by the kick and forced-logout paths and cleared only by setIgnoreMessages(false),
     * resumeMessages or reconnect.
     */
    private boolean ignoreMessages;// 是否忽略接收信息
    /**
     * 重试次数
     */
    private int maxRetries = 2;
    /**
     * Login retries left, counted down in startSocket's failure callback. Starting from 2, the
     * sequence is: first failure retries (count 1), second failure retries (count 0), third
     * failure gives up (count -1). That makes three login attempts in all. A success resets the
     * count. After it is used up, later failures get no retries until some login succeeds.
     */
    private int retryCount = maxRetries;

    /**
     * 已经收到的消息ID
     */
    private List<String> receivedMsgIds = Collections.synchronizedList(new ArrayList<String>());

    /**
     * 挂断前进入的房间列表
     */
    private Map<String, List<String>> pendingCourseJoins = new HashMap<>();


    /**
     * Lazy accessor. The listener, the duplicate list and the room snapshot all live on this one
     * instance, so every path has to come through here to share them.
     */
    public static MessageManager getInstance() {
        if (instance == null)
            instance = new MessageManager();
        return instance;
    }


    /**
     * 消息监听
     */
    private StatusListener messageListener = new StatusListener() {

        // Entry point for every socket event. Order of work: log, check the ignore flag, record
        // the msg_id or drop the event as a duplicate, then branch on eventType. Parsing and
        // branching run on the calling thread. Most posts, sounds and toasts are handed to
        // MainThreadExecutor, but some notifications and teardown steps run directly on the
        // calling thread.
        @Override
        public void onEvent(Object object, int eventType, int subType,
                            String msg, int messageId) {
            // Logging comes before the ignore check, so muted events still reach the log.
            Logger.info((object != null ? object.getClass().getName() : "") +
                    "message: {type:" + eventType + ", contentType:" + subType + ",msg:" + msg + ", tid:" + messageId + "}");

            if (ignoreMessages)
                return;
            // Types 99 and 1000 skip both the empty check and the duplicate filter. They are
            // handled below from messageId alone, so msg may be empty for them.
            if (eventType != 99 && eventType != 1000) {
                // Any other event with a null or empty payload is dropped here.
                if (EmptyUtil.isEmpty(msg)) {
                    return;
                }
                // The id is read by plain text search, not by JSON parsing. For
                // {"msg_id":"a1b2","type":2}, the text after the key is "a1b2","type":2}, the
                // first comma is at index 6, and stripping quotes gives a1b2. A numeric id such as
                // 42 gives "42". If msg_id is the last field and no comma follows it, endIndex is
                // -1 and the event is neither checked nor recorded.
                String idFlag = "\"msg_id\":";
                int idIndex = msg.indexOf(idFlag);
                if (idIndex > -1) {
                    String tempMsg = msg.substring(idIndex + idFlag.length());
                    int endIndex = tempMsg.indexOf(",");
                    if (endIndex > 0) {
                        String msgId = tempMsg.substring(0, endIndex).replaceAll("\"", "");
                        // A repeated id ends handling here. This holds even when the repeat comes
                        // under a different event type, because all non-control types share this
                        // one list.
                        if (receivedMsgIds.contains(msgId)) {
                            return;
                        }
                        /*当消息条目超过2000时，只保留最后的100条*/
                        if (EmptyUtil.isNotEmpty(receivedMsgIds) && receivedMsgIds.size() > 2000) {
                            List<String> tempList = new ArrayList<>();
                            // Trace: with 2001 ids stored, i runs from 1901 to 2000 and copies 100
                            // entries. The new id is then appended, leaving 101.
                            for (int i = receivedMsgIds.size() - 100 <= 0 ? 0 : receivedMsgIds.size() - 100, len = receivedMsgIds.size(); i < len; i++) {
                                tempList.add(receivedMsgIds.get(i));
                            }
                            receivedMsgIds.clear();
                            receivedMsgIds.addAll(tempList);
                        }
                        // The id is recorded before the payload is parsed. A payload that later
                        // fails to parse still counts as seen, and a resend of it will be dropped.
                        receivedMsgIds.add(msgId);
                    }
                }
            }
            switch (eventType) {
                case 1:
                case 7: {
                    // Types 1 and 7 carry a full MessageBody. A payload that does not parse is
                    // skipped without a log.
                    final MessageBody message = JsonUtil.fromJson(msg, MessageBody.class);
                    if (message == null) {
                        break;
                    }
                    // All of this branch runs on the main thread, so the lazy parse, the sounds,
                    // the notice and the posts happen in this order with no interleaving from the
                    // socket thread.
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Content type 3 is the value handleOrderStatusPush gives to order
                            // bodies. Only these bodies get the order parse, the sound and the
                            // order post.
                            if (message.getContentType() == 3) {
                                if (message.getContentData() == null) {
                                    // contentData is parsed from the raw content only when the
                                    // body arrived without it. Only in that case is the course id
                                    // posted to refresh the course list. A body that already
                                    // carries contentData skips that refresh.
                                    MessageContent content = JsonUtil.fromJson(message.getContent(), MessageContent.class);
                                    message.setContentData(content);
                                    EventBusProvider.getEventBus().post(new EventData<>(content.getCourseId(), "com.selmedex.course.classess.new.message"));
                                }
                                // Status "1" plays the okay sound and "0" plays the notify sound.
                                // Any other status is silent.
                                if (message.getContentData() != null && "1".equals(((MessageContent) message.getContentData()).getStatus())) {
                                    SoundPlayer.play(App.getContext(), R.raw.okay);
                                } else if (message.getContentData() != null && "0".equals(((MessageContent) message.getContentData()).getStatus())) {
                                    SoundPlayer.play(App.getContext(), R.raw.notify);
                                }
                                EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classes.new.order.message"));
                            }
                            // showTradeNotice returns early when the app is in the background or
                            // contentData is null. Non-order bodies therefore reach the general
                            // post below without a notification.
                            showTradeNotice(message);
                            EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.new.message"));
                        }
                    });
                    break;
                }
                case 2:
                case 6: {//推送消息
                    // Types 2 and 6 carry a PushBody. Its own type field picks the handler in the
                    // inner switch.
                    final PushBody push = JsonUtil.fromJson(msg, PushBody.class);
                    if (push == null) {
                        break;
                    }
                    // Push types with no case here are dropped, with nothing beyond the entry log.
                    switch (push.getType()) {
                        // Wraps the push as an in-class message with content type -89 and posts it
                        // like any other class message.
                        case -2: {
                            if (push != null) {
                                final MessageBody tempMessage = new MessageBody();
                                tempMessage.setContent(push.getContent());
                                tempMessage.setMsgID(push.getMsg_id());
                                tempMessage.setCourseID(push.getX_classId());
                                tempMessage.setContentType(-89);
                                // The send time is stamped from the session's server clock, not
                                // from the push, and formatted with DATE_TIME_PATTERN.
                                tempMessage.setSendTime(DateUtils.formatDate(UserSession.getInstance().getServerTime(), DateUtils.DATE_TIME_PATTERN));
                                new MainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusProvider.getEventBus().post(new EventData<>(tempMessage, "com.selmedex.course.in.classess.new.message"));
                                    }
                                });
                            }
                            break;
                        }
                        case -1:
                            // Builds a content type -1 class message; see handleClassMessage.
                            handleClassMessage(push);
                            break;
                        case 0:
                            handleOrderStatusPush(push);
                            break;
                        case 1: //课程通知
                        case 2: //课程通知
                        case 3: //课程通知
                            handleCourseStatus(push);
                            break;
                        case 4: //课程预约提醒
                            handleAlarmPush(push);
                            break;
                        case 5://课程预约通知
                            handleCourseAlarm(push);
                            break;
                        // Only status 1 tears down the socket and the session. Any other status
                        // just shows the push as a notification.
                        case 6: {
                            String content = push.getContent();
                            if (EmptyUtil.isNotEmpty(content)) {
                                Map<String, Object> data = JsonUtil.fromJson(content, new TypeToken<Map<String, Object>>() {
                                });
                                if (EmptyUtil.isNotEmpty(data)) {
                                    // A numeric status is taken as a number; any other value is
                                    // read through its string form. A value that is not integer
                                    // text, including a missing key (which becomes "null"),
                                    // throws NumberFormatException out of onEvent.
                                    Object statusValue = data.get("status");
                                    int status = statusValue instanceof Number ? ((Number) statusValue).intValue() : Integer.valueOf("" + statusValue);
                                    if (status == 1) {//成功状态
                                        new MainThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearAndStop();
                                                // The user is read before clearUserInfo, so the
                                                // posted event carries the account that was just
                                                // cleared.
                                                UserInfo user = UserSession.getInstance().getUserInfo();
                                                UserSession.getInstance().clearUserInfo();
                                                EventBusProvider.getEventBus().post(new EventData<>(user, "com.selmedex.teach.qualification.pass"));
                                            }
                                        });
                                    } else {
                                        showPushNotice(push);
                                    }
                                }
                            }
                            break;
                        }
                        // Same teardown as the status-1 path of case 6, but unconditional and
                        // posted under the logout key.
                        case 7: {
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    clearAndStop();
                                    UserInfo user = UserSession.getInstance().getUserInfo();
                                    UserSession.getInstance().clearUserInfo();
                                    EventBusProvider.getEventBus().post(new EventData<>(user, "com.selmedex.teach.qualification.logout"));
                                }
                            });
                            break;
                        }
                        case 8:
                            handlePayPush(push);
                            break;
                        case 9: {
                            // onPushReceived posts on EventBus.getDefault() from this thread and
                            // then shows the notification.
                            onPushReceived(push);
                            break;
                        }
                        case 10:
                            showPushNotice(push);
                            break;
                        // The notification is shown first, whatever the status. Only status 0 also
                        // triggers the balance-change post.
                        case 11: {
                            showPushNotice(push);
                            String content = push.getContent();
                            if (EmptyUtil.isNotEmpty(content)) {
                                Map<String, Object> data = JsonUtil.fromJson(content, new TypeToken<Map<String, Object>>() {
                                });
                                if (EmptyUtil.isNotEmpty(data)) {
                                    // Converted the same way as in case 6. A value that is neither
                                    // a Number nor integer text throws out of onEvent.
                                    Object statusValue = data.get("status");
                                    int status = statusValue instanceof Number ? ((Number) statusValue).intValue() : Integer.valueOf("" + statusValue);
                                    if (status == 0) {
                                        new MainThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.account.money.change"));
                                            }
                                        });
                                    }
                                }
                            }
                            break;
                        }
                        // Both types notify and always request a balance refresh, with no status
                        // check.
                        case 12:
                        case 13:
                            showPushNotice(push);
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.account.money.change"));
                                }
                            });
                            break;
                        case 14: { //短线交易返回推送
                            handleShortTrade(push);
                            break;
                        }
                        // Same handling as 14, plus the trade sound, which is queued on the main
                        // thread after handleShortTrade's own posts.
                        case 15: {
                            handleShortTrade(push);
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    SoundPlayer.play(App.getContext(), R.raw.trade);
                                }
                            });
                            break;
                        }
                        case 16: {
                            // The toast text and the course id both come from the parsed
                            // CourseTrade. A payload that does not parse does nothing.
                            CourseTrade data = JsonUtil.fromJson(push.getContent(), CourseTrade.class);
                            if (data != null) {
                                new MainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.showToast(App.getContext(), data.getContent());
                                        SoundPlayer.play(App.getContext(), R.raw.trade);
                                        EventBusProvider.getEventBus().post(new EventData<>(data.getCourse_id(), "com.selmedex.course.order.auto.fail"));
                                    }
                                });
                            }
                            break;
                        }
                        case 17:
                            showPushNotice(push);
                            break;
                        case 18:
                            handleShortTrade(push);
                            break;
                        case 19: {
                            // Content must be a plain integer string and a user must be signed in.
                            // Text that is not an integer throws NumberFormatException from
                            // Integer.valueOf.
                            if (EmptyUtil.isNotEmpty(push.getContent()) && UserSession.getInstance().getUserInfo() != null) {
                                Integer mt4second = Integer.valueOf(push.getContent());
                                // Worked values: "17999" leaves the stored value unchanged, while
                                // "18000" is stored.
                                if (mt4second >= 18000) //小于这个值就不计算了
                                    UserSession.getInstance().getUserInfo().setMt4second(mt4second);
                            }
                            break;
                        }
                        case 20: { //订单购买成功推送消息
                            if (push != null) {
                                // The content is parsed as a JsonResult of String. Its msg is
                                // toasted only when the parse succeeds, but the four refresh posts
                                // are always sent.
                                final JsonResult<String> result = JsonUtil.fromJson(push.getContent(),
                                        new TypeToken<JsonResult<String>>() {
                                        });
                                new MainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result != null) {
                                            AppUtils.showToast(App.getContext(), result.getMsg());
                                        }
                                        EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.course.pay.success"));
                                        EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.course.book.data.change"));
                                        EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.course.pay.push"));
                                        EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.account.money.change"));
                                    }
                                });
                            }
                            break;
                        }
                        case 21: {
                            if (push != null) {
                                // The raw content string is posted as the balance value. Empty
                                // content posts nothing.
                                final String balance = push.getContent();
                                if (EmptyUtil.isNotEmpty(balance)) {
                                    new MainThreadExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBusProvider.getEventBus().post(new EventData<>(balance, "com.selmedex.rcm.blance.push"));
                                        }
                                    });
                                }
                            }
                            break;
                        }
                        case 22: {
                            // Content is expected to be a JSON object of strings with content, id
                            // and course_id keys. The wrapper uses content type -86, the same
                            // value the bounty handler uses.
                            Map<String, String> data = JsonUtil.fromJson(push.getContent(), new TypeToken<Map<String, String>>() {
                            });
                            final MessageBody tempMessage = new MessageBody();
                            tempMessage.setContent(data.get("content"));
                            tempMessage.setMsgID(data.get("id"));
                            tempMessage.setCourseID(data.get("course_id"));
                            tempMessage.setContentType(-86);
                            tempMessage.setSendTime(DateUtils.formatDate(UserSession.getInstance().getServerTime(), DateUtils.DATE_TIME_PATTERN));
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusProvider.getEventBus().post(new EventData<>(tempMessage, "com.selmedex.course.in.classess.new.message"));
                                }
                            });
                            break;
                        }
                        // Forced logout: the listener is muted and the session cleared on this
                        // thread. clearAndStop saves the room snapshot before the client is
                        // destroyed. The toast and the logout then run on the main thread.
                        case 23: {
                            setIgnoreMessages(true);
                            UserSession.getInstance().getUserInfo();
                            UserSession.getInstance().clearUserInfo();
                            clearAndStop();
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (push != null) {
                                        AppUtils.showToast(App.getContext(), push.getDesc());
                                    }
                                    AppUtils.logout();
                                }
                            });
                            break;
                        }
                        case 24: {

                            // Cases 24 to 26 wrap only the content and msg id, with no course or
                            // content type. They differ only in the event key they post.
                            if (push != null) {
                                final MessageBody tempMessage = new MessageBody();
                                tempMessage.setContent(push.getContent());
                                tempMessage.setMsgID(push.getMsg_id());
                                new MainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusProvider.getEventBus().post(new EventData<>(tempMessage, "com.selmedex.stu.message.status.change"));
                                    }
                                });
                            }
                            break;
                        }

                        case 25: {
                            if (push != null) {
                                final MessageBody tempMessageBody = new MessageBody();
                                tempMessageBody.setContent(push.getContent());
                                tempMessageBody.setMsgID(push.getMsg_id());
                                new MainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusProvider.getEventBus().post(new EventData<>(tempMessageBody, "com.selmedex.teacher.profit.tip"));
                                    }
                                });
                            }
                            break;
                        }
                        case 26: {
                            if (push != null) {
                                final MessageBody tempMessageBody = new MessageBody();
                                tempMessageBody.setContent(push.getContent());
                                tempMessageBody.setMsgID(push.getMsg_id());
                                new MainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusProvider.getEventBus().post(new EventData<>(tempMessageBody, "com.selmedex.stu.hand.order.distribution"));
                                    }
                                });
                            }
                            break;
                        }

                        case 27: {
                            // Parsing and the marquee update both happen inside handleLabaPush on
                            // the main thread.
                            handleLabaPush(push);
                            break;
                        }

                        case 28: {
                            // Unlike cases 14, 15 and 18, the content type here comes from the
                            // trade's own type field; see handleTradeResult.
                            handleTradeResult(push);
                            break;
                        }
                        case 100: {
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.find.data.change"));
                                }
                            });
                            break;
                        }
                        // The find-page refresh is always posted. A live-room update is posted
                        // only when the content parses as LiveRoomPushMsg.
                        case 101: {
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.find.data.change"));
                                    if (push.getContent() != null) {
                                        LiveRoomPushMsg liveRoomPushMsg = JsonUtil.fromJson(push.getContent(), LiveRoomPushMsg.class);
                                        if (liveRoomPushMsg != null) {
                                            EventBusProvider.getEventBus().post(new EventData<>(liveRoomPushMsg, "com.selmedex.find.live.room.data.change"));
                                        }
                                    }
                                }
                            });
                            break;
                        }

                        case 103: { //悬赏消息
                            // The bounty message is posted before the find-page refresh is queued.
                            handleBountyPush(push);
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.find.data.change"));
                                }
                            });
                            break;
                        }
                    }
                    break;
                }
                case 3:
                case 10: {
                    // Types 3 and 10 carry a MessageBody. Unlike types 1 and 7, a failed parse is
                    // logged with the raw payload.
                    final MessageBody message = JsonUtil.fromJson(msg, MessageBody.class);
                    if (message == null) {
                        Logger.info("message error msg:" + msg);
                        return;
                    }
                    // majorType records the event type: 1 for 10 and 0 for 3. showTradeNotice
                    // later uses it to choose between the FxMessageContent and MessageContent
                    // layouts.
                    if (eventType == 10) {
                        message.setMajorType(1);
                    } else {
                        message.setMajorType(0);
                    }
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (message.getContentType() == 3) {
                                if (message.getMajorType() == 1) {
                                    // This path runs only when the body includes FxMessageContent;
                                    // otherwise no refresh, sound or notice occurs.
                                    if (message.getFxMessageContent() != null) {
                                        EventBusProvider.getEventBus().post(new EventData<>(message.getFxMessageContent().getCourse_id(), "com.selmedex.course.classess.new.message"));
                                        // The notice is suppressed only when sett_status is "0"
                                        // and both ticket and open_order_time are non-empty. For
                                        // example, sett_status "0" with an empty ticket plays the
                                        // okay sound and shows the notice. sett_status "0" with
                                        // ticket and open time both set stays silent.
                                        boolean canViewStuPrice = ("0".equals(message.getFxMessageContent().getSett_status())
                                                && EmptyUtil.isNotEmpty(message.getFxMessageContent().getTicket()) &&
                                                EmptyUtil.isNotEmpty(message.getFxMessageContent().getOpen_order_time()));
                                        if (!canViewStuPrice) {
                                            if ("0".equals(message.getFxMessageContent().getSett_status())) {
                                                SoundPlayer.play(App.getContext(), R.raw.okay);
                                            } else if ("1".equals(message.getFxMessageContent().getSett_status())) {
                                                SoundPlayer.play(App.getContext(), R.raw.notify);
                                            }
                                            showTradeNotice(message);
                                        }
                                    }
                                } else {
                                    // majorType 0 takes the course id from the short message
                                    // content and picks the sound from contentData's status, as
                                    // the type 1 and 7 branch does.
                                    if (message.getShortMessageContent() != null) {
                                        EventBusProvider.getEventBus().post(new EventData<>(message.getShortMessageContent().getCourseId(), "com.selmedex.course.classess.new.message"));
                                    }
                                    if (message.getContentData() != null && "1".equals(((MessageContent) message.getContentData()).getStatus())) {
                                        SoundPlayer.play(App.getContext(), R.raw.okay);
                                    } else if (message.getContentData() != null && "0".equals(((MessageContent) message.getContentData()).getStatus())) {
                                        SoundPlayer.play(App.getContext(), R.raw.notify);
                                    }
                                    showTradeNotice(message);
                                }
                            }
                            // Every parsed type 3 or 10 body reaches this general post, whatever
                            // its content type.
                            EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.new.message"));
                        }
                    });
                    break;
                }

                case 9: {
                    final MessageBody message = JsonUtil.fromJson(msg, MessageBody.class);
                    if (message != null) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Type 9 bodies go only to the student-side message key, with no
                                // sound or notice.
                                EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.stu.new.message"));
                            }
                        });
                    }
                    break;
                }

                case 99: {
                    // messageId 102 on this control event forces sign-out. The listener is muted,
                    // the user captured and cleared, the socket torn down, and the captured user
                    // posted on the main thread.
                    if (messageId == 102) {
                        setIgnoreMessages(true);
                        final UserInfo user = UserSession.getInstance().getUserInfo();
                        UserSession.getInstance().clearUserInfo();
                        clearAndStop();
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                EventBusProvider.getEventBus().post(new EventData<>(user, "com.selmedex.kick"));
                            }
                        });
                    } else {
                        // Any other type 99 event restarts the socket, but only when it came from
                        // a SocketClient. startSocket itself does nothing if the client was closed
                        // manually or the session is still active.
                        if (object != null && object instanceof SocketClient) {
                            if (!ignoreMessages)
                                startSocket();
                        }
                    }
                    break;
                }
                case 1000: {
                    // Only messageId 999 is acted on. The socket is restarted and the raw msg is
                    // posted as a room-join failure; other ids are ignored.
                    if (messageId == 999) {
                        startSocket();
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                EventBusProvider.getEventBus().post(new EventData<>(msg, "com.selmedex.course.join.fail"));
                            }
                        });
                    }
                    break;
                }
            }
        }
    };

    /**
     * Builds a one-line trade notification from an order body and shows it through
     * showNotification.
     */
    private void showTradeNotice(MessageBody message) {
        //交易通知，在app处于前台的时候需要显示
        if (!AppUtils.isAppInForeground(App.getContext())) {
            return;
        }

        // This check applies to both layouts, so a majorType 1 body also needs contentData set
        // before a notice is shown.
        if (message.getContentData() == null) {
            return;
        }

        if (message.getMajorType() == 0) {
            MessageContent content = (MessageContent) message.getContentData();

            //从接收到消息的字段中取出
            StringBuffer title = new StringBuffer("交易通知: ");
            // Status "0", "1" and "2" add their label. Any other status leaves the title without
            // one. Example: status "1" and username u1 give the title 交易通知: 确认下单(u1).
            if ("0".equals(content.getStatus())) {
                title.append("等待确认");
            } else if ("1".equals(content.getStatus())) {
                title.append("确认下单");
            } else if ("2".equals(content.getStatus())) {
                title.append("交易取消");
            }
            title.append("(").append(message.getUsername()).append(")");
            StringBuffer desc = new StringBuffer();
            desc.append(content.getCurrencyPairEnglish()).append(",")
                    .append(content.getPeriodEngText());
            desc.append(",").append(content.getOrderPriceFormat()).append(",")
                    .append(content.getOrderTypeFormat() == 1 ? "涨" : "跌");
            if (EmptyUtil.isNotEmpty(message.getSendTime())) {
                // The stored send time is parsed and reduced to HH:mm:ss. If there is no send
                // time, the time field is left out.
                desc.append(",").append(DateUtils.formatDate(DateUtils.parseDateTime(message.getSendTime()), "HH:mm:ss"));//时间
            }
            showNotification(title.toString(), desc.toString());
        } else {
            // FX layout. The description always starts with the symbol and a comma. For example,
            // sett_status "0", order_type "0", volume 1, price 1.2 and a send time give
            // SYM,卖出1,1.2,12:00:00,讲师已建仓.
            FxMessageContent content = message.getFxMessageContent();
            StringBuffer desc = new StringBuffer();
            desc.append(content.getSymbolbo()).append(",");
            StringBuffer title = new StringBuffer("交易通知: ");
            // Only sett_status "0" and "1" add an action. For any other value, the title has no
            // action text and the description holds only the symbol and a comma.
            if ("0".equals(content.getSett_status())) {
                title.append("建仓 ");
                // order_type "0" is written as 卖出. Any other value, including null, is written as
                // 买进.
                desc.append("0".equals(content.getOrder_type()) ? "卖出" : "买进").append(content.getTrade_volume()).append(",").append(content.getOrder_price()).append(",");
                if (EmptyUtil.isNotEmpty(message.getSendTime())) {
                    desc.append(DateUtils.formatDate(DateUtils.parseDateTime(message.getSendTime()), "HH:mm:ss"));//时间
                    desc.append(",");
                }
                desc.append("讲师已建仓");
            } else if ("1".equals(content.getSett_status())) {
                title.append("平仓");
                desc.append("平仓").append(content.getTrade_volume()).append(",").append(content.getOrder_price()).append(",");
                if (EmptyUtil.isNotEmpty(message.getSendTime())) {
                    desc.append(DateUtils.formatDate(DateUtils.parseDateTime(message.getSendTime()), "HH:mm:ss"));//时间
                    desc.append(",");
                }
                desc.append("讲师已平仓");
            }
            title.append("(").append(message.getUsername()).append(")");
            showNotification(title.toString(), desc.toString());
        }
    }


    /**
     * 短线交易返回订单处理
     *
     * @param pushBody 推送消息实体
     */
    private void handleShortTrade(PushBody pushBody) {
        // A content that does not parse as CourseTrade ends the method with nothing posted.
        CourseTrade data = JsonUtil.fromJson(pushBody.getContent(), CourseTrade.class);
        if (data != null) {
            final MessageBody message = new MessageBody();
            message.setMsgID(pushBody.getMsg_id());
            message.setCourseID(data.getCourse_id());
            // Push type 14 maps to content type 4, 15 to 5 and 18 to 6. Any other type returns
            // before posting. onEvent only calls this method with those three types.
            if (pushBody.getType() == 14) {
                message.setContentType(4);//表示为短线交易返回数据信息
            } else if (pushBody.getType() == 15) {
                message.setContentType(5);//表示为短线交易返回数据信息
            } else if (pushBody.getType() == 18) {
                message.setContentType(6);//点券交易返回信息
            } else {
                return;
            }
            // Both the send time and the raw content come straight from the push, so receivers can
            // parse the content again themselves.
            message.setSendTime(pushBody.getTime());
            message.setContent(pushBody.getContent());
            new MainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The parsed trade goes to the short-trade result key first. The wrapped
                    // message then goes to the class-message key.
                    EventBusProvider.getEventBus().post(new EventData<>(data, "com.haibai.socket.short.trade.result"));
                    EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.new.message"));
                }
            });
        }
    }

    /**
     * 处理交易结果推送，按交易类型设置消息内容类型
     *
     * @param pushBody 推送消息实体
     */
    private void handleTradeResult(PushBody pushBody) {
        // Same flow as handleShortTrade, except that the content type is chosen from the trade's
        // type field.
        CourseTrade data = JsonUtil.fromJson(pushBody.getContent(), CourseTrade.class);
        if (data != null) {
            final MessageBody message = new MessageBody();
            message.setMsgID(pushBody.getMsg_id());
            message.setCourseID(data.getCourse_id());
            // Trade types 1, 3 and 5 map to 4, type 7 maps to 5, and 2, 4 and 6 map to 6. Example:
            // type 3 gives content type 4. Type 0, 8 or higher returns with nothing posted.
            if (data.getType() == 1 || data.getType() == 3 || data.getType() == 5) {
                message.setContentType(4);//表示为短线交易返回数据信息
            } else if (data.getType() == 7) {
                message.setContentType(5);//表示为短线交易返回数据信息
            } else if (data.getType() == 2 || data.getType() == 4 || data.getType() == 6) {
                message.setContentType(6);//点券交易返回信息
            } else {
                return;
            }
            message.setSendTime(pushBody.getTime());
            message.setContent(pushBody.getContent());
            new MainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    EventBusProvider.getEventBus().post(new EventData<>(data, "com.haibai.socket.short.trade.result"));
                    EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.new.message"));
                }
            });
        }
    }

    /**
     * 显示一般的通知信息
     *
     * @param pushBody 推送实体信息
     */
    private void showPushNotice(PushBody pushBody) {
        showNotification(pushBody.getTitle(), pushBody.getDesc());
    }


    /**
     * 处理课程预约提醒
     *
     * @param push 推送消息
     */
    private void handleAlarmPush(final PushBody push) {
        // The sound and the booking refresh are queued on the main thread. The notification is
        // shown right away on the calling thread, so it can appear before the sound.
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play(App.getContext(), R.raw.alarm);
                EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.course.book.data.change"));
            }
        });
        showNotification(push.getTitle(), push.getDesc());
    }

    /**
     * 处理订单信息
     *
     * @param push 推送消息
     */
    private void handleOrderStatusPush(PushBody push) {
        // Only the course id reaches subscribers, as a course-list refresh. The order details
        // surface through the notification text.
        final MessageContent messageContent = JsonUtil.fromJson(push.getContent(), MessageContent.class);
        if (messageContent == null) {
            return;
        }
        final MessageBody message = new MessageBody();
        message.setMsgID(push.getMsg_id());
        message.setCourseID(messageContent.getCourseId());
        message.setSid(messageContent.getUserid());
        message.setUsername(messageContent.getUsername());
        message.setContentType(3);
        message.setSendTime(push.getTime());
        message.setContent(push.getContent());
        message.setContentData(messageContent);
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                EventBusProvider.getEventBus().post(new EventData<>(messageContent.getCourseId(), "com.selmedex.course.classess.new.message"));
            }
        });
        // Status "0" appends 等待确认. Any other status, including null, appends 已确认.
        showNotification(push.getTitle() + "：" + ("0".equals(messageContent.getStatus()) ? "等待确认" : "已确认"), push.getDesc());
    }


    /**
     * 课程开始/暂停/结束通知
     *
     * @param push 推送消息
     */
    private void handleCourseStatus(final PushBody push) {
        // The push type (1, 2 or 3) is copied into the course's status before posting, so
        // subscribers can tell which of the three notices arrived.
        final CourseMessage course = JsonUtil.fromJson(push.getContent(), CourseMessage.class);
        if (course != null) {
            course.setStatus(push.getType());
            new MainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Removing the course from the type "0" room list keeps startSocket from
                    // rejoining it after a reconnect. getInstance().getClient() builds a new
                    // client if the current one was discarded.
                    getInstance().getClient().getRoomList("0").remove(course.getCourse_id());
                    EventBusProvider.getEventBus().post(new EventData<>(course, "com.selmedex.course.state.change"));
                }
            });
            showNotification(push.getTitle(), push.getDesc());
        }
    }

    /**
     * 课程预约报警服务
     *
     * @param push 推送消息
     */
    private void handleCourseAlarm(final PushBody push) {
        // The status is set to the push type, which is always 5 on this path.
        final CourseMessage alarm = JsonUtil.fromJson(push.getContent(), CourseMessage.class);
        if (alarm == null) {
            return;
        }
        alarm.setStatus(push.getType());
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play(App.getContext(), R.raw.alarm);
                AppUtils.showToast(App.getContext(), alarm.getContent());
                // The sound and the toast always play. Only colok_type 1 also posts a course state
                // change.
                if (alarm.getColok_type() == 1) {
                    EventBusProvider.getEventBus().post(new EventData<>(alarm, "com.selmedex.course.state.change"));
                }
            }
        });
        showNotification(push.getTitle(), push.getDesc());
    }


    /**
     * 处理充钱支付相应数据信息
     */
    private void handlePayPush(final PushBody push) {
        // The parse may return null. The sound and the notification still happen, and only a
        // parsed pay type of 1 posts the payment-success event.
        final PushPay pushPay = JsonUtil.fromJson(push.getContent(), PushPay.class);
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play(App.getContext(), R.raw.alarm);
                if (pushPay != null && pushPay.getType() == 1) {
                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.course.notift.pay.success"));
                }
            }
        });
        showNotification(push.getTitle(), push.getDesc());
    }

    /**
     * Wraps a plain class message with content type -1. The course id comes from the push's
     * x_classId field, and the time and id are taken from the push as they are.
     */
    private void handleClassMessage(PushBody push) {
        final MessageBody message = new MessageBody();
        message.setContentType(-1);
        message.setContent(push.getContent());
        message.setCourseID(push.getX_classId());
        message.setSendTime(push.getTime());
        message.setMsgID(push.getMsg_id());
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.new.message"));
            }
        });
    }

    /**
     * 处理滚动消息
     */
    private void handleLabaPush(final PushBody push) {
        // Parsing happens on the main thread, and the result is passed to MarqueeManager as it is.
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (push != null) {
                    Laba laba = JsonUtil.fromJson(push.getContent(), Laba.class);
                    MarqueeManager.getInstance().addItem(laba);
                }
            }
        });
    }

    private void handleBountyPush(PushBody push) {
        // A null push or empty content is dropped before parsing.
        if (push == null || EmptyUtil.isEmpty(push.getContent())) {
            return;
        }
        LiveRoomBountyMsg data = JsonUtil.fromJson(push.getContent(), LiveRoomBountyMsg.class);
        final MessageBody message = new MessageBody();
        message.setSendTime(push.getTime());
        message.setMsgID(push.getMsg_id());
        // The broadcast id fills the course slot, so receivers match the bounty to a live room by
        // that id.
        message.setCourseID(data.getBroadcast_id());
        message.setContentType(-86);
        message.setContent(push.getContent());
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.stu.new.message"));
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMessage(MessageBody mesage, CompletionCallback<Integer> callback) {
        // getClient builds a client when none exists, so this call never runs against a null
        // client.
        getClient().sendChatMessage(mesage, callback);
    }

    public void onPushReceived(PushBody msg) {
        // Posted on the library's default bus, not through EventBusProvider, and on the caller's
        // thread.
        EventBus.getDefault().post(new EventData<>("com.selmedex.main.redpoint.show"));
        showNotification(msg.getTitle(), msg.getDesc());
    }

    /**
     * 注销课程
     *
     * @param courseId 课程id
     */
    public void cancelCourse(String courseId) {
        // Only the type "0" list is touched. Rooms under other keys in the map stay and are still
        // rejoined by startSocket.
        if (EmptyUtil.isNotEmpty(getClient().getRoomList("0"))) {
            getClient().getRoomList("0").remove(courseId);
        }
    }

    /**
     * 通知socket类加入课程
     *
     * @param classId  课程id
     * @param callback 回调接口
     */
    public void joinCourse(String classId, CompletionCallback<Integer> callback) {
        // Type 0 is the room key that cancelCourse and handleCourseStatus remove entries from.
        joinCourseWithType(classId, 0, callback);
    }

    /**
     * Shows a high-priority notification with the launcher icon and auto-cancel. Tapping it sends
     * an implicit broadcast with a fixed action. Every call gets a new random id, so notifications
     * stack rather than replace each other.
     */
    public void showNotification(String title, String content) {
        Context context = App.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent("com.selmedex.notification.receiver");
            // The channel is created on every call. Android treats creating an existing channel id
            // as an update, so user changes to the channel are kept.
            NotificationChannel mChannel = new NotificationChannel("selmedex", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mManager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(context, "selmedex");
            builder.setContentText(content);
            builder.setContentTitle(title);
            // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
            // PendingIntent for the same action.
            builder.setContentIntent(PendingIntent.getBroadcast(App.getInstance().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setAutoCancel(true);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setSmallIcon(R.mipmap.ic_launcher).setTicker(context.getString(R.string.app_name));
            Notification notification = builder.build();
            // nextInt(99999) returns 0 to 99998, so ids fall in 10000 to 109998. Two notifications
            // can get the same id by chance, and the later one then replaces the earlier.
            mManager.notify(new Random().nextInt(99999) + 10000, notification);
        } else {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher)).setSmallIcon(R.mipmap.ic_launcher).setTicker(context.getString(R.string.app_name)).setContentTitle(title).setContentText(content).setAutoCancel(true).setPriority(2);
            Intent intent = new Intent("com.selmedex.notification.receiver");
            mBuilder.setContentIntent(PendingIntent.getBroadcast(App.getInstance().getApplicationContext(),
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            mBuilder.setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = mBuilder.build();
            notificationManager.notify(new Random().nextInt(99999) + 10000, n);
        }
    }

    public void setIgnoreMessages(boolean ignoreMessages) {
        this.ignoreMessages = ignoreMessages;
    }

    public SocketClient getClient() {
        // The listener is attached only when a client is created. Each client that clearAndStop
        // discards is replaced here with the same listener.
        if (client == null) {
            client = new SocketClient();
            client.setStatusListener(messageListener);
        }
        return client;
    }

    /**
     * 通知socket类退出
     *
     * @param classId  课程id
     * @param callback 回调接口
     */
    public void leaveCourse(String classId, CompletionCallback<Integer> callback) {
        // Type 0 maps to room index 0 in leaveCourseWithType.
        leaveCourseWithType(classId, 0, callback);
    }

    /**
     * @param type 为1时使用房间类型2，否则为0
     */
    public void leaveCourseWithType(String classId, int type, CompletionCallback<Integer> callback) {
        // joinCourseWithType passes its id to the client unchanged, while this method maps it. As
        // a result, joinCourseTypeOne joins index 1, but leaving with type 1 targets index 2.
        int index = 0;
        if (type == 1) {
            index = 2;
        }
        getClient().leaveClass(classId, index, callback);
    }


    public void startSocket() {
        // Login starts only when the client was not closed by hand and has no active session.
        // Without a signed-in user, nothing happens and no retry is counted.
        if (!getClient().isManuallyClosed() && !getClient().isSessionActive()) {
            Logger.info("启动消息列表");
            UserInfo user = UserSession.getInstance().getUserInfo();
            if (user != null) {
                getClient().login(user, new CompletionCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // The snapshot taken by clearAndStop replaces the client's room map, so
                        // rooms held before teardown are rejoined. The snapshot is dropped once
                        // restored, so it is applied on one successful login only.
                        if (EmptyUtil.isNotEmpty(pendingCourseJoins)) {
                            getClient().getRoomMap().clear();
                            getClient().getRoomMap().putAll(pendingCourseJoins);
                            pendingCourseJoins.clear();
                        }
                        // A success restores the full retry budget for the next drop.
                        retryCount = maxRetries;
                        //重新加入所有的房间
                        if (EmptyUtil.isNotEmpty(getClient().getRoomMap())) {
                            // Each map key is a room type and each list holds course ids. Every
                            // course is rejoined with its key as the join type.
                            for (final String temp : getClient().getRoomMap().keySet()) {
                                for (final String courseId : getClient().getRoomList(temp)) {
                                    // Keys must be integer text such as "0", or Integer.valueOf
                                    // throws inside the login callback.
                                    joinCourseWithType(courseId, Integer.valueOf(temp), new CompletionCallback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer result) {
                                            new MainThreadExecutor().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    EventBusProvider.getEventBus().post(new EventData<>(courseId, "com.selmedex.course.join.sucess"));
                                                }
                                            });
                                        }

                                        @Override
                                        public void onComplete(Integer result, String desc) {
                                            // Join failures are posted straight from the callback
                                            // thread, while successes go through
                                            // MainThreadExecutor.
                                            EventBusProvider.getEventBus().post(new EventData<>(courseId, "com.selmedex.course.join.fail"));
                                        }
                                    });
                                }
                            }
                        } else {
                            // The connect-success event is posted only when there are no rooms to
                            // rejoin. When rooms exist, subscribers see per-course join events
                            // instead.
                            new MainThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    //推送连接成功的消息
                                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.socket.connect.success"));
                                }
                            });
                        }
                        Logger.info("启动消息列表Socket成功 .....");
                    }

                    @Override
                    public void onComplete(Integer result, String desc) {
                        // 启动失败，进行重试操作
                        if (retryCount-- > 0) {
                            MessageManager.getInstance().startSocket();
                        } else {
                            // The connection-error event is posted only while the network is up.
                            // Failures while offline are only logged.
                            if (AppUtils.isNetworkConnected(App.getContext())) {
                                EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.tcp.connection.error"));
                            }

                            Logger.info("消息列表socket连接失败");
                        }
                    }
                });
            }
        }
    }


    public void joinCourseWithType(String classId, int id, CompletionCallback<Integer> callback) {
        // The id is used as the client's room type as given, with no mapping.
        getClient().joinClass(classId, id, callback);
    }


    /**
     * 通知socket类加入课堂
     *
     * @param classId  课程id
     * @param callback 回调接口
     */
    public void joinCourseTypeOne(String classId, CompletionCallback<Integer> callback) {
        joinCourseWithType(classId, 1, callback);
    }


    /**
     * 通知socket类退出
     *
     * @param classId  课程id
     * @param callback 回调接口
     */
    public void joinCourseTypeTwo(String classId, CompletionCallback<Integer> callback) {
        // Despite the join wording, this leaves the class through leaveCourseWithType with type 1,
        // which is room index 2.
        leaveCourseWithType(classId, 1, callback);
    }

    /**
     * socket是否在连接状态
     */
    public boolean isSocketOnline() {
        // Never creates a client. With no client, for example after clearAndStop, this reports
        // false.
        if (client != null) {
            return client.isSessionActive();
        }
        return false;
    }

    /**
     * 判断消息服务器连接是否在线
     */
    public boolean isLinkOnline() {
        // Same check as isSocketOnline.
        if (client != null) {
            return client.isSessionActive();
        }
        return false;
    }

    public void resumeMessages() {
        // Needs a signed-in user. It unmutes the listener and starts a login only when no session
        // is active, leaving a live session as it is.
        if (UserSession.getInstance().getUserInfo() != null) {
            setIgnoreMessages(false);
            if (!getClient().isSessionActive()) {
                startSocket();

            }
        }
    }

    /**
     * 进行应用程序重连处理
     */
    public void reconnect() {
        if (UserSession.getInstance().getUserInfo() != null) {
            setIgnoreMessages(false);
            // Closing an active session first lets startSocket's inactive-session guard pass, so a
            // fresh login follows.
            if (getClient().isSessionActive()) {
                getClient().close();
            }
            startSocket();
        }
    }

    public void clearAndStop() {
        // The snapshot is replaced only when the client has rooms. An empty map leaves any earlier
        // snapshot in place for the next login. putAll copies the entries, so the snapshot refers
        // to the same list objects as the old map.
        if (EmptyUtil.isNotEmpty(getClient().getRoomMap())) {
            pendingCourseJoins.clear();
            pendingCourseJoins.putAll(getClient().getRoomMap());
        }
        // Both background services are stopped before the client is destroyed.
        BackgroundServiceScheduler.getInstance().stopIm();
        BackgroundServiceScheduler.getInstance().stopTime();
        getClient().destroy();
        // Clearing the field makes the next getClient call build and wire a new client.
        client = null;
    }

}
