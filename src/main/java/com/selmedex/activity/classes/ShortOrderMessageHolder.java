/*
 * Binds one short-term order message in the classroom list and drives two countdowns per message:
 * the lecturer's confirmation window and the student's manual order window. Both are CountTime
 * timers registered with CountdownManager, which calls back into timeCallBack, where the timer id
 * tells the two apart. bindData parses the message content, then refreshTitleStatus and
 * refreshOrderButton set up the views and timers. A tap on the order button validates the amount,
 * may ask for confirmation, and calls submitTrade. A trade result is reported to the server and
 * then posted back to the list as a new chat message. The messageContent field's tradeOrder flag
 * and the button's enabled state are reset on every exit path so the order can be retried.
 */
package com.selmedex.activity.classes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.activity.rhaccount.ShortOrderInfoActivity;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResponseHandler;
import com.selmedex.entity.CountTime;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.ShortTradeBean;
import com.selmedex.entity.TradeResult;
import com.selmedex.trade.TradeManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.CountdownManager;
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
import com.cynovia.order.binding.ItemInClassesOrderBinding;
import com.cynovia.sound.SoundPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShortOrderMessageHolder extends BaseViewHolder<MessageBody>
        implements CountTime.CountTimeCallBack {

    /**
     * Taken from the item view in bindData. Every refresh method and timer callback writes into
     * it, so they rely on bindData having run first.
     */
    private ItemInClassesOrderBinding binding;
    /**
     * Content of the message currently bound. Views are recycled, so it changes with each
     * bindData, and timeCallBack compares ids against it.
     */
    private MessageContent messageContent;
    private Course course;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param course  课程对象
     * @param itemV   View
     */
    public ShortOrderMessageHolder(Context context, Course course, View itemV) {
        super(context, itemV);
        this.course = course;
    }

    /**
     * Seconds left = (lecturer end time − server time) / 1000, using the server clock rather than
     * the device clock. For example, 90,400 ms left gives 90, which shows as 1'30". At 10 seconds
     * or less the title turns red, and a sound plays on each timer tick. Below zero the title
     * shows that the lecturer did not confirm.
     */
    private void updateCountdownTitle() {
        int time = (int) (messageContent.getmActEndTime() - UserSession.getInstance().getServerTime().getTime()) / 1000;
        if (time < 0) {
            binding.titleName.setText("讲师未确认");
            binding.titleName.setTextColor(Color.parseColor("#666666"));
            setTitleIcon(binding.titleName, R.mipmap.icon_order_title_cancle);
        } else {
            String _time = formatCountdown(time);
            SpannableString spannableString = new SpannableString("讲师确认中  " + _time);
            binding.titleName.setText(spannableString);
            if (time <= 10) {
                setTitleIcon(binding.titleName, R.mipmap.icon_order_title_unf_red);
                binding.titleName.setTextColor(Color.parseColor("#FA1B1B"));
                SoundPlayer.play(context, R.raw.time);
            } else {
                setTitleIcon(binding.titleName, R.mipmap.icon_order_title_unf);
                binding.titleName.setTextColor(Color.parseColor("#0AA4F2"));
            }
        }
    }

    /**
     * handleOrderCountTime gives the seconds left to place a manual order. From 0 to 20 they are
     * appended, with an extra space below 10 so the width stays steady: 7 gives two spaces,
     * another space, then 7". Above 20 only the label shows. A negative value closes the panel and
     * re-enables the button so the item is no longer marked as ordering.
     */
    private void refreshOrderCountText() {
        long time = messageContent.handleOrderCountTime();
        if (time >= 0 && time <= 20) {
            binding.stuOrderTxt.setText(messageContent.getStuOrderTxt() + "  " + (time < 10 ? " " : "") + time + '"');
        } else if (time > 20) {
            binding.stuOrderTxt.setText(messageContent.getStuOrderTxt());
        } else if (time < 0) {
            binding.handleOrderLayout.setVisibility(View.GONE);
            binding.changeBtnLayout.setEnabled(true);
            messageContent.setTradeOrder(false);
        }
    }

    /**
     * The checks run in this order: manual trading open, account authorised, order window still
     * open, MT4 account present. Each early exit re-enables the button and clears tradeOrder. It
     * is called only from onOrderViewClick after the amount has passed validation.
     */
    private void submitTrade() {
        if (!course.isOrderHandStart()) {
            AppUtils.showToast(context, "暂时关闭社区手动交易通道，敬请等待恢复");
            binding.changeBtnLayout.setEnabled(true);
            messageContent.setTradeOrder(false);
            return;
        } else {
            if (!course.isAuth()) {
                AppUtils.showToast(context, "您尚未授权。授权成功后，即可享受星云社区课堂下单服务");
                // Asks other bus subscribers to start the authorisation flow for this course.
                EventBusProvider.getEventBus().post(new EventData<>(course.getId(), "com.selmedex.trade.auth"));
                binding.changeBtnLayout.setEnabled(true);
                messageContent.setTradeOrder(false);
                return;
            }
            // Applies only when the message is not yet a manual order and the window is closed.
            // The failure dialog's button hides the order panel.
            if (!messageContent.isManualOrder() && messageContent.handleOrderCountTime() <= 0) {
                TipDialog tipDialog = new TipDialog(context);
                tipDialog.showOrderFailed(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        binding.handleOrderLayout.setVisibility(View.GONE);
                        binding.changeBtnLayout.setEnabled(true);
                        messageContent.setTradeOrder(false);
                    }
                }).show();
                return;
            }
            // stuOrderType 1 maps to UP and any other value to DOWN. The amount string is parsed
            // again here.
            final ShortTradeBean stb = new ShortTradeBean(UserSession.getInstance().getUserInfo().getId(),
                    course.getUserAgentNum(),
                    course.getMt4Account(),
                    messageContent.getId(),
                    messageContent.getStuOrderType() == 1 ? ShortTradeBean.ShortAction.UP : ShortTradeBean.ShortAction.DOWN,
                    Integer.valueOf(messageContent.getStuOrderMoney()),
                    messageContent.getCurrencyPairEnglish(),
                    messageContent.getPeriod());
            // Without an MT4 account no trade is sent and the failure path runs directly. With
            // one, a result goes to sendTradeResult and onComplete goes to the failure path.
            if (EmptyUtil.isNotEmpty(course.getMt4Account())) {
                TradeManager.getInstance().submitShortTrade(stb, new CompletionCallback<TradeResult>() {
                    @Override
                    public void onSuccess(final TradeResult result) {
                        sendTradeResult(result);
                    }

                    @Override
                    public void onComplete(TradeResult retVal, String errorMessage) {
                        onOrderFailed();
                    }
                });
            } else {
                onOrderFailed();
            }
        }
    }

    /**
     * Unlike the window-closed path, this keeps the order panel visible so the user can try again.
     */
    private void onOrderFailed() {
        AppUtils.showToast(context, "下单失败,请稍后重试");
        binding.handleOrderLayout.setVisibility(View.VISIBLE);
        binding.changeBtnLayout.setClickable(true);
        binding.changeBtnLayout.setEnabled(true);
        messageContent.setTradeOrder(false);
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first. Without them the icon would not appear.
     */
    private void setTitleIcon(TextView textView, int iconRes) {
        if (textView != null && iconRes > 0) {
            Drawable imgRes = context.getResources().getDrawable(iconRes);
            imgRes.setBounds(0, 0, imgRes.getMinimumWidth(), imgRes.getMinimumHeight());
            textView.setCompoundDrawables(imgRes, null, null, null);
        }
    }

    /**
     * Runs on the main thread through MainThreadExecutor, so the view changes work whatever thread
     * TradeManager calls back on. manualOrder is set to 2 and the panel is hidden before the
     * result is reported. Both the success and the error callbacks of the report save the chat
     * message, so the student sees the result even when the report fails.
     */
    private void sendTradeResult(final TradeResult result) {
        MainThreadExecutor executor = new MainThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                messageContent.setManualOrder(2);
                binding.handleOrderLayout.setVisibility(View.GONE);
                if (result.getStatus() == 0) {
                    AppUtils.showToast(context, "下单成功，等待交易结算");
                } else {
                    AppUtils.showToast(context, "下单失败，请稍后再试");
                }
                binding.changeBtnLayout.setClickable(true);
                binding.changeBtnLayout.setEnabled(true);
                messageContent.setTradeOrder(false);
                CourseApi api = new CourseApi();
                // The amount is sent multiplied by 100 (for example "50" becomes "5000"), and the
                // result flag as "1" for status 0 or "0" otherwise. The time sent is the server
                // time.
                api.publishCourseDetailed(App.getContext(), AppUtils.generateUuid(), course.getId(), messageContent.getId(),
                        messageContent.getCurrencyPairEnglish(),
                        "" + messageContent.getPeriod(), "" + Integer.valueOf(messageContent.getStuOrderMoney()) * 100,
                        messageContent.getStuOrderType() + "", course.getUserAgentNum(),
                        UserSession.getInstance().findAccount(course.getUserAgentNum()).getAgent_account(),
                        course.getMt4Account(), result.getStatus() == 0 ? 1 + "" : 0 + "", result.getId() + "", result.getDescription(),
                        DateUtils.formatDate(UserSession.getInstance().getServerTime(), DateUtils.dateTimePattern), new ResponseHandler() {

                            public void onSaved(String response) {
                                Logger.info("交易数据发送到服务端成功");
                                saveTradeMessage(result);
                            }

                            @Override
                            public void showError(int code, String message) {
                                Logger.info("交易数据发送到服端失败");
                                saveTradeMessage(result);
                            }

                            @Override
                            public void handleData(Object data) {
                                onSaved((String) data);
                            }
                        });
            }
        });
    }

    /**
     * Builds a local chat message with a new id: content type 4 when the trade status is 0,
     * otherwise 6. Its content is JSON with course_id, order_id and a comma-joined summary of
     * pair, period text, $amount, 涨 or 跌 for the direction, and the result.
     */
    private void saveTradeMessage(TradeResult result) {
        final MessageBody message = new MessageBody();
        message.setMsgID(AppUtils.generateUuid());
        message.setCourseID(messageContent.getCourseId());
        if (result.getStatus() == 0) {
            message.setContentType(4);
        } else {
            message.setContentType(6);
        }
        message.setSendTime(DateUtils.formatDate(UserSession.getInstance().getServerTime(), DateUtils.dateTimePattern));
        String content = messageContent.getCurrencyPairEnglish() + "," + messageContent.getPeriodEngText() + ",$" + messageContent.getStuOrderMoney() + ","
                + (messageContent.getStuOrderType() == 1 ? "涨" : "跌") + ",下单" +
                (result.getStatus() == 0 ? "成功" : "失败");
        Map<String, String> map = new HashMap<>();
        map.put("course_id", message.getCourseID());
        map.put("content", content);
        map.put("order_id", messageContent.getId());
        message.setContent(JsonUtil.toJson(map));
        // The same message object is posted now and again two seconds later under the flag
        // InClassesPresenter2 forwards to the fragment's onNewMessage, so both posts carry the
        // same msgID.
        EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.new.message"));
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                EventBusProvider.getEventBus().post(new EventData<>(message, "com.selmedex.course.in.classess.new.message"));
            }
        });
    }

    /**
     * The order panel stays hidden for a course manager, for a message already marked as a manual
     * order, when manual trading is closed, or when auto trading is on. Otherwise the button is
     * disabled only while a trade is in flight, and the panel shows only while
     * handleOrderCountTime is positive.
     */
    private void refreshOrderButton() {
        binding.changeBtnLayout.setEnabled(true);
        binding.changeBtnLayout.setClickable(true);
        if (AppUtils.checkCourseManager(context, false) || messageContent.isManualOrder() || !course.isOrderHandStart()
                || course.isOrderAutoStart()) {
            binding.handleOrderLayout.setVisibility(View.GONE);
        } else {
            if (messageContent.isTradeOrder()) {
                binding.changeBtnLayout.setEnabled(false);
            } else {
                binding.changeBtnLayout.setEnabled(true);
            }
            long time = messageContent.handleOrderCountTime();
            if (time > 0) {
                binding.handleOrderLayout.setVisibility(View.VISIBLE);
                // By default the window closes 20 s after the lecturer's end time. Once the
                // lecturer has ordered (status "1") and a confirm time exists, it closes at
                // confirm time + 20 s + the MT4 timeout; with a timeout of 30 that is 50 s after
                // confirmation.
                long deadline = messageContent.getmActEndTime() + 20 * 1000;
                //计算价格确定的时间+扩展MT4交易的最长时间作为新的截止时间
                if ("1".equals(messageContent.getStatus()) && EmptyUtil.isNotEmpty(messageContent.getConfirmTime())) {
                    long confirmTime = DateUtils.parseDateTime(messageContent.getConfirmTime()).getTime() + 20 * 1000;
                    deadline = confirmTime + AppUtils.getMt4Timeout() * 1000L;
                }
                // The "stuOrder" prefix keeps this timer's id apart from the lecturer timer, which
                // uses the bare message id. timeCallBack uses that prefix to route ticks.
                CountTime countTime = new CountTime("stuOrder" + messageContent.getId(), messageContent.getCourseId(), deadline, this);
                CountdownManager.getInstance().addTimer(countTime);
            } else {
                binding.handleOrderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status "1" means ordered, "2" unconfirmed, and "0" pending. Only "0" starts the lecturer
     * countdown, keyed by the message id. Any other value leaves the title as bound.
     */
    private void refreshTitleStatus() {
        if ("1".equals(messageContent.getStatus())) {
            binding.titleName.setText("讲师已下单");
            binding.titleName.setTextColor(Color.parseColor("#FA1B1B"));
            setTitleIcon(binding.titleName, R.mipmap.icon_order_title_conf);
        } else if ("2".equals(messageContent.getStatus())) {
            binding.titleName.setText("讲师未确认");
            binding.titleName.setTextColor(Color.parseColor("#666666"));
            setTitleIcon(binding.titleName, R.mipmap.icon_order_title_cancle);
        } else if ("0".equals(messageContent.getStatus())) {
            updateCountdownTitle();
            CountTime countTime = new CountTime(messageContent.getId(), messageContent.getCourseId(), messageContent.getmActEndTime(), this);
            CountdownManager.getInstance().addTimer(countTime);
        }
    }

    /**
     * 处理下单相关View的点击事件
     *
     * @param view 被点击的View
     */
    public void onOrderViewClick(final View view) {
        // Tags the amount field with the current content and hands it to the bus subscriber for
        // the "com.habei.keyboard.short.order.number" flag.
        if (view.getId() == R.id.input_money_layout) {
            TextView textView = (TextView) view.findViewById(R.id.stu_submit_order_money);
            textView.setTag(messageContent);
            EventBusProvider.getEventBus().post(new EventData<TextView>(textView, "com.habei.keyboard.short.order.number"));
        } else if (view.getId() == R.id.btn_order_change) {
            // Flips the direction between 1 and 0 and restyles the button and icon to match. The
            // countdown text is redrawn because the order label can depend on the direction.
            messageContent.setStuOrderType(messageContent.getStuOrderType() == 1 ? 0 : 1);
            if (messageContent.getStuOrderType() == 1) {
                binding.changeButton.setImageResource(R.drawable.stu_order_green_change_selector);
                binding.changeBtnLayout.setBackgroundResource(R.drawable.stu_order_green_btn_selector);
            } else {
                binding.changeButton.setImageResource(R.drawable.stu_order_red_change_selector);
                binding.changeBtnLayout.setBackgroundResource(R.drawable.stu_order_red_btn_selector);
            }
            binding.stuOrderIcon.setImageResource(messageContent.getStuOrderIcon());
            refreshOrderCountText();
            binding.executePendingBindings();
        } else if (view.getId() == R.id.btn_order_layout) {
            if (!course.isAuth()) {
                AppUtils.showToast(context, "您尚未授权。授权成功后，即可享受星云社区课堂下单服务");
                EventBusProvider.getEventBus().post(new EventData<>(course.getId(), "com.selmedex.trade.auth"));
                binding.changeBtnLayout.setEnabled(true);
                messageContent.setTradeOrder(false);
                return;
            }
            // Integer.valueOf throws on text that is not a number. Valid amounts are 20 to 1000 in
            // steps of 5: 25 passes, 22 fails the step check, and 1005 fails the range.
            messageContent.setStuOrderMoney(binding.stuOrderMoney.getText().toString());
            int moneyValue = Integer.valueOf(messageContent.getStuOrderMoney());
            if (moneyValue < 20 || moneyValue > 1000) {
                AppUtils.showToast(context, "请输入20到1000之间的金额");
                binding.changeBtnLayout.setEnabled(true);
                messageContent.setTradeOrder(false);
                return;
            }
            if (Integer.valueOf(messageContent.getStuOrderMoney()) % 5 != 0) {
                AppUtils.showToast(context, "请输入5的倍数");
                binding.changeBtnLayout.setEnabled(true);
                messageContent.setTradeOrder(false);
                return;
            } else {
                // The button is disabled and tradeOrder set before submitting, so repeated taps
                // are blocked until a result or a failure resets them.
                binding.changeBtnLayout.setEnabled(false);
                messageContent.setTradeOrder(true);
                // A stored per-course flag skips the confirmation dialog. The flag is written only
                // when the dialog's switch is checked, so unchecking the switch never clears it.
                if (UserSession.getInstance().getFlag(messageContent.getCourseId())) {
                    submitTrade();
                } else {
                    TipDialog tipDialog = new TipDialog(context);
                    tipDialog.showOrderConfirm(" " + messageContent.getCurrencyPairEnglish() + "," + messageContent.getPeriodEngText() + ","
                            + (messageContent.getStuOrderType() == 1 ? "涨" : "跌") + ",$" + messageContent.getStuOrderMoney() + " ", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            binding.changeBtnLayout.setEnabled(true);
                            messageContent.setTradeOrder(false);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            SwitchCompat switchCompat = (SwitchCompat) dialog.findViewById(R.id.btn_profit_switch);
                            if (switchCompat.isChecked()) {
                                UserSession.getInstance().setFlag(messageContent.getCourseId(), switchCompat.isChecked());
                            }
                            submitTrade();
                        }
                    }).show();
                }
            }
        }
    }

    @Override
    public void bindData(final MessageBody messageBody, int position) {
        super.bindData(messageBody, position);
        // Content JSON is parsed once and cached on the message body, so a later bind of the same
        // item reuses the parsed object and any state changed on it.
        if (messageBody.getContentData() == null && EmptyUtil.isNotEmpty(messageBody.getContent())) {
            MessageContent content = JsonUtil.fromJson(messageBody.getContent(), MessageContent.class);
            content.setSendMsgTime(messageBody.getSendTime());
            messageBody.setContentData(content);
        }
        if (messageBody.getContentData() != null) {
            messageContent = (MessageContent) (messageBody.getContentData());
            messageContent.setSendMsgTime(messageBody.getSendTime());
            // Needs an item view inflated through data binding. The pending bindings run before
            // the refresh methods so those methods' direct view changes are applied after the
            // bound values.
            binding = DataBindingUtil.findBinding(itemView);
            binding.setMessageBody(messageBody);
            binding.setMessageContent(messageContent);
            binding.setCourse(course);
            binding.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderViewClick(v);
                }
            });
            binding.executePendingBindings();
            refreshTitleStatus();
            refreshOrderButton();
            //下划线
            int textLength = messageContent.getCurrencyPairEnglish().length();
            SpannableString ss = new SpannableString(messageContent.getCurrencyPairEnglish());
            ss.setSpan(new UnderlineSpan(), 0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_418ce2)), 0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.currencyPairEn.setText(ss);
            binding.currencyPairEn.setClickable(true);
            binding.currencyPairEn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen opens only when no trade is in flight for this message.
                    if(messageContent == null || !messageContent.isTradeOrder()){
                        Intent intent = new Intent(context, ShortOrderInfoActivity.class);
                        intent.putExtra("course", course);
                        intent.putExtra("msg", messageBody);
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Under a minute this gives seconds only, for example 45". Otherwise it gives minutes and
     * seconds with no zero padding: 125 gives 2'5".
     */
    String formatCountdown(int s) {
        if (s < 60) {
            return s + "\"";
        } else {
            int m = s / 60;
            int sd = s % 60;
            return m + "'" + sd + "\"";
        }
    }

    @Override
    public void timeCallBack(long endTime, String id) {
        // Ticks can arrive for a message this recycled holder no longer shows, so the id must
        // match the current content. A lecturer tick while status is "0" updates the title. When
        // it runs out, the message is marked "2", and the unconfirmed title adds no new timer. Any
        // other status removes the timer.
        if (EmptyUtil.isEqual(messageContent.getId(), id)) {
            if ("0".equals(messageContent.getStatus())) {
                if (endTime > 0) {
                    updateCountdownTitle();
                } else {
                    messageContent.setStatus("2");
                    refreshTitleStatus();
                }
            } else {
                CountdownManager.getInstance().removeTimer(messageContent.getId());
            }
        } else if (id.startsWith("stuOrder") && id.endsWith(messageContent.getId())) {
            if (endTime < 0 || (binding.handleOrderLayout.getVisibility() != View.VISIBLE)) {
                binding.handleOrderLayout.setVisibility(View.GONE);
                binding.changeBtnLayout.setEnabled(true);
                messageContent.setTradeOrder(false);
                CountdownManager.getInstance().removeTimer("stuOrder" + messageContent.getId());
            } else {
                refreshOrderCountText();
            }
        }
    }
}
