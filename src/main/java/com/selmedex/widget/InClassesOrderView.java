/*
 * Shows a student's orders for one course as a summary panel above a RecyclerView, with an FX
 * header for courses of major type 1 and a short-order header for the rest. setCourse stores the
 * course, picks the header and starts a load. loadTradeOrders or loadRhOrders fetch orders through
 * AccountApi, fill tradeList or rhOrders, copy the rows to show into displayList (which the
 * adapter reads directly) and recompute totals, while loadBrokerMoney fills in the account
 * balance. For FX orders, SymbolQuoteManager callbacks update each open order's payoff and rerun
 * updateProfit. EventBus events, received only while attached, trigger reloads, profit updates and
 * balance pushes. A switch turns auto-follow off through CourseApi, and nothing in this view turns
 * it back on.
 */
package com.selmedex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.activity.rhaccount.FxOrderInfoActivity;
import com.selmedex.activity.rhaccount.RHCourseRecordAdapter;
import com.selmedex.activity.rhaccount.ShortOrderInfoActivity;
import com.selmedex.activity.rhaccount.TradeRecordAdapter;
import com.selmedex.activity.rhaccount.TradeSettlementAdapter;
import com.selmedex.api2.AccountApi;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.BrokerAccountMoney;
import com.selmedex.entity.CTExchangeInfo;
import com.selmedex.entity.EventData;
import com.selmedex.entity.NewsetSymbol;
import com.selmedex.entity.RHCourseInfo;
import com.selmedex.entity.RHExchangeInfo;
import com.selmedex.entity.RatePubshInfo;
import com.selmedex.entity.StuOrder;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.trade.RatePublishListener;
import com.selmedex.trade.SymbolQuoteManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.JsonUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.share.format.PriceFormatter;
import com.cynovia.base.model.Course;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class InClassesOrderView extends LinearLayout {
    /**
     * Optional host callback; each use checks it for null, so the view works without a listener.
     */
    private OrderViewListener listener;
    private TextView tradeText;
    private TextView orderProfitView;
    /**
     * Set only through setCourse; most loading and status methods dereference it and expect it to
     * be non-null.
     */
    private Course course;
    private TextView orderNumberView;
    private TextView accountView;

    private HeaderFooterAdapter adapter;
    /**
     * Short-order rows kept after leaving out trans_status "0" and "3"; rebuilt on every accepted
     * load.
     */
    private List<RHCourseInfo> rhOrders = new ArrayList<>();
    /**
     * FX orders from the last non-empty load, without trans_status "3" and "5"; both tabs filter
     * from this list, and updateProfit sums it.
     */
    List<TradCourseInfo> tradeList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so rows change by mutating this list and then
     * notifying the adapter; assigning a new list would leave the adapter on the old one.
     */
    List<Object> displayList = new ArrayList<>();
    private TextView emptyView;
    private RecyclerView recyclerView;
    private SwitchCompat profitSwitch;
    private TextView orderLotsView;
    private TextView fxDepositView;
    private TextView fxAccountView;
    private TextView fxProfitView;

    public InClassesOrderView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.order_view, null);
        // The inflated layout must be attached before initFxButtons and initTextViews run, because
        // they look up views through this view's own findViewById.
        addView(view);
        emptyView = (TextView) view.findViewById(R.id.order_list_empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.order_list_view);
        initFxButtons();
        initTextViews();

        // Forces the list to the full screen width, whatever width the layout file gives it.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidth(getContext());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Anonymous adapter over displayList that picks a row holder from the item's class and
        // settlement status.
        adapter = new HeaderFooterAdapter(getContext(), displayList) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;

                // Any type other than the three codes leaves holder null; getItemViewType below
                // only returns these three.
                switch (viewType) {
                    case 1000:
                        holder = new RHCourseRecordAdapter(InClassesOrderView.this.getContext(), R.layout.rh_classrecord_item_layout, parent, viewType);
                        break;
                    case 1001:
                        holder = new TradeRecordAdapter(InClassesOrderView.this.getContext(), R.layout.rh_cc_classrecord_item_layout, parent, viewType);
                        break;
                    case 1002:
                        holder = new TradeSettlementAdapter(InClassesOrderView.this.getContext(), R.layout.rh_classrecord_item_layout, parent, viewType);
                        break;
                }

                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Example: a TradCourseInfo with sett_status "1" gives 1002, and one with "0" or
                // null gives 1001; an RHCourseInfo, an item of another class, or a position at or
                // past the end of displayList gets the default 1000.
                int type = 1000;
                if (position < displayList.size()) {
                    Object data = displayList.get(position);
                    if (data instanceof RHCourseInfo) {
                        type = 1000;
                    } else if (data instanceof TradCourseInfo) {
                        if ("1".equals(((TradCourseInfo) data).getSett_status())) {
                            type = 1002;
                        } else {
                            type = 1001;
                        }
                    }
                }
                return type;
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Opens the detail screen that matches the item's class, passing the current
                // course as "course" and the item as "data"; items of other classes are ignored.
                if (data != null) {
                    if (data instanceof RHCourseInfo) {
                        Intent orderInfo = new Intent(context, ShortOrderInfoActivity.class);
                        orderInfo.putExtra("course", course);
                        orderInfo.putExtra("data", (RHCourseInfo) data);
                        context.startActivity(orderInfo);
                    } else if (data instanceof TradCourseInfo) {
                        Intent orderInfo = new Intent(context, FxOrderInfoActivity.class);
                        orderInfo.putExtra("course", course);
                        orderInfo.putExtra("data", (TradCourseInfo) data);
                        context.startActivity(orderInfo);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // throttleFirst keeps only the first tap in each one-second window, so a double tap hides
        // the view once; hiding goes through the overridden setVisibility and so notifies the
        // listener.
        RxView.clicks(findViewById(R.id.btn_order_cancle)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setVisibility(GONE);
            }
        });

        profitSwitch = (SwitchCompat) findViewById(R.id.btn_profit_switch);
        profitSwitch.setClickable(true);
        profitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching off is handled; when a dialog callback or an error checks the
                // switch again, this runs with true and does nothing, so there is no loop.
                if (!isChecked) {
                    new TipDialog(getContext()).showTipWithCancel("当前课堂正在进行中，关闭自动跟随功能后不可再开启，仅可使用手动下单！", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            // Turns the switch back on without calling the server.
                            profitSwitch.setChecked(true);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            // Major type 1 uses the FX close endpoint and any other type the
                            // general one; with no course set, nothing is sent and the switch
                            // stays off.
                            if (course != null) {
                                if (course.getMajorType() == 1) {
                                    closeFxAutoFollow();
                                } else {
                                    closeAutoFollowTrade();
                                }
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Asks the server to close auto-follow for this course. On error the switch is checked again,
     * so it shows on. On success the course's flowme is set to 0, the status area shows its off
     * state, the listener receives onAutoFollowStopped, and a toast confirms.
     */
    private void closeAutoFollowTrade() {
        CourseApi courseApi = new CourseApi();
        courseApi.closeAutoFollow(getContext(), course.getId(), new ResultListener<String>() {
            @Override
            public void onError(int errorCode, String message) {
                profitSwitch.setChecked(true);
            }

            @Override
            public void onSuccess(String data) {
                course.setFlowme(0);
                showAutoStartOff();
                if (listener != null) {
                    listener.onAutoFollowStopped();
                }
                AppUtils.showToast(getContext(), "自动跟随交易已关闭");
            }
        });
    }


    /**
     * Same flow as closeAutoFollowTrade, but through the FX close endpoint used for courses of
     * major type 1.
     */
    private void closeFxAutoFollow() {
        CourseApi courseApi = new CourseApi();
        courseApi.closeFxAutoFollow(getContext(), course.getId(), new ResultListener<String>() {
            @Override
            public void onError(int errorCode, String message) {
                profitSwitch.setChecked(true);
            }

            @Override
            public void onSuccess(String data) {
                course.setFlowme(0);
                showAutoStartOff();
                if (listener != null) {
                    listener.onAutoFollowStopped();
                }
                AppUtils.showToast(getContext(), "自动跟随交易已关闭");
            }
        });
    }

    /**
     * Finds the FX summary fields and sets their placeholders, then wires the two tabs that split
     * tradeList by sett_status; each tab rebuilds the shared displayList and switches between the
     * list and the empty view.
     */
    private void initFxButtons() {
        orderLotsView = (TextView) findViewById(R.id.order_lots_view);
        orderLotsView.setText("0.0");
        fxDepositView = (TextView) findViewById(R.id.fx_deposit_view);
        fxDepositView.setText("0.00");
        fxAccountView = (TextView) findViewById(R.id.fx_account_view);
        fxAccountView.setText("--");
        fxProfitView = (TextView) findViewById(R.id.order_fx_profit_textview);
        fxProfitView.setText("0.00");
        TextView fxBtn1 = (TextView) findViewById(R.id.fx_btn1);
        fxBtn1.setClickable(true);
        fxBtn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab that is already selected does nothing, which is why
                // refreshFxStats deselects a tab before calling performClick.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    findViewById(R.id.fx_btn2).setSelected(false);
                    // With an empty tradeList, displayList is not cleared here, so the rows it
                    // held stay, and the visibility check below reads that list.
                    if (EmptyUtil.isNotEmpty(tradeList)) {
                        displayList.clear();
                        for (int i = 0; i < tradeList.size(); i++) {
                            TradCourseInfo tradeInfo = tradeList.get(i);
                            // Keeps entries whose sett_status is anything but "1", including null;
                            // for example, statuses "0", "1", "0" leave two rows.
                            if (!"1".equals(tradeInfo.getSett_status())) {
                                //未结算
                                displayList.add(tradeInfo);
                            }
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    if (EmptyUtil.isNotEmpty(displayList)) {
                        emptyView.setVisibility(GONE);
                        recyclerView.setVisibility(VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(GONE);
                    }
                }
            }
        });

        TextView fxBtn2 = (TextView) findViewById(R.id.fx_btn2);
        fxBtn2.setClickable(true);
        fxBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first tab: keeps only entries with sett_status "1" and clears the
                // first tab's selection.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    findViewById(R.id.fx_btn1).setSelected(false);
                    if (EmptyUtil.isNotEmpty(tradeList)) {
                        displayList.clear();
                        for (int i = 0; i < tradeList.size(); i++) {
                            TradCourseInfo tradeInfo = tradeList.get(i);
                            if ("1".equals(tradeInfo.getSett_status())) {
                                displayList.add(tradeInfo);
                            }
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    if (EmptyUtil.isNotEmpty(displayList)) {
                        emptyView.setVisibility(GONE);
                        recyclerView.setVisibility(VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Resets the short-order summary fields to placeholders; setVisibility later reads
     * accountView's "--" to decide whether the balance still needs loading.
     */
    private void initTextViews() {
        tradeText = (TextView) findViewById(R.id.trade_text_view);
        tradeText.setText("$0");
        orderProfitView = (TextView) findViewById(R.id.order_profit_textview);
        orderProfitView.setText("$0");
        orderNumberView = (TextView) findViewById(R.id.order_number_view);
        orderNumberView.setText("0/0");
        accountView = (TextView) findViewById(R.id.account_view);
        accountView.setText("--");
    }

    /**
     * Loads FX orders for the course, then the broker balance; the balance request goes out right
     * away and does not wait for the orders.
     */
    private void loadTradeOrders() {
        if (course != null) {
            AccountApi accountApi = new AccountApi();
            accountApi.getCTExchangeInfo(getContext(), null, course.getId(), new CompletionCallback<CTExchangeInfo>() {
                @Override
                public void onSuccess(CTExchangeInfo ctGroupInfo) {
                    // A null result or an empty trade list leaves tradeList, the tabs and the
                    // totals as they were.
                    if (ctGroupInfo != null && EmptyUtil.isNotEmpty(ctGroupInfo.getTradeList())) {
                        if (tradeList != null) {
                            tradeList.clear();
                        } else {
                            tradeList = new ArrayList<>();
                        }

                        for (TradCourseInfo info : ctGroupInfo.getTradeList()) {
                            // Drops entries with trans_status "3" or "5"; every other value, null
                            // included, is kept.
                            if (!"3".equals(info.getTrans_status()) && !"5".equals(info.getTrans_status())) {
                                tradeList.add(info);
                            }
                        }
                        // Stats are recomputed only after tradeList has been refilled, since they
                        // read it.
                        refreshFxStats();
                    }
                }

                @Override
                public void onComplete(CTExchangeInfo ctGroupInfo, String msg) {

                }
            });

            loadBrokerMoney();
        }
    }

    /**
     * Reruns the current tab's filter, resubscribes live quotes for open orders, and writes the
     * lot count and deposit total. The selected tab is deselected and then clicked, because its
     * handler ignores clicks on a selected tab; when neither tab is selected, the first tab
     * becomes the default.
     */
    private void refreshFxStats() {
        TextView fxBtn1 = (TextView) findViewById(R.id.fx_btn1);
        TextView fxBtn2 = (TextView) findViewById(R.id.fx_btn2);
        if (fxBtn2.isSelected()) {
            fxBtn2.setSelected(false);
            fxBtn2.performClick();
        } else {
            //将模式切换持仓
            fxBtn1.setSelected(false);
            fxBtn1.performClick();
        }

        // Drops every quote subscription in this course's group before adding new ones, so orders
        // from an earlier load stop receiving updates.
        SymbolQuoteManager.getInstance().unsubscribeByGroup("studata" + course.getId());
        float totalPrice = 0.0f;
        int actCount = 0;
        for (TradCourseInfo info : tradeList) {
            // Only orders with trans_status "1" and sett_status "0" are subscribed; each is tagged
            // with its order id and carries itself as the target object, so the callback can
            // update it.
            if ("1".equals(info.getTrans_status()) && "0".equals(info.getSett_status())) {
                NewsetSymbol newsetSymbol = new NewsetSymbol();
                newsetSymbol.setSymbol(info.getSymbolbo());
                newsetSymbol.setGroupID("studata" + course.getId());
                newsetSymbol.setUid("studata" + info.getId());
                newsetSymbol.setVol(info.getTrade_volume());
                newsetSymbol.setPrice(info.getOrder_price());
                newsetSymbol.setMargin_rate(info.getMargin_rate());
                // order_type "0" maps to trade type 1; any other value maps to 0.
                newsetSymbol.setFxTradeType("0".equals(info.getOrder_type()) ? 1 : 0);
                newsetSymbol.setTragetObject(info);
                SymbolQuoteManager.getInstance().requestProfit(newsetSymbol, new RatePublishListener() {
                    @Override
                    public void notifyRatePublish(Object tragetObject, RatePubshInfo ratePubshInfo, String payoffMoney) {
                        // The callback writes into the order object it was given: the quote is
                        // stored only when its symbol matches the order's symbol, the payoff
                        // string is always stored, and updateProfit then recomputes the totals.
                        if (tragetObject != null) {
                            TradCourseInfo info = (TradCourseInfo)tragetObject;
                            if (ratePubshInfo != null && ratePubshInfo.getSymbol().equals(info.getSymbolbo())) {
                                info.setNewsetPrice(ratePubshInfo);
                            }
                            info.setPayoff_money(payoffMoney);
                            updateProfit();
                        }
                    }
                });
            }
            // Counts every order whose sett_status is not "1" and sums their order_sum_price
            // strings; for example, two such orders priced "10.5" and "4.5" plus one with an empty
            // price give actCount 3 and totalPrice 15.0.
            if (!"1".equals(info.getSett_status())) {
                //未结算，累计持仓手数，持仓金额
                if (EmptyUtil.isNotEmpty(info.getOrder_sum_price())) {
                    totalPrice += Float.valueOf(info.getOrder_sum_price());
                }
                actCount++;
            }
        }
        if (orderLotsView != null) {
            orderLotsView.setText("" + actCount);
        }

        if (fxDepositView != null) {
            fxDepositView.setText(PriceFormatter.formatFloat(totalPrice, 2));
        }

        // Runs even when no order was subscribed, so the profit field and the posted summary still
        // reflect the new list.
        updateProfit();
    }

    /**
     * Loads short orders for the course, then the broker balance; as on the FX path, the balance
     * request does not wait for the orders.
     */
    private void loadRhOrders() {
        if (course != null) {
            AccountApi accountApi = new AccountApi();
            accountApi.getRHExchangeInfo(getContext(), "", course.getId(), new CompletionCallback<RHExchangeInfo>() {
                @Override
                public void onSuccess(RHExchangeInfo rhExchangeInfo) {
                    // If the result or its list fails this check, the summary is reset to zero and
                    // the empty view is shown.
                    if (rhExchangeInfo != null && EmptyUtil.isNotNull(rhExchangeInfo.getTradeList())) {
                        // Compares the filtered rhOrders with the unfiltered response; for
                        // example, 4 kept rows and a 3-order response skip the update and leave
                        // the last display in place.
                        if (rhOrders.size() <= rhExchangeInfo.getTradeList().size()) {
                            rhOrders.clear();
                            int successed = 0;
                            int tradeMoney = 0;
                            int profitMoney = 0;
                            for (RHCourseInfo info : rhExchangeInfo.getTradeList()) {
                                // Listed rows exclude trans_status "0" and "3", while the totals
                                // below count only trans_status "1" or "2", so a row can be listed
                                // without adding to the totals.
                                if (!"0".equals(info.getTrans_status()) && !"3".equals(info.getTrans_status())) {
                                    rhOrders.add(info);
                                }

                                // Example: three orders with trans_status "1", "2", "0",
                                // sett_status "1", "0", "1" and payoffs 5, -2, 9 give profitMoney
                                // 3 and successed 1, and the counter shows "1/3".
                                if ("1".equals(info.getTrans_status()) || "2".equals(info.getTrans_status())) {
                                    profitMoney += info.getPayoff_money();
                                    if ("1".equals(info.getSett_status())) {
                                        successed++;
                                    } else if ("0".equals(info.getSett_status())) {

                                    }
                                    tradeMoney += info.getOrder_price();
                                }
                            }

                            // displayList is refilled in place, so the adapter, which holds the
                            // same list, sees the new rows after notifyDataSetChanged.
                            displayList.clear();
                            displayList.addAll(rhOrders);

                            orderNumberView.setText(successed + "/" + rhExchangeInfo.getTradeList().size());
                            tradeText.setText(PriceFormatter.formatPrice("" + tradeMoney));
                            setOrderProfit(profitMoney);

                            adapter.notifyDataSetChanged();

                            // Posts the same summary on the bus under the order page change flag;
                            // this view's own handler has no branch for that flag.
                            StuOrder stuOrder = new StuOrder();
                            stuOrder.setOrderNumber(rhExchangeInfo.getTradeList().size());
                            stuOrder.setProfitNumber(successed);
                            stuOrder.setProfitMoney(PriceFormatter.formatPrice("" + profitMoney));
                            stuOrder.setCourseID(course.getId());
                            EventBusProvider.getEventBus().post(new EventData<>(stuOrder, "com.selmedex.student.order.page.change"));
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(GONE);
                        tradeText.setText("0.00");
                        setOrderProfit(0);
                    }
                }

                @Override
                public void onComplete(RHExchangeInfo rhExchangeInfo, String msg) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(GONE);
                    tradeText.setText("0.00");
                    setOrderProfit(0);
                }
            });

            loadBrokerMoney();
        }
    }

    /**
     * Requests balances for the course's agent number and MT4 account and passes the list to
     * setBrokerMoney; every caller checks course for null first. onComplete resets both account
     * fields to "--".
     */
    private void loadBrokerMoney() {
        AccountApi accountApi = new AccountApi();
        accountApi.getBrokerAccountMoney(getContext(), "", course.getUserAgentNum(), course.getMt4Account(), new CompletionCallback<List<BrokerAccountMoney>>() {
            @Override
            public void onSuccess(List<BrokerAccountMoney> moneyInfos) {
                setBrokerMoney(moneyInfos);
            }

            @Override
            public void onComplete(List<BrokerAccountMoney> moneyInfos, String msg) {
                accountView.setText("--");
                fxAccountView.setText("--");
            }
        });
    }

    /**
     * Recomputes the FX total from each order's payoff_money string, skipping empty strings and
     * "--", and counts orders with trans_status "1" or "2" and sett_status "1". Example: payoffs
     * "12.5", "--" and "-20" give -7.5, shown in red_1; a total of zero or more uses color_70c409.
     */
    private void updateProfit() {
        int actNum = 0;
        float payoffPrice = 0.0f;
        for (TradCourseInfo info : tradeList) {
            if (EmptyUtil.isNotEmpty(info.getPayoff_money()) && !"--".equals(info.getPayoff_money())) {
                payoffPrice += Float.valueOf(info.getPayoff_money());
            }

            if (("1".equals(info.getTrans_status()) || "2".equals(info.getTrans_status()))) {
                if ("1".equals(info.getSett_status())) {
                    actNum++;
                }
            }
        }

        if (fxProfitView != null) {
            fxProfitView.setText(PriceFormatter.formatFloat(payoffPrice, 2));
            if (payoffPrice >= 0) {
                fxProfitView.setTextColor(getContext().getResources().getColor(R.color.color_70c409));
            } else {
                fxProfitView.setTextColor(getContext().getResources().getColor(R.color.red_1));
            }
        }
        // Publishes the order count, the settled count and the formatted total under the same flag
        // the short-order path uses.
        StuOrder stuOrder = new StuOrder();
        stuOrder.setCourseID(course.getId());
        stuOrder.setOrderNumber(tradeList.size());
        stuOrder.setProfitNumber(actNum);
        stuOrder.setProfitMoney(PriceFormatter.formatFloat(payoffPrice, 2));
        stuOrder.setCourseID(course.getId());
        EventBusProvider.getEventBus().post(new EventData<>(stuOrder, "com.selmedex.student.order.page.change"));
    }

    /**
     * Takes the balance of the entry whose agent_num equals the course's agent number; if several
     * entries match, the last one wins, and a missing or empty balance leaves the shown value
     * unchanged. The balance goes to fxAccountView for major type 1 and to accountView otherwise.
     */
    private void setBrokerMoney(List<BrokerAccountMoney> moneyInfos) {
        String balance = null;
        if (EmptyUtil.isNotEmpty(course.getUserAgentNum()) && EmptyUtil.isNotEmpty(moneyInfos)) {
            for (BrokerAccountMoney agent : moneyInfos) {
                if (course.getUserAgentNum().equals(agent.getAgent_num())) {
                    balance = agent.getBalance();
                }
            }
        }

        if (EmptyUtil.isNotEmpty(balance)) {
            if (course.getMajorType() == 1) {
                fxAccountView.setText("" + balance);
            } else {
                accountView.setText("" + balance);
            }
        }
    }

    /**
     * Expects course to be set. With flowme 0 the off state is shown and the switch is hidden
     * afterwards, which overrides showAutoStartOff making it visible; any other flowme goes
     * through showAutoStartOn.
     */
    public void refreshAutoTip() {
        if (course.getFlowme() == 0) {
            showAutoStartOff();
            findViewById(R.id.btn_profit_switch).setVisibility(GONE);
        } else {
            showAutoStartOn();
        }
    }

    /**
     * Shows the on icon and text only when the course has order auto-start and the switch exists;
     * otherwise it falls through to showAutoStartOff, which overwrites the icon and text, and then
     * hides the switch.
     */
    public void showAutoStartOn() {
        ((ImageView) findViewById(R.id.auto_tip_image_view)).setImageResource(R.mipmap.icon74);
        ((TextView) findViewById(R.id.auto_tip_view)).setText("自动跟随交易开启");
        findViewById(R.id.auto_tip_image_view).setVisibility(VISIBLE);
        if (course.isOrderAutoStart() && profitSwitch != null) {
            profitSwitch.setVisibility(VISIBLE);
        } else {
            showAutoStartOff();
            profitSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the off icon and text; the switch stays visible only when the course has order
     * auto-start.
     */
    public void showAutoStartOff() {
        ((ImageView) findViewById(R.id.auto_tip_image_view)).setImageResource(R.mipmap.icon75);
        ((TextView) findViewById(R.id.auto_tip_view)).setText("自动跟随交易关闭");
        findViewById(R.id.auto_tip_image_view).setVisibility(VISIBLE);
        if (course.isOrderAutoStart() && profitSwitch != null) {
            profitSwitch.setVisibility(VISIBLE);
        } else {
            profitSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events arrive only while attached; each attach registers this view and each detach
        // unregisters it.
        EventBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusProvider.getEventBus().unregister(this);
        // Stops quote updates for this course's group, so the listeners added in refreshFxStats
        // stop writing into orders after detach.
        if (course != null) {
            SymbolQuoteManager.getInstance().unsubscribeByGroup("studata" + course.getId());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Runs on the main thread, so it may touch views. A balance push carries JSON for one
     * BrokerAccountMoney and is applied through setBrokerMoney like a fetched list. Other flags
     * act only when the event data equals this course's id: an order change reloads orders by
     * major type, and a profit update recomputes the FX profit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceStuOrderData(EventData<String> receData) {
        if ("com.selmedex.rcm.blance.push".equals(receData.getFlag())) {
            if (EmptyUtil.isNotEmpty(receData.getData())) {
                BrokerAccountMoney moneyInfo = JsonUtil.fromJson(receData.getData(), BrokerAccountMoney.class);
                List<BrokerAccountMoney> agents = new ArrayList<>();
                agents.add(moneyInfo);
                setBrokerMoney(agents);
            }
        } else {
            if (course != null && receData != null && course.getId().equals(receData.getData())) {
                if (receData.getFlag().equals("com.selmedex.student.order.change")) {
                    if (course.getMajorType() == 1) {
                        loadTradeOrders();
                    } else {
                        loadRhOrders();
                    }
                } else if (receData.getFlag().equals("com.selmedex.trade.update.profit.money")) {
                    updateProfit();
                }
            }
        }
    }

    /**
     * Stores the course first, since refreshAutoTip and the loaders read the field; a null course
     * is stored but triggers no header change or load.
     */
    public void setCourse(Course course) {
        this.course = course;
        if (course != null) {
            if (course.getMajorType() == 1) {
                findViewById(R.id.fx_head_layout).setVisibility(VISIBLE);
                findViewById(R.id.short_head_layout).setVisibility(GONE);
            } else {
                findViewById(R.id.fx_head_layout).setVisibility(GONE);
                findViewById(R.id.short_head_layout).setVisibility(VISIBLE);
            }
            refreshAutoTip();
            if (course.getMajorType() == 1) {
                loadTradeOrders();
            } else {
                loadRhOrders();
            }
        }
    }

    public void setListener(OrderViewListener listener) {
        this.listener = listener;
    }

    /**
     * Formats the integer profit through PriceFormatter.formatPrice and colors it color_70c409 for
     * zero or more and red_1 for negative values.
     */
    public void setOrderProfit(int profit) {
        orderProfitView.setText(PriceFormatter.formatPrice("" + profit));
        if (profit >= 0) {
            orderProfitView.setTextColor(getContext().getResources().getColor(R.color.color_70c409));
        } else {
            orderProfitView.setTextColor(getContext().getResources().getColor(R.color.red_1));
        }
    }

    /**
     * Notifies the listener of every visibility change, including the cancel button's hide. When
     * shown, it reloads the balance if accountView still holds "--"; for major type 1 the balance
     * goes to fxAccountView instead, so accountView keeps "--" and each show reloads it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }

        if (visibility == VISIBLE && course != null && accountView != null && accountView.getText().equals("--")) {
            loadBrokerMoney();
        }
    }

    /**
     * Implemented by the host and set with setListener; calls are skipped while no listener is
     * set.
     */
    public interface OrderViewListener {
        /**
         * 自动跟随功能关闭
         */
        public void onAutoFollowStopped();

        /**
         * 显示状态改变回调
         *
         * @param visibilty
         */
        public void onVisibilityChanged(int visibilty);
    }

}
