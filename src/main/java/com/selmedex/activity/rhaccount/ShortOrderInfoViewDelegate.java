/*
 * Shows one short order in one of three forms: a finished trade read from RHCourseInfo, a pending
 * order built from the message's MessageContent that the user may place by hand, or a blank state
 * of dashes. initView reads the course, message and trade info from the launching Intent and wires
 * the amount keypad and the order button. updateCourseInfo later picks the form from fresh trade
 * info. Timers keyed "teachInfo" or "stuOrderInfo" plus the message id are registered with
 * CountdownManager and answered in timeCallBack, which relabels or hides the button, blanks the
 * screen on timeout and asks ShortOrderInfoPresenter to reload.
 */
package com.selmedex.activity.rhaccount;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.entity.CountTime;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.RHCourseInfo;
import com.selmedex.entity.TradeResult;
import com.selmedex.trade.OrderPlacer;
import com.selmedex.util.AppUtils;
import com.selmedex.util.CountdownManager;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.OrderKeyboardView;
import com.selmedex.widget.SymbolChartView;
import com.share.format.PriceFormatter;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Gets the ticks of its own countdowns through timeCallBack, because it passes itself as the
 * callback to every CountTime it creates.
 */
public class ShortOrderInfoViewDelegate extends BaseViewDelegate implements CountTime.CountTimeCallBack{

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.head_view)
    HeadTitleView headTitleView;

    @BindView(R.id.symbol_textview)
    TextView symbolTextview;

    @BindView(R.id.profit_textview)
    TextView profitTextview;

    @BindView(R.id.order_type_view)
    TextView orderTypeView;

    @BindView(R.id.order_money_unit_view)
    TextView orderMoneyUnitView;

    @BindView(R.id.order_money_view)
    TextView orderMoneyView;

    @BindView(R.id.order_money_layout)
    LinearLayout orderMoneyLayout;

    @BindView(R.id.period_view)
    TextView periodView;

    @BindView(R.id.submit_order_view)
    TextView submitOrderView;

    @BindView(R.id.create_time_view)
    TextView createTimeView;

    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;

    @BindView(R.id.btn_view)
    TextView btnView;

    @BindView(R.id.type_change_view)
    ImageView orderTypeChangeView;

    @BindView(R.id.symbol_chart_view)
    SymbolChartView symbolChartView;

    /**
     * All three are set from the Intent in initView. messageBody supplies the pending order,
     * courseInfo the finished trade (updateCourseInfo may replace it), and course the order
     * settings such as auto start and authorization.
     */
    public MessageBody messageBody;
    public RHCourseInfo courseInfo;
    public Course course;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_dxexchangeorderinfo;
    }

    /**
     * Chooses the screen form for newly loaded trade info. Any non-null info shows the finished
     * trade. Otherwise an auto-start course shows the pending order only while the message status
     * is "0", and a hand-start course shows it only while order time remains and no manual order
     * was made; every other case gets the blank state.
     */
    public void updateCourseInfo(RHCourseInfo courseInfo) {
        this.courseInfo = courseInfo;

        // The cached symbol is tested before getSymbol() refills it, so the chart loads here only
        // when initView found no symbol and the new trade info now provides one.
        if(EmptyUtil.isEmpty(symbol) && EmptyUtil.isNotEmpty(getSymbol())){
            symbolChartView.loadChart(getSymbol(), 0);
        }

        if (courseInfo != null) {
            showTradedInfo();
        } else {
            if (course.isOrderAutoStart()) {
                if ("0".equals(getMessageContent().getStatus())) {
                    showPendingOrder();
                } else {
                    showEmptyState();
                }
            } else {
                if (getMessageContent().handleOrderCountTime() > 0 && !getMessageContent().isManualOrder()) {
                    showPendingOrder();
                } else {
                    showEmptyState();
                }
            }
        }
    }

    /**
     * Takes the profit in cents as an integer string. "1250" shows $ with 12.5 formatted to two
     * decimals in green, and a negative value shows in red. An empty string or "--" shows a grey
     * "--"; any other non-integer text makes Integer.valueOf throw.
     */
    public void showProfit(String profitMoney) {
        if (EmptyUtil.isNotEmpty(profitMoney) && !"--".equals(profitMoney)) {
            int profit = Integer.valueOf(profitMoney);
            profitTextview.setText("$" + PriceFormatter.formatFloat(((float) profit) / (float) 100, 2));
            if (profit >= 0) {
                profitTextview.setTextColor(getActivity().getResources().getColor(R.color.color_84c23c));
            } else {
                profitTextview.setTextColor(getActivity().getResources().getColor(R.color.color_e4454a));
            }
        } else {
            profitTextview.setText("--");
            profitTextview.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Binding comes after super.initView so the root view exists when the fields are looked
        // up.
        ButterKnife.bind(this, getRootView());

        course = (Course) getActivity().getIntent().getSerializableExtra("course");
        messageBody = (MessageBody) getActivity().getIntent().getSerializableExtra("msg");
        courseInfo = (RHCourseInfo) getActivity().getIntent().getSerializableExtra("data");

        // getSymbol also caches the symbol in the field, and updateCourseInfo checks that field so
        // the chart is not loaded twice.
        if (EmptyUtil.isNotEmpty(getSymbol())) {
            symbolChartView.loadChart(getSymbol(), 0);
        }

        orderMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keypad writes into orderMoneyView. On completion its text is copied into the
                // message content, because the order button validates the stored amount, not the
                // view.
                OrderKeyboardView keyboardView = (OrderKeyboardView) findView(R.id.number_view);
                keyboardView.setTargetView(orderMoneyView);
                keyboardView.setKeyBoardListener(new OrderKeyboardView.CompleteListener() {
                    @Override
                    public void onComplete() {
                        if (getMessageContent() != null) {
                          getMessageContent().setStuOrderMoney(orderMoneyView.getText().toString());
                        }
                    }
                });
                keyboardView.setVisibility(View.VISIBLE);
            }
        });

        btnView.setClickable(true);
        btnView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The amount must lie in 20..1000 inclusive and be a multiple of 5: 25 passes, 22
                // fails the multiple check and 1005 fails the range check. A stored amount that is
                // not an integer string makes Integer.valueOf throw.
                final int ordermoney = Integer.valueOf(getMessageContent().getStuOrderMoney());
                if (ordermoney < 20 || ordermoney > 1000) {
                    AppUtils.showToast(getActivity(), "请输入20到1000之间的金额");
                    return;
                }

                if(Integer.valueOf(getMessageContent().getStuOrderMoney()) % 5 != 0){
                    AppUtils.showToast(getActivity(), "请输入5的倍数");
                    return;
                }

                // An unauthorized course stops here. The authorization screen opens only when the
                // course has an agent number to pass along with the course id.
                if (!course.isAuth()) {
                    AppUtils.showToast(getActivity(), "您尚未授权。授权成功后，即可享受星帆课堂下单服务");
                    if (EmptyUtil.isNotEmpty(course.getUserAgentNum())) {
                        Intent intent = new Intent(getActivity(), ExchangeAuthActivity.class);
                        intent.putExtra("course_id", course.getId());
                        intent.putExtra("agent_num", course.getUserAgentNum());
                        getActivity().startActivity(intent);
                    }
                    return;
                }

                // The controls stay locked and submitting stays set until OrderPlacer reports
                // back. While submitting is set, the timeout branch in timeCallBack does not blank
                // the screen.
                btnView.setEnabled(false);
                orderTypeChangeView.setClickable(false);
                orderMoneyLayout.setClickable(false);

                submitting = true;
                OrderPlacer op = new OrderPlacer(getActivity(), course, getMessageContent());
                op.setListener(new OrderPlacer.OrderListener() {
                    @Override
                    public void onCancel() {
                        // Cancel and failure undo the lock in the same way, so the user can adjust
                        // the order and submit again.
                        btnView.setEnabled(true);
                        orderTypeChangeView.setClickable(true);
                        orderMoneyLayout.setClickable(true);

                        submitting = false;
                    }

                    @Override
                    public void onSuccess(TradeResult result) {
                        // Marks the message as ordered by hand. This keeps the button hidden in
                        // showPendingOrder and stops a stuOrderInfo timeout from blanking the
                        // screen.
                        getMessageContent().setManualOrder(2);
                        btnLayout.setVisibility(View.GONE);
                        btnView.setClickable(true);
                        orderMoneyLayout.setClickable(false);
                        btnLayout.setVisibility(View.GONE);

                        orderMoneyUnitView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                        orderMoneyView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                        orderMoneyLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

                        orderTypeChangeView.setVisibility(View.GONE);

                        if(result != null){
                            headTitleView.setHeadTitle("交易"+result.getId());

                            // Status 0 shows the trade as settling, with the current time as its
                            // creation time; any other status falls back to the blank state. A
                            // null result leaves the header as it was.
                            if(result.getStatus() == 0){
                                profitTextview.setText("结算中");
                                orderMoneyUnitView.setVisibility(View.VISIBLE);
                                createTimeView.setText(DateUtils.formatDateTime(new Date()));
                            }else {
                                showEmptyState();
                            }
                        }

                    }

                    @Override
                    public void onFailure() {
                        btnView.setEnabled(true);
                        orderTypeChangeView.setClickable(true);
                        orderMoneyLayout.setClickable(true);

                        submitting = false;
                    }
                });
                op.placeOrder();
            }
        });

        // Asks the scroll view's parents not to intercept its touch events.
        scrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both timers are removed so CountdownManager stops calling back into this delegate once
        // it is destroyed. Timers are only ever added when message content exists, so nothing
        // needs removing without it.
        if (getMessageContent() != null) {
            CountdownManager.getInstance().removeTimer("stuOrderInfo" + getMessageContent().getId());
            CountdownManager.getInstance().removeTimer("teachInfo" + getMessageContent().getId());
        }
    }

    /**
     * Returns null when no message was passed, so any caller that cannot rule that out must check
     * first.
     */
    public MessageContent getMessageContent() {
        return messageBody != null ? messageBody.getShortMessageContent() : null;
    }

    /**
     * symbol caches the last value resolved by getSymbol. submitting turns true when the order
     * button passes its checks and false again on cancel or failure; success leaves it set.
     */
    private String symbol;
    private boolean submitting = false;

    /**
     * Prefers the message content's currency pair and falls back to the trade's symbol when that
     * is empty. The cached value is left untouched only when there is neither message content nor
     * trade info.
     */
    public String getSymbol() {
        if (messageBody != null && messageBody.getShortMessageContent() != null) {
            symbol = messageBody.getShortMessageContent().getCurrencyPairEnglish();
        }
        if (EmptyUtil.isEmpty(symbol) && courseInfo != null){
            symbol = courseInfo.getSymbol();
        }

        return symbol;
    }

    /**
     * Builds the pending-order form from the message content and course settings, then decides
     * whether the user may still order and starts the matching countdowns. It does nothing without
     * message content.
     */
    private void showPendingOrder() {
        if (getMessageContent() != null) {
            headTitleView.setHeadTitle("待下单");
            symbolTextview.setText(getMessageContent().getCurrencyPairEnglish());
            profitTextview.setText("--");
            profitTextview.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
            orderMoneyUnitView.setVisibility(View.VISIBLE);
            orderMoneyUnitView.setTextColor(getActivity().getResources().getColor(R.color.color_418ce2));
            orderMoneyView.setTextColor(getActivity().getResources().getColor(R.color.color_418ce2));
            orderMoneyLayout.setBackgroundResource(R.drawable.bg_order_fx_input);

            periodView.setText(getMessageContent().getPeriodText());

            // For an auto-start course the order comes from the course. A contrary value "0" flips
            // the order type. Flowme method "0" sets the amount to count times order price, e.g.
            // count "2" and price "50" give "100"; any other method uses the count itself as the
            // amount.
            if (course.isOrderAutoStart()) {
                if ("0".equals(course.getContrary())) {
                    getMessageContent().setStuOrderType(getMessageContent().getStuOrderType() == 0 ? 1 : 0);
                }
                if ("0".equals(course.getFlowmeMethod())) {
                    getMessageContent().setStuOrderMoney("" + Integer.valueOf(course.getFlowmeCount()) * Integer.valueOf(getMessageContent().getOrderPriceText()));
                } else {
                    getMessageContent().setStuOrderMoney(course.getFlowmeCount());
                }
                submitOrderView.setText("自动");
            } else {
                submitOrderView.setText("手动");
            }
            orderMoneyView.setText(getMessageContent().getStuOrderMoney());
            refreshOrderType();

            createTimeView.setText("--");

            // The button row is shown here, but the check below may hide it again, so that check
            // has the final say.
            btnLayout.setVisibility(View.VISIBLE);
            orderTypeChangeView.setVisibility(View.VISIBLE);
            orderTypeChangeView.setClickable(true);
            orderTypeChangeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMessageContent().setStuOrderType(getMessageContent().getStuOrderType() == 0 ? 1 : 0);
                    refreshOrderType();
                }
            });

            // Status "0" watches the end time, so timeCallBack can react when the waiting phase
            // ends.
            if ("0".equals(getMessageContent().getStatus())) {
                CountdownManager.getInstance().addTimer(new CountTime("teachInfo" + getMessageContent().getId(),
                        getMessageContent().getCourseId(), getMessageContent().getmActEndTime(), this));
            }

            // The button stays hidden for a course manager, a message already ordered by hand, a
            // course without hand ordering, or an auto-start course.
            if (AppUtils.checkCourseManager(getActivity(), false) || getMessageContent().isManualOrder() || !course.isOrderHandStart() || course.isOrderAutoStart()) {
                btnLayout.setVisibility(View.GONE);
                orderMoneyLayout.setClickable(false);
                orderTypeChangeView.setVisibility(View.GONE);
            } else {
                btnLayout.setVisibility(View.VISIBLE);
                orderMoneyLayout.setClickable(true);
                if (getMessageContent().handleOrderCountTime() > 0) {
                    btnLayout.setVisibility(View.VISIBLE);
                    // The button deadline is the end time plus 20 seconds. Once the status is "1"
                    // and a confirm time exists, it becomes the confirm time plus 20 seconds plus
                    // AppUtils.getMt4Timeout() taken as seconds, e.g. confirm time T ms and a
                    // timeout of 30 give T + 50000 ms.
                    long triggerTime = getMessageContent().getmActEndTime() + 20 * 1000;
                    if ("1".equals(getMessageContent().getStatus()) && EmptyUtil.isNotEmpty(getMessageContent().getConfirmTime())) {
                        triggerTime = DateUtils.parseDateTime(getMessageContent().getConfirmTime()).getTime() +
                                20 * 1000 + AppUtils.getMt4Timeout() * 1000L;
                    }
                    CountdownManager.getInstance().addTimer(new CountTime("stuOrderInfo" + getMessageContent().getId(),
                            getMessageContent().getCourseId(), triggerTime, this));
                } else {
                    btnLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Order type 0 shows 跌 in red; every other value shows 涨 in green.
     */
    private void refreshOrderType() {
        orderTypeView.setText(getMessageContent().getStuOrderType() == 0 ? "跌" : "涨");
        if (getMessageContent().getStuOrderType() == 0) {
            orderTypeView.setTextColor(getActivity().getResources().getColor(R.color.color_e4454a));
        } else {
            orderTypeView.setTextColor(getActivity().getResources().getColor(R.color.color_84c23c));
        }
    }

    /**
     * Shows a finished trade. The profit in cents is divided by 100 once sett_status is "1"; until
     * then the settling text shows. order_type "0" means 跌 and isauto "0" means manual. The order
     * is done, so both countdowns for the message are removed.
     */
    private void showTradedInfo() {
        if (courseInfo != null) {
            headTitleView.setHeadTitle("交易" + courseInfo.getTicket());
            symbolTextview.setText(courseInfo.getSymbol());

            if ("1".equals(courseInfo.getSett_status())) {
                profitTextview.setText("$" + PriceFormatter.formatFloat(((float) courseInfo.getPayoff_money()) / (float) 100, 2));
                if (courseInfo.getPayoff_money() >= 0) {
                    profitTextview.setTextColor(getActivity().getResources().getColor(R.color.color_84c23c));
                } else {
                    profitTextview.setTextColor(getActivity().getResources().getColor(R.color.color_e4454a));
                }
            } else {
                profitTextview.setText("结算中");
                profitTextview.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
            }

            orderTypeView.setText("0".equals(courseInfo.getOrder_type()) ? "跌" : "涨");
            if ("0".equals(courseInfo.getOrder_type())) {
                orderTypeView.setTextColor(getActivity().getResources().getColor(R.color.color_e4454a));
            } else {
                orderTypeView.setTextColor(getActivity().getResources().getColor(R.color.color_84c23c));
            }

            orderMoneyUnitView.setVisibility(View.VISIBLE);
            orderMoneyUnitView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
            orderMoneyView.setText("" + courseInfo.getOrder_price() / 100);
            orderMoneyView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
            orderMoneyLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

            periodView.setText(courseInfo.getPeriodText());
            submitOrderView.setText("0".equals(courseInfo.getIsauto()) ? "手动" : "自动");
            createTimeView.setText(courseInfo.getTransTimeFormat());

            orderMoneyLayout.setClickable(false);
            btnLayout.setVisibility(View.GONE);
            orderTypeChangeView.setVisibility(View.GONE);

            if (getMessageContent() != null) {
                CountdownManager.getInstance().removeTimer("stuOrderInfo" + getMessageContent().getId());
                CountdownManager.getInstance().removeTimer("teachInfo" + getMessageContent().getId());
            }
        }
    }

    /**
     * Resets every field to a grey "--" except the currency pair, hides the amount unit and the
     * button row, and locks the amount. It reads the message content without a null check, so it
     * must only run when a message is present.
     */
    public void showEmptyState() {
        headTitleView.setHeadTitle("--");
        symbolTextview.setText(getMessageContent().getCurrencyPairEnglish());
        profitTextview.setText("--");
        profitTextview.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
        orderTypeView.setText("--");
        orderTypeView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
        orderMoneyUnitView.setVisibility(View.GONE);
        orderMoneyView.setText("--");
        orderMoneyView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
        orderMoneyLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        periodView.setText("--");
        submitOrderView.setText("--");
        createTimeView.setText("--");
        orderMoneyLayout.setClickable(false);
        btnLayout.setVisibility(View.GONE);
        orderTypeChangeView.setVisibility(View.GONE);
    }

    /**
     * Prefers the message id, falls back to the trade's order id, and returns an empty string when
     * neither exists.
     */
    public String getOrderId() {
        String orderId = "";
        if (getMessageContent() != null) {
            orderId = getMessageContent().getId();
        } else if (courseInfo != null) {
            orderId = courseInfo.getOrder_id();
        }
        return orderId;
    }

    /**
     * Routes each tick by key: the "teachInfo" timer follows the message status, and a
     * "stuOrderInfo" timer for this message drives the order button.
     */
    @Override
    public void timeCallBack(long millisUntilFinished, String key) {
        if (EmptyUtil.isEqual("teachInfo" + getMessageContent().getId(), key)) {
            if ("0".equals(getMessageContent().getStatus())) {
                // 待下单
                if (millisUntilFinished <= 0) {
                    getMessageContent().setStatus("2");
                    if(course.isOrderAutoStart()){
                        showEmptyState();
                    }
                }
            } else if("1".equals(getMessageContent().getStatus())){
                // Status "1" starts the button countdown. Here it is based on the order time, not
                // the confirm time used in showPendingOrder, with the same 20 seconds and timeout
                // seconds added.
                long triggerTime = getMessageContent().getmActEndTime() + 20 * 1000;
                if ("1".equals(getMessageContent().getStatus()) && EmptyUtil.isNotEmpty(getMessageContent().getOrderTime())) {
                    triggerTime = DateUtils.parseDateTime(getMessageContent().getOrderTime()).getTime() +
                            20 * 1000 + AppUtils.getMt4Timeout() * 1000L;
                }
                CountdownManager.getInstance().addTimer(new CountTime("stuOrderInfo" + getMessageContent().getId(),
                        getMessageContent().getCourseId(), triggerTime, this));

                // reload the course info after two seconds
                Observable.timer(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        ShortOrderInfoPresenter presenter = (ShortOrderInfoPresenter) ((ShortOrderInfoActivity) getActivity()).findPresenter(ShortOrderInfoPresenter.class);
                        presenter.loadCourseInfo();
                    }
                });
            }else {
                // Any other status stops watching the message and blanks an auto-start course.
                CountdownManager.getInstance().removeTimer("teachInfo" + getMessageContent().getId());
                if(course.isOrderAutoStart()){
                    showEmptyState();
                }
            }
        } else if (key.startsWith("stuOrderInfo") && key.endsWith(getMessageContent().getId())) {
            // A negative remaining time, or a button already hidden, ends the countdown. The
            // screen is blanked unless the user ordered by hand or an order is still being
            // submitted, so the timeout never wipes an order in flight.
            if (millisUntilFinished < 0 || btnLayout.getVisibility() != View.VISIBLE) {
                btnLayout.setVisibility(View.GONE);
                CountdownManager.getInstance().removeTimer("stuOrderInfo" + getMessageContent().getId());
                if (!getMessageContent().isManualOrder() && !submitting) {
                    showEmptyState();
                }
            } else {
                updateCountdownButton();
            }
        }
    }

    /**
     * Labels the button from the remaining order time. 7 gives "下单... 7\"", with a space padding
     * single digits, and 15 gives "下单...15\"". Anything above 20 gives plain "下单", and a negative
     * value hides the button row.
     */
    private void updateCountdownButton() {
        long time = getMessageContent().handleOrderCountTime();
        if (time >= 0 && time <= 20) {
            btnView.setText("下单..." + (time < 10 ? " " : "") + time + "\"");
        } else if (time > 20) {
            btnView.setText("下单");
        } else if (time < 0) {
            btnLayout.setVisibility(View.GONE);
        }
    }
}
