/*
 * Shows one forex order message from a teacher in a class chat list and lets a student place a
 * matching order before a deadline. bindData fills the data-binding layout, subscribes to live
 * quotes while the teacher's position is still open, and registers a countdown timer keyed
 * "stuOrder" plus the content id. timeCallBack and updateCountdown use that timer to keep the
 * student order area visible until the window closes. A click on the order button runs the auth
 * check, an optional confirmation dialog and submitOrder. handleTradeResult then records a
 * successful trade on the server, and sendOrderMessage posts a chat message and change events on
 * the event bus.
 */
package com.selmedex.activity.classes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.easysoft.shell.R;
import com.selmedex.activity.rhaccount.FxOrderInfoActivity;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.CountTime;
import com.selmedex.entity.EventData;
import com.selmedex.entity.FxMessageContent;
import com.selmedex.entity.FxTrade;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.NewsetSymbol;
import com.selmedex.entity.RatePubshInfo;
import com.selmedex.entity.TradeResult;
import com.selmedex.trade.RatePublishListener;
import com.selmedex.trade.SymbolQuoteManager;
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
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.cynovia.base.model.Course;
import com.cynovia.order.binding.ItemInClassesFxOrderBinding;
import com.share.format.PriceFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * Row holder for MessageBody items that carry FxMessageContent; it also receives ticks from
 * CountdownManager through CountTimeCallBack.
 */
public class FxOrderMessageHolder extends BaseViewHolder<MessageBody> implements CountTime.CountTimeCallBack {
    /**
     * Looked up from itemView in bindData, so it stays null until the first bind; every other
     * method assumes bindData has already run.
     */
    private ItemInClassesFxOrderBinding binding;
    private MessageBody messageBody;
    /**
     * The content currently bound. Its tradeOrder flag marks a submission in progress and is kept
     * in step with the order button's enabled state.
     */
    private FxMessageContent fxContent;
    private Course course;
    /**
     * Kept so that a rebind of a recycled view can remove the old watcher before adding a new one;
     * otherwise edits would also write into previously bound content.
     */
    private TextWatcher volumeWatcher;

    public FxOrderMessageHolder(Context context, Course course, View itemView) {
        super(context, itemView);
        this.course = course;
    }

    /**
     * Returns null when no message body has been bound yet.
     */
    private FxMessageContent getMessageContent() {
        if (messageBody != null)
            return messageBody.getFxMessageContent();
        return null;
    }

    /**
     * Remaining time is measured against the server clock, the same clock submitOrder uses for its
     * expiry check.
     */
    private void updateCountdown() {
        long millis = fxContent.getStuOrderBtnEndTime() - UserSession.getInstance().getServerTime().getTime();
        long seconds;
        // Java division truncates toward zero, so -500 ms would give 0 and still count as open;
        // subtracting 1 makes any negative remainder read as -1 and expire. Example: 125000 ms
        // gives 125 s and the text "2'5\"".
        if (millis < 0) {
            seconds = millis / 1000 - 1;
        } else {
            seconds = millis / 1000;
        }
        if (seconds >= 0) {
            binding.studentOrderLayout.setVisibility(View.VISIBLE);
            binding.countdownText.setText("建仓..." + formatDuration(Long.valueOf(seconds).intValue()));
        } else {
            // Once expired, the area is hidden, the button and flag are reset, and the timer is
            // removed so that no further ticks arrive.
            binding.studentOrderLayout.setVisibility(View.GONE);
            binding.orderButton.setEnabled(true);
            fxContent.setTradeOrder(false);
            CountdownManager.getInstance().removeTimer("stuOrder" + fxContent.getId());
        }
    }

