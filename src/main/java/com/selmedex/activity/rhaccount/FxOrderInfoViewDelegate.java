/*
 * Drives one forex order detail screen through three states: an empty placeholder, a pending
 * manual order with a countdown to its deadline, and an opened trade with live profit and a close
 * button. initData loads the course, message and trade from the Activity intent and wires the
 * button, and setTradeInfo picks the state to render. A tap routes through confirmOpenOrder or
 * confirmCloseOrder to doOpenOrder or doCloseOrder. Their TradeManager callbacks land in handlers
 * that run on the main thread and report the outcome to CourseApi and the event bus. Timers and
 * quote subscriptions keyed by message or trade id are released in clearTimers.
 */
package com.selmedex.activity.rhaccount;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.CountTime;
import com.selmedex.entity.EventData;
import com.selmedex.entity.FxMessageContent;
import com.selmedex.entity.FxTrade;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.NewsetSymbol;
import com.selmedex.entity.RatePubshInfo;
import com.selmedex.entity.TradCourseInfo;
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
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.LoadingDialog;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.OrderFXKeyboardView;
import com.selmedex.widget.SymbolChartView;
import com.selmedex.widget.TipDialog;
import com.share.format.PriceFormatter;
import com.cynovia.App;
import com.cynovia.base.model.Course;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Receives countdown ticks through timeCallBack; showPendingOrder passes this delegate as the
 * CountTime listener.
 */
public class FxOrderInfoViewDelegate extends BaseViewDelegate implements CountTime.CountTimeCallBack {
    /**
     * Course from the intent extra "course"; the button and trade paths dereference it directly,
     * so it must be set before the button is tapped.
     */
    public Course course;
    /**
     * Trade record for an opened order, or null while the order is only pending; whether it is
     * present decides between the open and close paths in bindCloseButton.
     */
    public TradCourseInfo tradeInfo;
    /**
     * Message that carries the pending order; getMessageContent unwraps it and yields null when it
     * is absent.
     */
    public MessageBody messageBody;

