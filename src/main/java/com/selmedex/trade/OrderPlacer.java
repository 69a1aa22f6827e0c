/*
 * Places a manual short-term trade for a course message and reports the outcome to the user, the
 * server and the course chat. placeOrder is the entry point: if UserSession holds a flag for the
 * message's course it goes straight to startTrade, otherwise a confirmation dialog runs first.
 * startTrade checks that the course channel is open and the message can still be ordered, then
 * submits a ShortTradeBean through TradeManager. A returned result goes to submitOrder on the main
 * thread, which toasts, notifies the listener, reports to CourseApi and, whatever the report
 * outcome, calls sendOrderMessage. Set the listener before placeOrder; every callback is
 * null-checked, so without one none is delivered.
 */
package com.selmedex.trade;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import rx.Observable;

import com.easysoft.shell.R;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResponseHandler;
import com.selmedex.api2.CourseApi;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.ShortTradeBean;
import com.selmedex.entity.TradeResult;
import com.selmedex.util.AppUtils;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.Logger;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.UserSession;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderPlacer implements Serializable {

    private Context context;
    private Course course;
    private MessageContent message;
    /**
     * Optional; when null, success, failure and cancel happen silently apart from toasts and
     * dialogs.
     */
    private OrderListener listener;

    public OrderPlacer(Context context, Course course, MessageContent message) {
        this.context = context;
        this.course = course;
        this.message = message;
    }


    /**
     * Work is posted through MainThreadExecutor so the toasts and listener calls run on the main
     * thread, whatever thread the trade callback arrives on.
     */
    private void submitOrder(final TradeResult result) {

        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The message is marked before the status is checked, so it is marked for failed
                // trades as well as successful ones.
                message.setManualOrder(2);
                // Status 0 means success throughout this class: here, in the "1"/"0" report flag
                // and in the chat content type.
                if (result.getStatus() == 0) {
                    AppUtils.showToast(context,"下单成功，等待交易结算");
                } else {
                    AppUtils.showToast(context,"下单失败，请稍后再试");
                }

                //回调
                if (listener != null) {
                    // Called for every result that reaches submitOrder, including a non-zero
                    // status, so listeners must check getStatus themselves.
                    listener.onSuccess(result);
                }

                // The amount is sent multiplied by 100 (e.g. "25" becomes "2500"); Integer.valueOf
                // throws if the stored money is not a plain integer. Both response paths call
                // sendOrderMessage, so the chat message is posted even when this report fails.
                new CourseApi().publishCourseDetailed(App.getContext(),
                        AppUtils.generateUuid(),
                        course.getId(),
                        message.getId(),
                        message.getCurrencyPairEnglish(),
                        message.getPeriod()+"",
                        Integer.valueOf(message.getStuOrderMoney())*100+"",
                        message.getStuOrderType()+"",
                        course.getUserAgentNum(),
                        UserSession.getInstance().findAccount(course.getUserAgentNum()).getAgent_account(),
                        course.getMt4Account(),
                        result.getStatus() == 0 ? "1" : "0",result.getId()+"",
                        result.getDescription(), DateUtils.formatDate(UserSession.getInstance().getServerTime(),DateUtils.dateTimePattern), new ResponseHandler() {
                    public void onSuccess(String t) {
                        Logger.info("交易数据发送到服务端成功");
                        sendOrderMessage(result);
                    }

                    @Override
                    public void showError(int code, String msg) {
                        Logger.info("交易数据发送到服端失败");
                        sendOrderMessage(result);
                    }

                    @Override
                    public void handleData(Object data) {
                        // Forwards to onSuccess with a cast; data that is not a String throws
                        // ClassCastException.
                        onSuccess((String) data);
                    }
                });

            }
        });

    }



    /**
     * Guards run in order: closed channel, then already-ordered or expired message, then missing
     * trading account, and each stops before any network call.
     */
    private void startTrade() {
        if (!course.isOrderHandStart()) {
            AppUtils.showToast( context,"暂时关闭社区手动交易通道，敬请等待恢复");
            return;
        }

        // A message that is already ordered or whose countdown is at or below zero gets the
        // failure dialog instead of a trade.
        if (message.isManualOrder() || message.handleOrderCountTime() <= 0) {


            new TipDialog(context).showOrderFailed(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }

        // Order type 1 maps to UP and any other value to DOWN; money is passed unscaled here,
        // unlike the ×100 amount in the server report.
        ShortTradeBean shortTradeBean = new ShortTradeBean(
                UserSession.getInstance().getUserInfo().getId(),
                course.getUserAgentNum(),
                course.getMt4Account(),
                message.getId(),
                message.getStuOrderType() == 1 ? ShortTradeBean.ShortAction.UP : ShortTradeBean.ShortAction.DOWN,
                Integer.valueOf(message.getStuOrderMoney()),
                message.getCurrencyPairEnglish(),
                message.getPeriod());

        // An empty MT4 account goes straight to showOrderFailed without contacting TradeManager.
        if (EmptyUtil.isNotEmpty(course.getMt4Account())) { //用户已开户
            TradeManager.getInstance().submitShortTrade(shortTradeBean, new CompletionCallback<TradeResult>() {
                @Override
                public void onSuccess(TradeResult data) {
                    submitOrder(data);
                }

                // onComplete is treated as failure; its String parameter shadows the message field
                // inside this method.
                @Override
                public void onComplete(TradeResult t, String message) {
                    showOrderFailed();
                }
            });
        } else {  //没有开过
            showOrderFailed();

        }
    }


    //发送交易消息
    private void sendOrderMessage(TradeResult result) {
        // Builds a chat MessageBody for the course and posts it on the event bus twice, once now
        // and once two seconds later.
        final MessageBody messageBody = new MessageBody();
        messageBody.setMsgID(AppUtils.generateUuid());
        messageBody.setCourseID(message.getCourseId());
        // Content type 4 marks a successful order and 6 a failed one.
        if (result.getStatus() == 0) {
            messageBody.setContentType(4);
        } else {
            messageBody.setContentType(6);
        }
        String sendTime = DateUtils.formatDate(UserSession.getInstance().getServerTime(),DateUtils.dateTimePattern);
        messageBody.setSendTime(sendTime);

        // Comma-joined summary, e.g. pair EURUSD, $50, type 1 and status 0 give "EURUSD,<period
        // text>,$50,涨,下单成功".
        String content = message.getCurrencyPairEnglish() + ","
                + message.getPeriodEngText() + ","
                + "$" + message.getStuOrderMoney() + ","
                + (message.getStuOrderType() == 1 ? "涨" : "跌") + "," + "下单"
                + (result.getStatus() == 0 ? "成功" : "失败");
        Map<String, String> map = new HashMap<>();
        map.put("course_id", messageBody.getCourseID());
        map.put("content", content);
        map.put("order_id", message.getId());
        messageBody.setContent(JsonUtil.toJson(map));
        // The same MessageBody instance, with the same msgID, is posted both times, so a
        // subscriber sees two events for one order.
        EventBusProvider.getEventBus().post(new EventData<>(messageBody, "com.selmedex.course.in.classess.new.message"));
        Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                EventBusProvider.getEventBus().post(new EventData<>(messageBody, "com.selmedex.course.in.classess.new.message"));
            }
        });
    }


    private void showOrderFailed()
    {
        // Shown for a trade that returned no result or a missing account; non-zero results are
        // toasted in submitOrder instead.
        AppUtils.showToast(context,"下单失败,请稍后重试");
        //回调
        if (listener != null) {
            listener.onFailure();
        }
    }


    public void placeOrder() {
        // A stored true flag for this course means the user chose to skip confirmation.
        if (UserSession.getInstance().getFlag(message.getCourseId())) {
            startTrade();
        } else {
            new TipDialog(context).showOrderConfirm(" " + message.getCurrencyPairEnglish() + ","
                            + message.getPeriodEngText()+","
                            + (message.getStuOrderType() == 1 ? "涨" : "跌")+","
                            +"$"+ message.getStuOrderMoney()+" "
                    , new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            if (listener != null) {
                                // Cancelling only dismisses the dialog and notifies onCancel; no
                                // trade is attempted.
                                listener.onCancel();
                            }
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            // The switch is read after dismiss; only a checked switch is saved, so
                            // an unchecked one leaves the stored flag unchanged.
                            SwitchCompat tradeSwitch = (SwitchCompat) dialog.findViewById(R.id.btn_profit_switch);

                            if (tradeSwitch.isChecked()) {
                                UserSession.getInstance().setFlag(message.getCourseId(), tradeSwitch.isChecked());

                            }
                            startTrade();

                        }
                    }).show();
        }
    }

    public void setListener(OrderListener orderListener) {
        this.listener = orderListener;
    }


    public interface OrderListener {
        void onCancel();   //取消下单
        void onSuccess(TradeResult tradeResult);  //下单成功
        void onFailure();   //下单失败
    }

}