    private void onViewClick(View view) {
        if (view.getId() == R.id.btn_order_layout) {
            // Posts the volume input view on the event bus under the keyboard tag, so a subscriber
            // elsewhere can handle input for it.
            EventData data = new EventData(binding.volumeInput, "com.habei.keyboard.fx.order.number");
            EventBusProvider.getInstance().post(data);
        } else if (view.getId() == R.id.btn_stu_fx_order) {
            // Unauthorised users are stopped here, before the button is disabled, and an auth
            // request event carrying the course id is posted.
            if (!course.isAuth()) {
                //还没有授权
                AppUtils.showToast(context, "您尚未授权。授权成功后，即可享受星云社区课堂下单服务");
                EventData data = new EventData(course.getId(), "com.selmedex.trade.auth");
                EventBusProvider.getInstance().post(data);
                return;
            }
            // The typed volume is stored before the button is disabled. Setting tradeOrder also
            // stops the symbol link from opening the detail screen while the order is pending.
            fxContent.setStuOrderVol(binding.volumeInput.getText().toString());
            binding.orderButton.setEnabled(false);
            fxContent.setTradeOrder(true);
            // This per-course flag is saved when the user ticks the switch in the confirmation
            // dialog; once it is set, later orders skip the dialog.
            if (UserSession.getInstance().getFlag(fxContent.getCourse_id())) {
                submitOrder();
                return;
            }
            //下单前弹窗确认
            StringBuffer sb = new StringBuffer();
            // Order type "0" is labelled as a sell and any other value as a buy.
            if ("0".equals(fxContent.getOrder_type())) {
                sb.append("卖出").append(",");
            } else {
                sb.append("买入").append(",");
            }
            sb.append(fxContent.getSymbolbo())
                    .append(",")
                    .append(fxContent.getStuOrderVol())
                    .append("手;")
                    .append("当前市价")
                    .append(fxContent.getNewsetPrice())
                    .append("");
            TipDialog tip = new TipDialog(context);
            // The first listener acts as cancel and resets the button and flag. The second
            // confirms and submits the order.
            tip.showOrderConfirm(sb.toString(), new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    binding.orderButton.setEnabled(true);
                    fxContent.setTradeOrder(false);
                }
            }, new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    SwitchCompat switchButton = (SwitchCompat) dialog.findViewById(R.id.btn_profit_switch);
                    // The flag is only ever set to true here; unticking the switch never clears a
                    // flag stored earlier.
                    if (switchButton.isChecked()) {
                        UserSession.getInstance().setFlag(fxContent.getCourse_id(), switchButton.isChecked());
                    }
                    submitOrder();
                }
            }).show();
        }
    }

    /**
     * Runs four guards in order: manual channel open, user authorised, no earlier order, window
     * not expired. Each failed guard resets the button and the tradeOrder flag before returning,
     * so the user can try again.
     */
    private void submitOrder() {
        if (!course.isOrderHandStart()) {
            //如果手动交易通道关闭
            AppUtils.showToast(context, "暂时关闭社区手动交易通道，敬请等待恢复");
            binding.orderButton.setEnabled(true);
            fxContent.setTradeOrder(false);
            return;
        }
        if (!course.isAuth()) {
            //还没有授权
            AppUtils.showToast(context, "您尚未授权。授权成功后，即可享受星云社区课堂下单服务");
            EventData data = new EventData(course.getId(), "com.selmedex.trade.auth");
            EventBusProvider.getInstance().post(data);
            binding.orderButton.setEnabled(true);
            fxContent.setTradeOrder(false);
            return;
        }
        // Stops a second order on the same message.
        if (fxContent.isManualOrder()) {
            AppUtils.showToast(context, "已下过单，请勿重复下单");
            binding.studentOrderLayout.setVisibility(View.GONE);
            binding.orderButton.setEnabled(true);
            fxContent.setTradeOrder(false);
            return;
        }
        // A window that expired while the dialog was open is caught here. The reset happens only
        // when the failure dialog is dismissed.
        if (fxContent.getStuOrderBtnEndTime() < UserSession.getInstance().getServerTime().getTime()) {
            binding.studentOrderLayout.setVisibility(View.GONE);
            TipDialog tip = new TipDialog(context);
            tip.showOrderFailed(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    binding.orderButton.setEnabled(true);
                    fxContent.setTradeOrder(false);
                }
            }).show();
            return;
        }
        // Order type "1" maps to direction 0 and any other value to 1. The stored volume text must
        // parse as a float.
        FxTrade trade = new FxTrade(
                UserSession.getInstance().getUserInfo().getId(),
                fxContent.getId(),
                course.getUserAgentNum(),
                course.getMt4Account(),
                "1".equals(fxContent.getOrder_type()) ? 0 : 1,
                fxContent.getSymbolbo(),
                Float.valueOf(fxContent.getStuOrderVol()).floatValue(),
                fxContent.getNewsetPrice(),
                "0",
                "0"
        );
        // Without an MT4 account no request is sent and the generic failure is shown straight
        // away.
        if (EmptyUtil.isNotEmpty(course.getMt4Account())) {
            TradeManager.getInstance().submitFxTrade(trade, new CompletionCallback<TradeResult>() {
                @Override
                public void onSuccess(TradeResult data) {
                    handleTradeResult(data);
                }

                // Any completion reported through onComplete is shown as a generic failure with
                // code 0.
                @Override
                public void onComplete(TradeResult data, String msg) {
                    showGenericOrderFailure();
                }
            });
        } else {
            showGenericOrderFailure();
        }
    }

    /**
     * Code 0 falls into the generic branch of showOrderFailure.
     */
    private void showGenericOrderFailure() {
        showOrderFailure(0);
    }

    /**
     * Hands the work to MainThreadExecutor so that view updates run from there.
     */
    private void handleTradeResult(TradeResult tradeResult) {
        MainThreadExecutor executor = new MainThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A non-zero status carries its error code as text in the description, e.g. "134",
                // which shows the insufficient-balance message.
                if (tradeResult.getStatus() != 0) {
                    int errorCode = Integer.valueOf(tradeResult.getDescription());
                    showOrderFailure(errorCode);
                } else {
                    // Success marks the content as ordered with manualOrder 2, which the duplicate
                    // guard in submitOrder checks, hides the order area and re-enables the button.
                    fxContent.setManualOrder(2);
                    binding.studentOrderLayout.setVisibility(View.GONE);
                    AppUtils.showToast(context, "建仓成功，等待交易数据更新");
                    binding.orderButton.setClickable(true);
                    binding.orderButton.setEnabled(true);
                    fxContent.setTradeOrder(false);
                    // Builds the trade record sent to the server. The symbol, price and volume
                    // come from fxContent, and the account fields come from the course.
                    Map map = new HashMap<>();
                    map.put("id", AppUtils.generateUuid());
                    map.put("course_id", fxContent.getCourse_id());
                    map.put("order_id", fxContent.getId());
                    map.put("symbol", fxContent.getSymbolbo());
                    map.put("amount", fxContent.getNewsetPrice());
                    map.put("trade_volume", fxContent.getStuOrderVol());
                    map.put("order_type", fxContent.getOrder_type());
                    map.put("payoff_price", fxContent.getPayoff_price());
                    map.put("payon_price", fxContent.getPayon_price());
                    map.put("sett_status", "0");
                    map.put("agent_num", course.getUserAgentNum());
                    map.put("agent_account", course.getMt4Account());
                    map.put("mt4account", course.getMt4Account());
                    map.put("commit_time", DateUtils.formatDateTime(UserSession.getInstance().getServerTime()));
                    if (tradeResult.getStatus() == 0) {
                        map.put("trans_status", "1");
                        // The broker ticket is the trade result id.
                        map.put("ticket", tradeResult.getId() + "");
                    } else {
                        map.put("trans_status", "5");
                        map.put("trans_fail_desc", tradeResult.getDescription());
                    }
                    CourseApi api = new CourseApi();
                    // Both the error and success callbacks go on to sendOrderMessage, so the chat
                    // message is posted even when the server record fails.
                    api.fetchFiltered(App.getContext(), map, new ResultListener<String>() {

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Logger.info("交易数据发送到服端失败");
                            sendOrderMessage(tradeResult);

                        }

                        @Override
                        public void onSuccess(String data) {
                            Logger.info("交易数据发送到服务端成功");
                            sendOrderMessage(tradeResult);
                        }
                    });
                }
            }
        });

    }

    /**
     * Builds a local chat message with content type 4 for success or 6 for failure. The content is
     * JSON with course_id, order_id and a summary string.
     */
    private void sendOrderMessage(TradeResult tradeResult) {
        MessageBody messageBody = new MessageBody();
        messageBody.setMsgID(AppUtils.generateUuid());
        messageBody.setCourseID(fxContent.getCourse_id());
        if (tradeResult.getStatus() == 0) {
            messageBody.setContentType(4);
        } else {
            messageBody.setContentType(6);
        }
        messageBody.setSendTime(DateUtils.formatDate(UserSession.getInstance().getServerTime(), DateUtils.dateTimePattern));
        StringBuffer sb = new StringBuffer();
        // The summary is a quoted "symbol,direction volume 手,price,time" part followed by the
        // result word. The time comes from the session's expiry time, while sendTime uses server
        // time.
        sb.append("\"").append(fxContent.getSymbolbo()).append(",");
        String direction = "1".equals(fxContent.getOrder_type()) ? "买进" : "卖出";
        // The volume text is parsed again as a float and formatted before it is appended.
        sb.append(direction).append(PriceFormatter.formatFloat(Float.valueOf(fxContent.getStuOrderVol()), 1)).append("手,");
        //"GBPCAD,买进1.00手,1.419408,09:26:30","建仓成功"
        String newsetPrice = fxContent.getNewsetPrice();
        sb.append(newsetPrice).append(",").append(DateUtils.formatDate(UserSession.getInstance().getExpiryTime(), "HH:mm:ss"));
        sb.append("\"").append(",");
        String resultDesc = tradeResult.getStatus() == 0 ? "建仓成功" : "建仓失败";
        sb.append(resultDesc);
        Map map = new HashMap<>();
        map.put("course_id", messageBody.getCourseID());
        map.put("content", sb.toString());
        map.put("order_id", fxContent.getId());
        messageBody.setContent(JsonUtil.toJson(map));
        // The first event adds the message to the class chat; the second tells listeners that the
        // student's orders for this course changed.
        EventBusProvider.getInstance().post(new EventData<>(messageBody, "com.selmedex.course.in.classess.new.message"));
        EventBusProvider.getInstance().post(new EventData(course.getId(), "com.selmedex.student.order.change"));

    }

    /**
     * Runs from MainThreadExecutor because it is also reached from the trade callback.
     */
    private void showOrderFailure(final int code) {
        MainThreadExecutor executor = new MainThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fxContent.setTradeOrder(false);
                // Code 134 gets an insufficient-balance message; every other code, including 0,
                // gets the generic one.
                if (code == 134) {
                    //余额不足
                    AppUtils.showToast(context, "余额不足，建仓失败,请稍后重试");
                } else {
                    AppUtils.showToast(context, "建仓失败,请稍后重试");
                }
                // The order area is shown again so the user can retry.
                binding.studentOrderLayout.setVisibility(View.VISIBLE);
                binding.orderButton.setClickable(true);
                binding.orderButton.setEnabled(true);
                fxContent.setTradeOrder(false);
            }
        });
    }

    /**
     * An empty or "--" payoff and any positive value use color_84c23c; zero and negative values
     * use color_e4454a. Example: "0" and "-3.5" both show in color_e4454a.
     */
    private void updatePayoffDisplay() {
        binding.payoffText.setText(fxContent.getPayoffMoneyFormat());
        if (EmptyUtil.isEmpty(fxContent.getPayoff_money()) || "--".equals(fxContent.getPayoff_money())) {
            binding.payoffText.setTextColor(context.getResources().getColor(R.color.color_84c23c));
        } else {
            if (Float.valueOf(fxContent.getPayoff_money()) > 0) {
                binding.payoffText.setTextColor(context.getResources().getColor(R.color.color_84c23c));
            } else {
                binding.payoffText.setTextColor(context.getResources().getColor(R.color.color_e4454a));
            }
        }
    }

    /**
     * Bind order matters. The content and binding are set up first, then the manual view
     * overrides, the quote subscription, and finally the student order area and its timer.
     */
    @Override
    public void bindData(final MessageBody msgBody, int position) {
        super.bindData(msgBody, position);
        this.messageBody = msgBody;
        // With no forex content the method returns before binding, so nothing after this check is
        // run for such rows.
        if (msgBody.getFxMessageContent() == null) {
            Logger.info("空数据");
            return;
        } else {
            fxContent = msgBody.getFxMessageContent();
            getMessageContent().setSendMsgTime(msgBody.getSendTime());
            // Requires that itemView was inflated through data binding; otherwise the binding
            // would be null.
            binding = DataBindingUtil.findBinding(itemView);
            binding.setMessage(msgBody);
            binding.setFxContent(fxContent);
            binding.setCourse(course);
            binding.setClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    FxOrderMessageHolder.this.onViewClick(view);
                }
            });
            // Applies the binding expressions now, so the texts and colours set below are not
            // overwritten by a later binding pass.
            binding.executePendingBindings();
            int length = fxContent.getSymbolbo().length();
            // The whole symbol is underlined and coloured with color_418ce2 to mark it as a link.
            SpannableString spannableStr = new SpannableString(fxContent.getSymbolbo());
            spannableStr.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_418ce2)), 0,
                    length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.symbolText.setText(spannableStr);
            binding.symbolText.setClickable(true);
            binding.symbolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen opens only while no order is in progress.
                    if (!fxContent.isTradeOrder()) {
                        Intent intent = new Intent(context, FxOrderInfoActivity.class);
                        intent.putExtra("course", course);
                        intent.putExtra("msg", msgBody);
                        context.startActivity(intent);
                    }
                }
            });
            // Drops the watcher from an earlier bind of this recycled view.
            if (volumeWatcher != null) {
                binding.volumeInput.removeTextChangedListener(volumeWatcher);
            }
            volumeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Each edit stores the volume and recomputes the displayed deposit from it.
                @Override
                public void afterTextChanged(Editable s) {
                    fxContent.setStuOrderVol(s.toString());
                    binding.depositText.setText(fxContent.getStuDepositFormat());
                }
            };
            binding.volumeInput.addTextChangedListener(volumeWatcher);
            binding.updateTimeText.setText(fxContent.getNewsetUpdateTimeFormat());
            binding.priceText.setText(fxContent.getNewsetPriceFormat());
            updatePayoffDisplay();
            // A settle status other than "1" means the teacher's position is open: the price is
            // greyed and live quotes are subscribed.
            if (!"1".equals(fxContent.getSett_status())) {
                binding.priceText.setTextColor(context.getResources().getColor(R.color.color_989898));
                binding.priceText.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
                binding.chartImage.setImageResource(R.mipmap.icon_order_fx_chart);
                binding.teacherStatusText.setText("讲师建仓");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_order_fx_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.teacherStatusText.setCompoundDrawables(drawable, null, null, null);
                //开始订阅报价数据
                NewsetSymbol symbol = new NewsetSymbol();
                symbol.setSymbol(fxContent.getSymbolbo());
                symbol.setGroupID(course.getId());
                // The uid prefix "tea" plus the content id is the key that unsubscribeByUidPrefix
                // uses below to cancel this subscription.
                symbol.setUid("tea" + fxContent.getId());
                symbol.setVol(fxContent.getTrade_volume());
                symbol.setPrice(fxContent.getOrder_price());
                symbol.setMargin_rate(fxContent.getMargin_rate());
                // Order type "0" maps to trade type 1 and any other value to 0; for the values "0"
                // and "1" this matches the direction mapping in submitOrder.
                symbol.setFxTradeType("0".equals(fxContent.getOrder_type()) ? 1 : 0);
                symbol.setTragetObject(fxContent);
                SymbolQuoteManager.getInstance().requestProfit(symbol, new RatePublishListener() {

                    @Override
                    public void notifyRatePublish(Object obj, RatePubshInfo ratePubshInfo, String money) {
                        // Quotes for other symbols are ignored. If the position has been settled
                        // since subscribing, the subscription is cancelled instead of updated.
                        if (ratePubshInfo == null)
                            return;
                        if (!fxContent.getSymbolbo().equals(ratePubshInfo.getSymbol()))
                            return;
                        if ("1".equals(fxContent.getSett_status())) {
                            //取消订阅
                            SymbolQuoteManager.getInstance().unsubscribeByUidPrefix("tea" + fxContent.getId());
                            return;
                        }
                        // The previous price is kept so the new quote can be compared with it.
                        String oldPrice = fxContent.getNewsetPrice();
                        fxContent.setPayoff_money(money);
                        // Posts a profit update event for the course on each accepted quote.
                        EventData data = new EventData(course.getId(), "com.selmedex.class.tea.fx.data.profit.update");
                        EventBusProvider.getInstance().post(data);
                        if (ratePubshInfo != null)
                            fxContent.setNewsetPrice(ratePubshInfo);
                        updatePayoffDisplay();
                        if (ratePubshInfo != null) {
                            fxContent.setNewsetUpdateTime(DateUtils.formatDateTime(UserSession.getInstance().getExpiryTime()));
                            binding.priceText.setText(fxContent.getNewsetPriceFormat());
                            if (EmptyUtil.isNotEmpty(oldPrice) && EmptyUtil
                                    .isNotEmpty(fxContent.getNewsetPrice())) {
                                // For a buy, a rise gives color_daedc4 and a fall gives
                                // color_f7c7c8; for a sell the colours are swapped. So
                                // color_daedc4 marks moves in the position's favour, and an
                                // unchanged price gives grey.
                                if ("1".equals(fxContent.getOrder_type())) {
                                    //买入
                                    if (Float.valueOf(oldPrice) > Float.valueOf(fxContent.getNewsetPrice())) {
                                        binding.priceText.setBackgroundColor(context.getResources()
                                                .getColor(R.color.color_f7c7c8));
                                    } else if (Float.valueOf(oldPrice).floatValue() == Float
                                            .valueOf(fxContent.getNewsetPrice()).floatValue()) {
                                        binding.priceText.setBackgroundColor(context.getResources()
                                                .getColor(R.color.color_eeeeee));
                                    } else {
                                        binding.priceText.setBackgroundColor(context.getResources()
                                                .getColor(R.color.color_daedc4));
                                    }
                                } else {
                                    //卖出
                                    if (Float.valueOf(oldPrice) > Float.valueOf(fxContent.getNewsetPrice())) {
                                        binding.priceText.setBackgroundColor(context.getResources()
                                                .getColor(R.color.color_daedc4));
                                    } else if (Float.valueOf(oldPrice).floatValue() == Float
                                            .valueOf(fxContent.getNewsetPrice()).floatValue()) {
                                        binding.priceText.setBackgroundColor(context.getResources()
                                                .getColor(R.color.color_eeeeee));

                                    } else {
                                        binding.priceText.setBackgroundColor(context.getResources()
                                                .getColor(R.color.color_f7c7c8));
                                    }
                                }
                            } else if (EmptyUtil.isEmpty(oldPrice) && EmptyUtil
                                    .isNotEmpty(fxContent.getNewsetPrice())) {
                                binding.priceText.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
                            }
                            binding.updateTimeText.setText(fxContent.getNewsetUpdateTimeFormat());
                        }
                    }

                });


            } else {
                // Settled position: closed styling is shown and any quote subscription under this
                // uid prefix is cancelled.
                binding.priceText.setTextColor(context.getResources().getColor(R.color.color_333333));
                binding.priceText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                binding.chartImage.setImageResource(R.mipmap.icon_order_fx_chart_close);
                binding.teacherStatusText.setText("讲师已平");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_order_fx_close);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.teacherStatusText.setCompoundDrawables(drawable, null, null, null);
                SymbolQuoteManager.getInstance().unsubscribeByUidPrefix("tea" + fxContent.getId());
            }
        }
        // The student area is hidden when the content says not to show it, when the manual channel
        // is closed, or when AppUtils.checkCourseManager returns true. Its timer is removed so no
        // ticks arrive for a hidden area.
        if (!fxContent.isShowStuLayout() || !course.isOrderHandStart() || AppUtils.checkCourseManager(context, false)) {
            //内容是否显示
            binding.studentOrderLayout.setVisibility(View.GONE);
            binding.orderButton.setEnabled(true);
            CountdownManager.getInstance().removeTimer("stuOrder" + fxContent.getId());
        } else {
            binding.studentOrderLayout.setVisibility(View.VISIBLE);
            // The button state follows tradeOrder, so rebinding during a pending submission keeps
            // the button disabled.
            if (!fxContent.isTradeOrder()) {
                binding.orderButton.setEnabled(true);
            } else {
                binding.orderButton.setEnabled(false);
            }
            // Registers the timer under the same "stuOrder" key that is used for removal. It then
            // updates the display at once instead of waiting for the first tick.
            CountTime countTime = new CountTime("stuOrder" + fxContent.getId(), fxContent.getCourse_id(), fxContent.getStuOrderBtnEndTime(), this);
            CountdownManager.getInstance().addTimer(countTime);
            updateCountdown();
        }

    }

    //秒数格式化为 分'秒"
    String formatDuration(int ss) {
        return ss < 60 ? ss + "\"" : ss / 60 + "'" + ss % 60 + "\"";
    }

    @Override
    public void timeCallBack(long time, String timerId) {
        // Ignores ticks from other timers by checking the "stuOrder" prefix and the content id
        // suffix.
        if (!timerId.startsWith("stuOrder") || !timerId.endsWith(fxContent.getId()))
            return;
        // A negative time, or an area already hidden, removes the timer and keeps the area hidden.
        if (time < 0 || binding.studentOrderLayout.getVisibility() != View.VISIBLE) {
            binding.studentOrderLayout.setVisibility(View.GONE);
            CountdownManager.getInstance().removeTimer("stuOrder" + fxContent.getId());
            return;
        }
        updateCountdown();
    }

}