    @BindView(R.id.head_view)
    HeadTitleView headTitleView;
    @BindView(R.id.close_order_btn)
    TextView closeOrderBtn;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.symbol_chart_view)
    SymbolChartView symbolChartView;

    /**
     * Loading dialog shared by the open and close flows; each request replaces it, and the
     * handlers dismiss whichever dialog was shown last.
     */
    private ProgressDialog progressDialog;
    /**
     * Cached symbol, written as a side effect of getSymbol.
     */
    private String symbol;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_exchangeorderinfo;
    }

    /**
     * Stores the trade and renders the matching state. A trans status of "5" or "3" resets the
     * view instead of showing the trade. Without a trade, a pending order is shown only when
     * course and message exist, the course does not start orders automatically and the message
     * asks for the student layout; every other case resets.
     */
    public void setTradeInfo(TradCourseInfo info) {
        tradeInfo = info;
        // The chart is hidden here only while no symbol has been cached; getSymbol fills the
        // cache, so once initData or an earlier call found a symbol this step is skipped.
        if (EmptyUtil.isEmpty(symbol)) {
            if (EmptyUtil.isNotEmpty(getSymbol())) {
                symbolChartView.hide(getSymbol(), 0);
            }
        }
        if (info != null) {
            if ("5".equals(tradeInfo.getTrans_status()) || "3".equals(tradeInfo.getTrans_status())) {
                resetViews();
            } else {
                showTradeInfo();
            }
        } else {
            if (course != null && getMessageContent() != null) {
                if (course.isOrderAutoStart()) {
                    resetViews();
                } else if (getMessageContent().isShowStuLayout()) {
                    showPendingOrder();
                } else {
                    resetViews();
                }
            } else {
                resetViews();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Binding must come first, because bindCloseButton and the render methods use the injected
        // fields.
        ButterKnife.bind(this, getRootView());

        // The three extras are only read here; nothing is drawn until setTradeInfo runs.
        course = (Course) getActivity().getIntent().getSerializableExtra("course");
        messageBody = (MessageBody) getActivity().getIntent().getSerializableExtra("msg");
        tradeInfo = (TradCourseInfo) getActivity().getIntent().getSerializableExtra("data");

        if (EmptyUtil.isNotEmpty(getSymbol())) {
            symbolChartView.hide(getSymbol(), 0);
        }
        bindCloseButton();
    }

    @Override
    public void clearTimers() {
        super.clearTimers();
        if (tradeInfo != null) {
            // Quote subscriptions and the countdown are keyed by trade or message id. Both owners
            // must be released, or callbacks outlive the screen.
            SymbolQuoteManager.getInstance().unsubscribeByUidPrefix("stuOrderInfo" + tradeInfo.getId());
        }
        // Only the message branch owns a countdown. Its "stuOrderinfo" key, with a lower-case i,
        // must match the key added in showPendingOrder, while the quote prefix "stuOrderInfo"
        // matches the uid set in showTradeInfo.
        if (getMessageContent() != null) {
            CountdownManager.getInstance().removeTimer("stuOrderinfo" + getMessageContent().getId());
            SymbolQuoteManager.getInstance().unsubscribeByUidPrefix("stuOrderInfo" + getMessageContent().getId());
        }
    }

    public FxMessageContent getMessageContent() {
        return messageBody != null ? messageBody.getFxMessageContent() : null;
    }

    /**
     * Prefers the symbol on the message content and falls back to the trade only when that is
     * empty, storing the result in the symbol field. When neither source has one, the last cached
     * value is returned, possibly null.
     */
    public String getSymbol() {
        if (messageBody != null && messageBody.getFxMessageContent() != null) {
            symbol = messageBody.getFxMessageContent().getSymbolbo();
        }
        if (EmptyUtil.isEmpty(symbol) && tradeInfo != null) {
            symbol = tradeInfo.getSymbolbo();
        }
        return symbol;
    }

    /**
     * Clickable doubles as a busy flag: it is cleared before confirming and set again by the
     * cancel buttons and failure handlers, so a second tap during a request is ignored.
     */
    void bindCloseButton() {
        closeOrderBtn.setClickable(true);
        closeOrderBtn.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Unauthorized users get a toast; the auth screen opens only when the course has
                // an agent number to pass to it along with the course id.
                if (!course.isAuth()) {
                    AppUtils.showToast(getActivity(), "您尚未授权。授权成功后，即可享受星帆社区课堂下单服务");

                    if (EmptyUtil.isNotEmpty(course.getUserAgentNum())) {
                        Intent intent = new Intent(getActivity(), ExchangeAuthActivity.class);
                        intent.putExtra("course_id", course.getId());
                        intent.putExtra("agent_num", course.getUserAgentNum());
                        getActivity().startActivity(intent);
                    }
                } else {
                    closeOrderBtn.setClickable(false);
                    // No trade yet plus a message means open. An existing trade can be closed only
                    // while its settlement status is "0"; otherwise the flag is released at once.
                    if (tradeInfo == null && course != null && getMessageContent() != null) {
                        confirmOpenOrder();
                    } else if (tradeInfo != null && course != null) {
                        if ("0".equals(tradeInfo.getSett_status())) {
                            confirmCloseOrder();
                        } else {
                            closeOrderBtn.setClickable(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Puts every field into its placeholder state and hides the button row, deposit and close
     * sections. It also makes the volume view read-only again, undoing what showPendingOrder set
     * up. The symbol is still shown when one can be resolved.
     */
    public void resetViews() {
        findView(R.id.btn_layout).setVisibility(View.GONE);

        headTitleView.setHeadTitle("--");
        ((TextView) findView(R.id.symbol_view)).setText(getSymbol());
        ((TextView) findView(R.id.profit_view)).setText("--");
        ((TextView) findView(R.id.profit_view)).setText("--");
        ((TextView) findView(R.id.create_type_view)).setText("--");
        ((TextView) findView(R.id.create_order_type_view)).setText("--");
        ((TextView) findView(R.id.price_view)).setText("--");

        TextView vol_view = (TextView) findView(R.id.vol_view);
        vol_view.setClickable(false);
        vol_view.setText("--");
        vol_view.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
        vol_view.setBackgroundResource(R.drawable.transparent_bg);

        ((TextView) findView(R.id.deposit_view)).setText("--");
        findView(R.id.deposit_layout).setVisibility(View.GONE);
        ((TextView) findView(R.id.create_time_view)).setText("--");
        ((TextView) findView(R.id.inventory_fee_view)).setText("--");
        ((TextView) findView(R.id.service_charge_view)).setText("--");
        findView(R.id.close_order_layout).setVisibility(View.GONE);
    }

    /**
     * The message id takes precedence over the trade's order id; the result is an empty string
     * when neither is set.
     */
    public String getOrderId() {
        String successid = "";
        if (getMessageContent() != null) {
            successid = getMessageContent().getId();
        } else if (tradeInfo != null) {
            successid = tradeInfo.getOrder_id();
        }
        return successid;
    }

    /**
     * Hops to the main thread, then branches on the trade status, and does nothing for a null
     * result. A nonzero status goes to onOpenOrderFailed with the description parsed as an int, so
     * that description must be numeric. Status 0 marks the message with manual order 2, hides the
     * buttons, and updates the dialog and header with the returned id. It then reports the opened
     * trade to CourseApi.
     */
    private void onOpenOrderResult(final TradeResult result) {
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (result != null) {

                    if (result.getStatus() != 0) {
                        onOpenOrderFailed(Integer.valueOf(result.getDescription()));
                    } else {
                        getMessageContent().setManualOrder(2);
                        btnLayout.setVisibility(View.GONE);

                        if (result.getStatus() == 0) {
                            if (progressDialog != null) {
                                progressDialog.setMessage("建仓成功，等待交易数据更新");
                            }

                            // The dialog stays up two seconds so its success text can be read.
                            dismissProgressDelayed();

                            AppUtils.showToast(getActivity(), "建仓成功");
                            TextView vol_view = (TextView) findView(R.id.vol_view);
                            vol_view.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                            vol_view.setBackgroundResource(R.drawable.transparent_bg);
                            vol_view.setClickable(false);

                            headTitleView.setHeadTitle("交易" + result.getId());
                        } else {
                            if (progressDialog != null) {
                                progressDialog.setMessage("建仓失败，等待数据更新");
                            }
                            dismissProgressDelayed();
                            AppUtils.showToast(getActivity(), "建仓失败");
                            resetViews();
                        }

                        // Snapshot of the opened trade for the server. amount and order_price both
                        // take the message's newest price, and trans_time and commit_time take the
                        // same server time.
                        Map params = new HashMap<>();
                        params.put("id", AppUtils.generateUuid());
                        params.put("course_id", getMessageContent().getCourse_id());
                        params.put("order_id", getMessageContent().getId());
                        params.put("symbol", getMessageContent().getSymbolbo());
                        params.put("amount", getMessageContent().getNewsetPrice());
                        params.put("trade_volume", getMessageContent().getStuOrderVol());
                        params.put("order_type", getMessageContent().getOrder_type());
                        params.put("userid", UserSession.getInstance().getUserInfo().getId());
                        params.put("trans_time", DateUtils.formatDateTime(UserSession.getInstance().getServerTime()));
                        params.put("open_order_time", DateUtils.formatDateTime(UserSession.getInstance().getExpiryTime()));
                        params.put("order_price", getMessageContent().getNewsetPrice());
                        params.put("payoff_price", getMessageContent().getPayoff_price());
                        params.put("payon_price", getMessageContent().getPayon_price());
                        params.put("isauto", "0");
                        params.put("sett_status", "0");
                        params.put("agent_num", course.getUserAgentNum());
                        params.put("agent_account", course.getMt4Account());
                        params.put("mt4account", course.getMt4Account());
                        params.put("commit_time", DateUtils.formatDateTime(UserSession.getInstance().getServerTime()));

                        // On status 0 the record gets trans_status "1" plus the ticket taken from
                        // the result id; the other branch writes "5" and the failure description.
                        if (result.getStatus() == 0) {
                            params.put("trans_status", "1");
                            params.put("ticket", result.getId() + "");
                        } else {
                            params.put("trans_status", "5");
                            params.put("trans_fail_desc", result.getDescription());
                        }

                        // Both callbacks call sendOrderMessage, so the class is told about the
                        // order whether or not the record reached the server.
                        new CourseApi().fetchFiltered(App.getContext(), params, new ResultListener<String>() {
                            @Override
                            public void onError(int errorCode, String message) {
                                Logger.info("交易数据发送到服端失败");
                                sendOrderMessage(result);
                            }

                            @Override
                            public void onSuccess(String response) {
                                Logger.info("交易数据发送到服务端成功");
                                sendOrderMessage(result);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Codes 0 and 4108 take the success path; any other code goes through onCloseOrderRetry. The
     * settlement record is posted in every case while a trade exists, with settfail_status "0"
     * only for code 0. Example: code 4108 shows the success toast and hides the buttons, yet is
     * recorded with settfail_status "1".
     */
    private void onCloseOrderResult(final Integer code) {
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (code != 0 && code != 4108) {
                    onCloseOrderRetry();
                } else {
                    if (progressDialog != null) {
                        progressDialog.setMessage("平仓成功，等待数据更新");
                    }

                    dismissProgressDelayed();

                    AppUtils.showToast(getActivity(), "平仓成功");
                    btnLayout.setVisibility(View.GONE);

                    // Disabling, not just clearing clickable, keeps the button inert even if
                    // showTradeInfo later calls setClickable(true).
                    closeOrderBtn.setEnabled(false);
                }

                if (tradeInfo != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", AppUtils.generateUuid());
                    params.put("course_id", tradeInfo.getCourse_id());
                    params.put("trans_status", tradeInfo.getTrans_status());
                    params.put("order_id", tradeInfo.getOrder_id());
                    params.put("ticket", tradeInfo.getTicket());
                    params.put("symbol", tradeInfo.getSymbolbo());
                    params.put("amount", tradeInfo.getOrder_price());
                    params.put("trade_volume", tradeInfo.getTrade_volume());
                    params.put("order_type", tradeInfo.getOrder_type());
                    params.put("userid", UserSession.getInstance().getUserInfo().getId());
                    params.put("trans_time", tradeInfo.getTrans_time());
                    params.put("open_order_time", tradeInfo.getOpen_order_time());
                    params.put("order_price", tradeInfo.getOrder_price());
                    params.put("payoff_price", tradeInfo.getPayoff_price());
                    params.put("payon_price", tradeInfo.getPayon_price());
                    params.put("payoff_money", tradeInfo.getPayoff_money());
                    params.put("sett_status", "1");
                    params.put("sett_time", DateUtils.formatDateTime(UserSession.getInstance().getServerTime()));
                    // sett_price and payoff_money come from the trade as last updated by the quote
                    // listener in showTradeInfo.
                    params.put("sett_price", tradeInfo.getNewsetPrice());
                    params.put("isauto", tradeInfo.getIsauto());
                    params.put("settfail_status", code == 0 ? "0" : "1");
                    params.put("sett_method", "1");
                    params.put("commit_time", DateUtils.formatDateTime(UserSession.getInstance().getServerTime()));
                    params.put("agent_num", course.getUserAgentNum());
                    params.put("agent_account", course.getMt4Account());
                    params.put("mt4account", course.getMt4Account());

                    new CourseApi().fetchFiltered(App.getContext(), params, new ResultListener<String>() {
                        @Override
                        public void onError(int errorCode, String message) {
                            Logger.info("交易数据发送到服端失败");
                        }

                        @Override
                        public void onSuccess(String response) {
                            Logger.info("交易数据发送到服务端成功");
                        }
                    });
                }
            }
        });
    }

    /**
     * Dismisses the dialog at once, unlike the delayed success path. It then shows the given
     * message, or a default retry text when that is null or empty, and restores the button row and
     * the click flag.
     */
    private void onCloseOrderFailed(final String message) {
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (EmptyUtil.isNotEmpty(message)) {
                    AppUtils.showToast(getActivity(), message);
                } else {
                    AppUtils.showToast(getActivity(), "平仓失败,请稍后重试");
                }

                btnLayout.setVisibility(View.VISIBLE);
                closeOrderBtn.setClickable(true);
            }
        });
    }

    /**
     * Code 134 gets the toast text that cites insufficient balance. Any other code, including the
     * 0 passed by onOpenOrderRetry, gets the generic retry text.
     */
    private void onOpenOrderFailed(final int errorCode) {
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (errorCode == 134) {
                    AppUtils.showToast(getActivity(), "余额不足，建仓失败,请稍后重试");
                } else {
                    AppUtils.showToast(getActivity(), "建仓失败,请稍后重试");
                }

                btnLayout.setVisibility(View.VISIBLE);
                closeOrderBtn.setClickable(true);
            }
        });
    }

    /**
     * Seconds under 60 render as 45", longer spans as minutes and seconds, so 75 gives 1'15".
     */
    String formatDuration(int second) {
        return second < 60 ? second + "\"" : (second / 60 + "'" + second % 60 + "\"");
    }

    /**
     * Counts the remaining seconds until the message's deadline, by server time. An exact multiple
     * of 1000 ms gets one extra second: 5000 ms gives 6, 5500 ms gives 5. Truncation toward zero
     * keeps up to 1000 ms past the deadline at 0 (-1000 ms gives 0, -1001 ms gives -1), so the row
     * stays visible for that tick. A negative count hides the row and removes the timer.
     */
    private void updateCountdown() {
        long diff = getMessageContent().getStuOrderBtnEndTime() - UserSession.getInstance().getServerTime().getTime();

        long time = diff % 1000 == 0 ? diff / 1000 + 1 : diff / 1000;
        if (time >= 0) {
            btnLayout.setVisibility(View.VISIBLE);
            closeOrderBtn.setText("建仓..." + formatDuration(Long.valueOf(time).intValue()));
        } else {
            btnLayout.setVisibility(View.GONE);
            CountdownManager.getInstance().removeTimer("stuOrderinfo" + getMessageContent().getId());
        }
    }

    /**
     * Guards run in order: manual trading open, user authorized, no order already placed, deadline
     * not passed, trading account present. Only the last case submits the trade. Each other guard
     * except the expired-deadline dialog releases the click flag.
     */
    private void doOpenOrder() {
        if (!course.isOrderHandStart()) {
            AppUtils.showToast(getActivity(), "暂时关闭社区手动交易通道，敬请等待恢复");
            closeOrderBtn.setClickable(true);
            return;
        }
        if (!course.isAuth()) {
            AppUtils.showToast(getActivity(), "您尚未授权。授权成功后，即可享受星帆社区课堂下单服务");
            // Besides the toast, an auth event carrying the course id is posted on the event bus.
            EventBusProvider.getEventBus().post(new EventData<String>(course.getId(), "com.selmedex.trade.auth"));
            closeOrderBtn.setClickable(true);
        } else if (getMessageContent().isManualOrder()) {
            AppUtils.showToast(getActivity(), "已下过单，请勿重复下单");
            btnLayout.setVisibility(View.VISIBLE);
            closeOrderBtn.setClickable(true);
        } else {
            if (getMessageContent().getStuOrderBtnEndTime() < UserSession.getInstance().getServerTime().getTime()) {
                new TipDialog(getActivity()).showOrderFailed(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                if (EmptyUtil.isNotEmpty(course.getMt4Account())) {
                    // A failure to show the loading dialog is only printed, so the trade is still
                    // submitted without it.
                    try {
                        progressDialog = LoadingDialog.show(getActivity(), "", "建仓数据请求中");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Trade type is 0 when the message's order type is "1" and 1 otherwise. The
                    // volume string is parsed as a float, so it must be numeric.
                    FxTrade fxTrade = new FxTrade(UserSession.getInstance().getUserInfo().getId(),
                            getMessageContent().getId(), course.getUserAgentNum(),
                            course.getMt4Account(), !"1".equals(getMessageContent().getOrder_type()) ? 1 : 0,
                            getMessageContent().getSymbolbo(), Float.valueOf(getMessageContent().getStuOrderVol()),
                            getMessageContent().getNewsetPrice(), "0", "0");
                    // onSuccess carries the trade result; onComplete is treated as failure and
                    // leads to the generic open-failure toast.
                    TradeManager.getInstance().submitFxTrade(fxTrade, new CompletionCallback<TradeResult>() {
                        @Override
                        public void onSuccess(TradeResult result) {
                            onOpenOrderResult(result);
                        }

                        @Override
                        public void onComplete(TradeResult data, String message) {
                            onOpenOrderRetry();
                        }
                    });
                } else {
                    AppUtils.showToast(getActivity(), "操作失败，请重新登录后再操作");
                    closeOrderBtn.setClickable(true);
                }
            }
        }
    }

    /**
     * Applies the same authorization and account checks as doOpenOrder, then closes by the trade's
     * ticket. A missing account takes the default failure path, which re-enables the button.
     */
    private void doCloseOrder() {
        if (!course.isAuth()) {
            AppUtils.showToast(getActivity(), "您尚未授权。授权成功后，即可享受星帆社区课堂下单服务");
            EventBusProvider.getEventBus().post(new EventData<String>(course.getId(), "com.selmedex.trade.auth"));
        } else {
            if (EmptyUtil.isNotEmpty(course.getMt4Account())) {
                try {
                    progressDialog = LoadingDialog.show(getActivity(), "", "平仓数据请求中");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FxTrade fxTrade = new FxTrade(UserSession.getInstance().getUserInfo().getId(),
                        tradeInfo.getOrder_id(), course.getUserAgentNum(),
                        course.getMt4Account(), tradeInfo.getTicket());
                // onSuccess passes the close code to onCloseOrderResult; onComplete passes its
                // message to onCloseOrderFailed.
                TradeManager.getInstance().closeFxTrade(fxTrade, new CompletionCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        onCloseOrderResult(integer);
                    }

                    @Override
                    public void onComplete(Integer data, String message) {
                        onCloseOrderFailed(message);
                    }
                });
            } else {
                onCloseOrderRetry();
            }
        }
    }

    /**
     * A per-course flag in UserSession skips the confirmation. Otherwise the dialog shows side,
     * symbol, volume and current price; an order type "0" reads like 卖出,EURUSD,0.1手;当前市价1.1.
     */
    private void confirmOpenOrder() {
        if (UserSession.getInstance().getFlag(getMessageContent().getCourse_id())) {
            doOpenOrder();
        } else {
            StringBuffer buffer = new StringBuffer();
            if ("0".equals(getMessageContent().getOrder_type())) {
                buffer.append("卖出").append(",");
            } else {
                buffer.append("买入").append(",");
            }
            buffer.append(getMessageContent().getSymbolbo()).append(",")
                    .append(getMessageContent().getStuOrderVol()).append("手;")
                    .append("当前市价").append(getMessageContent().getNewsetPrice()).append("");

            new TipDialog(getActivity()).showOrderDetailConfirm(buffer.toString(), new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    closeOrderBtn.setClickable(true);
                }
            }, new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    SwitchCompat switchCompat = (SwitchCompat) dialog.findViewById(R.id.btn_profit_switch);
                    // The flag is written only when the switch is on, and then only as true. It is
                    // keyed by course id alone, the same key confirmCloseOrder reads.
                    if (switchCompat.isChecked()) {
                        UserSession.getInstance().setFlag(getMessageContent().getCourse_id(), switchCompat.isChecked());
                    }

                    doOpenOrder();
                }
            }).show();
        }
    }

    /**
     * Mirrors confirmOpenOrder for an open trade, showing the payoff money kept current by the
     * quote listener. Nothing happens unless the settlement status is "0".
     */
    private void confirmCloseOrder() {
        if ("0".equals(tradeInfo.getSett_status())) {
            if (UserSession.getInstance().getFlag(tradeInfo.getCourse_id())) {
                doCloseOrder();
            } else {
                StringBuffer buffer = new StringBuffer();
                if ("0".equals(tradeInfo.getOrder_type())) {
                    buffer.append("卖出").append(",");
                } else {
                    buffer.append("买入").append(",");
                }
                buffer.append(tradeInfo.getSymbolbo()).append(",")
                        .append(tradeInfo.getTrade_volume()).append("手;")
                        .append("当前盈亏$").append(tradeInfo.getPayoff_money()).append("");

                new TipDialog(getActivity()).showCloseOrderConfirm(buffer.toString(), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        closeOrderBtn.setClickable(true);
                    }
                }, new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        SwitchCompat switchCompat = (SwitchCompat) dialog.findViewById(R.id.btn_profit_switch);
                        if (switchCompat.isChecked()) {
                            UserSession.getInstance().setFlag(tradeInfo.getCourse_id(), switchCompat.isChecked());
                        }

                        doCloseOrder();
                    }
                }).show();
            }
        }
    }

    /**
     * Routes to the failure handler with an empty message, which selects the default text; nothing
     * is resubmitted.
     */
    private void onCloseOrderRetry() {
        onCloseOrderFailed("");
    }

    /**
     * Routes to the failure handler with code 0, which selects the generic text; nothing is
     * resubmitted.
     */
    private void onOpenOrderRetry() {
        onOpenOrderFailed(0);
    }

    /**
     * Announces the open result to the class. It builds a new MessageBody in a local that shadows
     * the field, so the screen's own message is untouched. Content type is 4 for status 0 and 6
     * otherwise. The JSON content holds course_id, order_id and text such as
     * "EURUSD,买进0.1手,1.1,12:00:00",建仓成功. Two events follow: the new message, then an order-change
     * event with the course id.
     */
    private void sendOrderMessage(final TradeResult result) {
        MessageBody messageBody = new MessageBody();
        messageBody.setMsgID(AppUtils.generateUuid());
        messageBody.setCourseID(getMessageContent().getCourse_id());

        if (result.getStatus() == 0) {
            messageBody.setContentType(4);
        } else {
            messageBody.setContentType(6);
        }

        messageBody.setSendTime(DateUtils.formatDate(UserSession.getInstance().getServerTime(), DateUtils.dateTimePattern));

        StringBuffer content = new StringBuffer();
        content.append("\"").append(getMessageContent().getSymbolbo()).append(",");

        content.append("1".equals(getMessageContent().getOrder_type()) ? "买进" : "卖出").append(getMessageContent().getStuOrderVol()).append("手,");
        content.append(getMessageContent().getNewsetPrice()).append(",").append(DateUtils.formatDate(UserSession.getInstance().getExpiryTime(), "HH:mm:ss"));
        content.append("\"").append(",").append(result.getStatus() == 0 ? "建仓成功" : "建仓失败");

        Map jsonObject = new HashMap<>();
        jsonObject.put("course_id", messageBody.getCourseID());
        jsonObject.put("content", content.toString());
        jsonObject.put("order_id", getMessageContent().getId());
        messageBody.setContent(JsonUtil.toJson(jsonObject));

        EventBusProvider.getEventBus().post(new EventData<MessageBody>(messageBody, "com.selmedex.course.in.classess.new.message"));

        EventBusProvider.getEventBus().post(new EventData<String>(course.getId(), "com.selmedex.student.order.change"));
    }

    /**
     * Registers a countdown keyed "stuOrderinfo" plus message id, and calls updateCountdown once
     * so the label is right before the first tick. The volume field becomes editable through the
     * custom keyboard, which is attached to vol_view on each tap.
     */
    private void showPendingOrder() {
        ((TextView) findView(R.id.symbol_view)).setText(getSymbol());
        CountdownManager.getInstance().addTimer(new CountTime("stuOrderinfo" + getMessageContent().getId(),
                getMessageContent().getCourse_id(), getMessageContent().getStuOrderBtnEndTime(), this));
        updateCountdown();
        headTitleView.setHeadTitle("待建仓");
        findView(R.id.btn_layout).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.create_type_view)).setText("手动");
        ((TextView) findView(R.id.create_order_type_view)).setText("1".equals(getMessageContent().getOrder_type()) ? "买入" : "卖出");
        ((TextView) findView(R.id.price_view)).setText(getMessageContent().getNewsetPrice());
        ((TextView) findView(R.id.deposit_view)).setText(getMessageContent().getStuDepositNoTitleFormat());

        final TextView vol_view = (TextView) findView(R.id.vol_view);
        vol_view.setTextColor(getActivity().getResources().getColor(R.color.color_418ce2));
        vol_view.setBackgroundResource(R.drawable.bg_order_fx_input);
        vol_view.setClickable(true);
        vol_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderFXKeyboardView keyboardView = (OrderFXKeyboardView) findView(R.id.number_fx_keyboard_view);
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setTargetView((TextView) findView(R.id.vol_view));
            }
        });

        // Set before the watcher is added, so this initial formatted value is not written back
        // into the message.
        vol_view.setText(PriceFormatter.formatFloat(Float.valueOf(getMessageContent().getStuOrderVol()), 1));

        vol_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit writes the raw text back as the order volume, which doOpenOrder later
                // parses. The deposit is recomputed only for non-empty text.
                getMessageContent().setStuOrderVol(editable.toString());
                if (EmptyUtil.isNotEmpty(getMessageContent().getStuOrderVol())) {
                    ((TextView) findView(R.id.deposit_view)).setText(getMessageContent().getStuDepositNoTitleFormat());
                }
            }
        });
    }

    /**
     * Renders an opened trade. Settlement status "1" shows the closed section and drops the quote
     * subscription. Any other status shows the close button and subscribes for live profit under
     * uid "stuOrderInfo" plus trade id, the prefix clearTimers removes.
     */
    private void showTradeInfo() {
        headTitleView.setHeadTitle("交易" + tradeInfo.getTicket());
        ((TextView) findView(R.id.symbol_view)).setText(tradeInfo.getSymbolbo());

        showProfit(tradeInfo.getPayoff_money());
        ((TextView) findView(R.id.create_type_view)).setText("0".equals(tradeInfo.getIsauto()) ? "手动" : "自动");
        ((TextView) findView(R.id.create_order_type_view)).setText("1".equals(tradeInfo.getOrder_type()) ? "买入" : "卖出");
        ((TextView) findView(R.id.price_view)).setText(tradeInfo.getOrder_price());
        ((TextView) findView(R.id.vol_view)).setText(PriceFormatter.formatFloat(Float.valueOf(tradeInfo.getTrade_volume()), 1));

        ((TextView) findView(R.id.deposit_view)).setText("$" + tradeInfo.getOrder_sum_price());
        findView(R.id.deposit_layout).setVisibility(View.VISIBLE);

        ((TextView) findView(R.id.create_time_view)).setText(DateUtils.formatMinuteStr(tradeInfo.getOpen_order_time()));

        if ("1".equals(tradeInfo.getSett_status())) {
            findView(R.id.btn_layout).setVisibility(View.GONE);

            findView(R.id.close_order_layout).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.close_order_price_view)).setText(tradeInfo.getSett_price());
            ((TextView) findView(R.id.close_order_time_view)).setText(DateUtils.formatMinuteStr(tradeInfo.getSett_time()));
            ((TextView) findView(R.id.close_order_type_view)).setText(tradeInfo.getSetMethodFormat());

            findView(R.id.deposit_layout).setVisibility(View.GONE);

            SymbolQuoteManager.getInstance().unsubscribeByUidPrefix("stuOrderInfo" + tradeInfo.getId());
        } else {
            closeOrderBtn.setClickable(true);
            closeOrderBtn.setText("一键平仓");
            findView(R.id.btn_layout).setVisibility(View.VISIBLE);

            findView(R.id.close_order_layout).setVisibility(View.GONE);

            NewsetSymbol symbol = new NewsetSymbol();
            symbol.setSymbol(tradeInfo.getSymbolbo());
            symbol.setGroupID(course.getId());
            symbol.setUid("stuOrderInfo" + tradeInfo.getId());
            symbol.setVol(tradeInfo.getTrade_volume());
            symbol.setPrice(tradeInfo.getOrder_price());
            symbol.setMargin_rate(tradeInfo.getMargin_rate());
            // Trade type is 1 for order type "0" and 0 otherwise.
            symbol.setFxTradeType("0".equals(tradeInfo.getOrder_type()) ? 1 : 0);
            symbol.setTragetObject(tradeInfo);
            SymbolQuoteManager.getInstance().requestProfit(symbol, new RatePublishListener() {
                @Override
                public void notifyRatePublish(Object targetObject, RatePubshInfo rateInfo, String floatProfit) {
                    // Updates for other symbols are ignored, and a null rate still applies the
                    // floating profit. Writing it into tradeInfo keeps the close confirmation and
                    // the settlement record current.
                    if (rateInfo == null || tradeInfo.getSymbolbo().equals(rateInfo.getSymbol())) {
                        if (rateInfo != null) {
                            tradeInfo.setNewsetPrice(rateInfo);
                        }
                        tradeInfo.setPayoff_money(floatProfit);
                        showProfit(floatProfit);
                    }
                }
            });
        }

        ((TextView) findView(R.id.inventory_fee_view)).setText(tradeInfo.getInterest());
        ((TextView) findView(R.id.service_charge_view)).setText(tradeInfo.getService_money());
    }

    /**
     * Resets to "--" first, then parses the profit as a float when it is non-empty and not "--".
     * Zero or positive takes color_84c23c, negative takes color_e4454a, and the placeholder takes
     * color_333333. For example, "-3.5" shows with a $ prefix in color_e4454a.
     */
    private void showProfit(String profit) {
        TextView profit_view = (TextView) findView(R.id.profit_view);
        profit_view.setText("--");
        if (EmptyUtil.isNotEmpty(profit) && !"--".equals(profit)) {
            float result = Float.valueOf(profit);

            profit_view.setText("$" + PriceFormatter.formatFloat(result, 2));
            if (result >= 0) {
                profit_view.setTextColor(getActivity().getResources().getColor(R.color.color_84c23c));
            } else {
                profit_view.setTextColor(getActivity().getResources().getColor(R.color.color_e4454a));
            }
        } else {
            profit_view.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Callers set the dialog message first. progressDialog is read when the timer fires, not when
     * the timer is started.
     */
    private void dismissProgressDelayed() {
        // Dismiss the progress dialog on the main thread after two seconds
        Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object value) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Handles only keys that start with "stuOrderinfo" and end with this message's id. Ticks
     * refresh the label while time is non-negative and the row is visible. Otherwise the row is
     * hidden and the timer removed, so once hidden the countdown does not resume.
     */
    @Override
    public void timeCallBack(long time, String key) {
        if (key.startsWith("stuOrderinfo") && key.endsWith(getMessageContent().getId())) {
            if (time >= 0 && btnLayout.getVisibility() == View.VISIBLE) {
                updateCountdown();
            } else {
                btnLayout.setVisibility(View.GONE);
                CountdownManager.getInstance().removeTimer("stuOrderinfo" + getMessageContent().getId());
            }
        }
    }
}
