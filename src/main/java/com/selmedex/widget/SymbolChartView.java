/*
 * Shows a candlestick chart for one symbol with a period selector and a template selector, each
 * opened as a popup list placed under its control. loadChart stores the symbol, builds a
 * KLineChartController over the main chart and two sub-charts, then requests bars. loadKLine works
 * out a time window from the bars the controller already holds, asks TradeManager for them, and
 * passes the reply to onKLineLoaded on an io thread. Both popups and every request share the
 * period field. Choosing a template resizes the container and switches the controller's chart
 * type, and detaching from the window drops quote subscriptions registered under this view's uid.
 */
package com.selmedex.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.easysoft.shell.R;
import com.selmedex.adapter.OrderCycleAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.chart.HBCombinedChart;
import com.selmedex.chart.KLineChartController;
import com.selmedex.entity.KLine;
import com.selmedex.entity.RateInfo;
import com.selmedex.trade.SymbolQuoteManager;
import com.selmedex.trade.TradeManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.Logger;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The layout is inflated into this LinearLayout itself, so the bound views below are its
 * descendants.
 */
public class SymbolChartView extends LinearLayout {
    @BindView(R.id.ll_tradeTimeCycle)
    LinearLayout ll_tradeTimeCycle;
    @BindView(R.id.tv_tradeTimeCycle)
    TextView tv_tradeTimeCycle;
    @BindView(R.id.iv_tradeTimeCycle)
    ImageView iv_tradeTimeCycle;
    @BindView(R.id.img_template)
    ImageView imgTemplate;

    /**
     * All three charts are handed to the controller, and the two sub-charts are shown only while a
     * template is selected.
     */
    private HBCombinedChart mainChart;
    private HBCombinedChart subChart1;
    private HBCombinedChart subChart2;
    private String symbol;
    private KLineChartController chartManager;
    private MainThreadExecutor mainThreadExecutor;



    LinearLayout chartContainer;

    PopupWindow cyclePopup, templatePopup;
    List<String> cycleTitles = new ArrayList<>();
    List<String> templateTitles = new ArrayList<>();
    OrderCycleAdapter cycleAdapter, templateAdapter;
    boolean cycleExpanded = false;
    /**
     * A value of -1 means no template is selected; any other value is an index into
     * templateTitles.
     */
    int templateIndex = -1;

    /**
     * K线周期
     */
    private KLine.SymbolPeriod period = KLine.SymbolPeriod.M1;


    /**
     * Generated once per instance; unsubscribe uses it as a prefix to drop only this view's quote
     * subscriptions.
     */
    private String uid = AppUtils.generateUuid();

    /**
     * Each request path clears its own flag once it succeeds, fails or is skipped.
     */
    private boolean loadingLatest = false;
    private boolean loadingHistory = false;


    public SymbolChartView(Context context) {
        this(context, null);
    }

    public SymbolChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's views as children, so the
        // findViewById calls and ButterKnife.bind that follow can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_symbol_chart, this, true);
        chartContainer = (LinearLayout) findViewById(R.id.chart_container);
        mainChart = (HBCombinedChart) findViewById(R.id.main_chart);
        subChart1 = (HBCombinedChart) findViewById(R.id.sub_chart1);
        subChart2 = (HBCombinedChart) findViewById(R.id.sub_chart2);
        ButterKnife.bind(this);
        initOptions();
    }


    /**
     * With loadLatest true the window ends just before the earliest held bar, so it fetches older
     * bars. With false it runs from just after the latest held bar up to server time, or covers
     * the last 50 periods when nothing is held. A chartManager must exist before this is called.
     */
    private void loadKLine(boolean loadLatest) {
        Date period_start = null;
        Date period_end = null;
        // Backward paging stops once the controller holds 5000 or more rates for the current
        // period.
        if (loadLatest && chartManager.getIndicatorData(period).getRates().size() >= 5000) {
            return;
        }
        if (loadLatest) {
            RateInfo rate = chartManager.getIndicatorData(period).getFirstRate();
            if (rate != null) {
                // The window ends one second before the first bar and spans the period value × 50
                // × 60,000 ms; a value of 5 gives 15,000,000 ms, which is 250 minutes.
                period_end = new Date(rate.getTime().getTime() - 1000);
                long historyDuration = period.getValue() * 50 * 60 * 1000L; // 加载50根K线
                period_start = new Date(period_end.getTime() - historyDuration);
            }
        } else {
            period_end = UserSession.getInstance().getServerTime();
            RateInfo rate = chartManager.getIndicatorData(period).getLastRate();
            if (rate != null) {
                // Starting one second after the last bar's time keeps that bar out of the reply.
                period_start = new Date(rate.getTime().getTime() + 1000);
            } else {
                long historyDuration = period.getValue() * 50 * 60 * 1000L;
                period_start = new Date(period_end.getTime() - historyDuration);
            }
        }

        if (period_end != null && period_start != null) {

            final boolean isLatest = loadLatest;
            // The request end is pushed 60,000 ms past the computed end, so the newest,
            // still-forming bar is included.
            TradeManager.getInstance().requestKLine(new KLine(symbol, period_start, new Date(period_end.getTime() + 60 * 1000), period), new CompletionCallback<KLine>() {
                @Override
                public void onSuccess(final KLine info) {
                    // The callback's value is re-emitted through an Observable so that
                    // onKLineLoaded runs on the io scheduler rather than on the callback's thread.
                    Observable.create(new Observable.OnSubscribe() {
                        public void emit(Subscriber<? super KLine> subscriber) {
                            subscriber.onNext(info);
                        }

                        @Override
                        public void call(Object o) {
                            emit((Subscriber) o);
                        }
                    }).observeOn(Schedulers.io()).subscribe(new Action1() {
                        public void handle(KLine kLine) {
                            onKLineLoaded(kLine.getRateInfos(), kLine.getPeriod());


                            if (isLatest) {
                                loadingLatest = false;
                            } else {
                                loadingHistory = false;
                            }
                        }

                        @Override
                        public void call(Object o) {
                            handle((KLine) o);
                        }
                    });

                }

                @Override
                public void onComplete(KLine kLine, String msg) {
                    // onComplete is handled as the failure path: it logs and clears the matching
                    // flag without touching the chart.
                    Logger.info("获取K线数据出错");
                    if (isLatest) {
                        loadingLatest = false;
                    } else {
                        loadingHistory = false;
                    }
                }
            });
        } else {
            // No window could be formed, which happens when backward paging finds no held bar, so
            // the flag is cleared without a request.
            if (loadLatest) {
                loadingLatest = false;
            } else {
                loadingHistory = false;
            }
        }
    }

    /**
     * The order of cycleTitles matters: positions 0 to 8 map one-to-one to the periods chosen in
     * the cycle popup's click handler. Clearing first lets repeated calls rebuild the lists
     * without duplicates.
     */
    private void initOptions() {
        cycleTitles.clear();
        cycleTitles.add("M1");
        cycleTitles.add("M5");
        cycleTitles.add("M15");
        cycleTitles.add("M30");
        cycleTitles.add("H1");
        cycleTitles.add("H4");
        cycleTitles.add("D1");
        cycleTitles.add("W1");
        cycleTitles.add("MN1");

        templateTitles.clear();
        templateTitles.add("模板1");
        templateTitles.add("模板2");
    }


    /**
     * With no template selected the container is 320 dp and both sub-charts are GONE. With any
     * template it is 370 dp and the sub-charts are visible.
     */
    private void updateChartHeight() {
        if (chartContainer != null) {
            ViewGroup.LayoutParams params = chartContainer.getLayoutParams();
            if (templateIndex < 0) {
                params.height = AppUtils.dpToPx(getContext(), 320.0F);
                subChart1.setVisibility(GONE);
                subChart2.setVisibility(GONE);
            } else {
                params.height = AppUtils.dpToPx(getContext(), 370.0F);
                subChart1.setVisibility(VISIBLE);
                subChart2.setVisibility(VISIBLE);
            }

            chartContainer.setLayoutParams(params);
        }
    }

    @OnClick(R.id.ll_tradeTimeCycle)
    public void onClickSetting() {
        // This toggles to true when the popup opens; the popup's dismiss listener toggles it back
        // and resets the colors.
        cycleExpanded = !cycleExpanded;
        tv_tradeTimeCycle.setTextColor(cycleExpanded ? Color.parseColor("#418ce2") : Color.parseColor("#989898"));
        iv_tradeTimeCycle.setImageResource(cycleExpanded ? R.mipmap.ic_blue_up : R.mipmap.ic_gray_down);

        showCyclePopup();
    }

    @OnClick(R.id.img_template)
    public void onClickTemplateSetting() {
        showTemplatePopup();
    }

    void showCyclePopup() {
        View menuView = LayoutInflater.from(getContext()).inflate(
                R.layout.setting_order_cycle_layout, null, false);
        // A new popup and adapter are built on every click. Passing focusable true together with
        // the background drawable lets a touch outside dismiss it.
        cyclePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cyclePopup.setTouchable(true);
        cyclePopup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_cycle));
        RecyclerView recyclerView = (RecyclerView) menuView.findViewById(R.id.recylcerview);
        initOptions();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_listview_line));
        recyclerView.addItemDecoration(itemDecoration);
        // The initial highlight is the index of the current period's title, or -1 if that title is
        // not in the list.
        cycleAdapter = new OrderCycleAdapter(getContext(), cycleTitles, cycleTitles.indexOf(period.getTitle()));
        recyclerView.setAdapter(cycleAdapter);
        cycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                if (EmptyUtil.isNotEmpty(cycleTitles) && EmptyUtil.isNotEmpty(cycleTitles.get(position))) {
                    // Picking the title already shown returns here, before the selection update
                    // and dismissal below.
                    if (cycleTitles.get(position).equals(tv_tradeTimeCycle.getText().toString())) {
                        return;
                    }
                    tv_tradeTimeCycle.setText(cycleTitles.get(position).toString());
                    // Each position maps to the period at the same index in cycleTitles, and the
                    // newly chosen period is then loaded forward from its held bars.
                    if (position == 0) {
                        period = KLine.SymbolPeriod.M1;
                    } else if (position == 1) {
                        period = KLine.SymbolPeriod.M5;
                    } else if (position == 2) {
                        period = KLine.SymbolPeriod.M15;
                    } else if (position == 3) {
                        period = KLine.SymbolPeriod.M30;
                    } else if (position == 4) {
                        period = KLine.SymbolPeriod.H1;
                    } else if (position == 5) {
                        period = KLine.SymbolPeriod.H4;
                    } else if (position == 6) {
                        period = KLine.SymbolPeriod.D1;
                    } else if (position == 7) {
                        period = KLine.SymbolPeriod.W1;
                    } else if (position == 8) {
                        period = KLine.SymbolPeriod.MN1;
                    }
                    if (period != null) {
                        loadKLine(false);
                    }
                }

                // The adapter's highlight follows the tapped row, and the popup is then closed.
                cycleAdapter.setSelectedPosition(position);
                cycleAdapter.notifyDataSetChanged();
                if (cyclePopup != null && cyclePopup.isShowing()) {
                    cyclePopup.dismiss();
                }
            }
        });

        int widthPixels = AppUtils.getScreenWidth(getContext());
        int[] position = new int[2];
        ll_tradeTimeCycle.getLocationOnScreen(position);

        // With RIGHT gravity, x is measured from the screen's right edge. On a 1080 px screen with
        // the anchor at left 900 and width 120, x is 60 plus space_08, so the popup's right edge
        // sits space_08 to the left of the anchor's right edge. y places the popup just below the
        // anchor.
        cyclePopup.showAtLocation(ll_tradeTimeCycle, Gravity.TOP | Gravity.RIGHT, widthPixels - position[0] - ll_tradeTimeCycle.getWidth() + (int) getContext().getResources().getDimension(R.dimen.space_08), position[1] + ll_tradeTimeCycle.getHeight());

        if (cyclePopup != null) {
            cyclePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The toggle undoes the one made in onClickSetting, so the row returns to its
                    // collapsed gray state.
                    cycleExpanded = !cycleExpanded;
                    tv_tradeTimeCycle.setTextColor(Color.parseColor("#989898"));
                    iv_tradeTimeCycle.setImageResource(R.mipmap.ic_gray_down);

                }
            });
        }

    }

    void showTemplatePopup() {
        View menuView = LayoutInflater.from(getContext()).inflate(
                R.layout.setting_order_cycle_layout, null, false);
        templatePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        templatePopup.setTouchable(true);
        templatePopup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_cycle));
        RecyclerView recyclerView = (RecyclerView) menuView.findViewById(R.id.recylcerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_listview_line));
        recyclerView.addItemDecoration(itemDecoration);

        templateAdapter = new OrderCycleAdapter(getContext(), templateTitles, templateIndex);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {

                // Tapping the selected template again clears the selection (-1), which hides the
                // sub-charts in updateChartHeight.
                if (templateIndex == position) {
                    templateIndex = -1;
                } else {
                    templateIndex = position;
                }
                templateAdapter.setSelectedPosition(position);
                templateAdapter.notifyDataSetChanged();
                if (templatePopup != null && templatePopup.isShowing()) {
                    templatePopup.dismiss();
                }

                updateChartHeight();
                // The controller receives -1 for no template, together with the current period.
                chartManager.switchChartType(templateIndex, period);
            }
        });

        int widthPixels = AppUtils.getScreenWidth(getContext());
        int[] position = new int[2];
        imgTemplate.getLocationOnScreen(position);
        templatePopup.showAtLocation(imgTemplate, Gravity.TOP | Gravity.RIGHT, widthPixels - position[0] - imgTemplate.getWidth() + (int) getContext().getResources().getDimension(R.dimen.space_08), position[1] + imgTemplate.getHeight());
    }

    /**
     * Shows the view and loads the symbol's bars for the current period; the type is ignored, as
     * in hide.
     */
    public void loadChart(String symbol, int type) {
        this.symbol = symbol;
        setVisibility(View.VISIBLE);
        // The controller keys its data sets by symbol, so it is made once the symbol is known.
        chartManager = new KLineChartController(getContext(), symbol, mainChart, subChart1, subChart2);
        // The controller holds the bars; without it there is nothing to load into.
        if (chartManager != null) {
            // No bars are held yet for a new controller, so this requests the last 50 periods up
            // to server time.
            loadKLine(false);
        }
    }

    /**
     * Both arguments are ignored; the view is only hidden.
     */
    public void hide(String ignoredOrder, int type) {
        setVisibility(View.GONE);
    }

    public void onKLineLoaded(List<RateInfo> data, KLine.SymbolPeriod period) {
        if (chartManager != null) {
            chartManager.updateRates(data, period);
        }
        // The period is reverted only when the controller still has no candles for the requested
        // period and the main chart already shows a different one.
        if (EmptyUtil.isEmpty(chartManager.getIndicatorData(period).getCandleEntries()) && mainChart.getSymbolPeriod() != null && mainChart.getSymbolPeriod().getValue() != period.getValue()) {
            getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // UI changes are posted to the main thread because this method is reached from
                    // an io thread.
                    SymbolChartView.this.period = mainChart.getSymbolPeriod();
                    tv_tradeTimeCycle.setText(SymbolChartView.this.period.getTitle());
                    AppUtils.showToast(getContext(), "暂未获取到K线数据");
                }
            });
        }
    }


    public void unsubscribe() {
        // Any subscription whose id starts with this view's uid is removed.
        SymbolQuoteManager.getInstance().unsubscribeByUidPrefix(uid);
    }

    public MainThreadExecutor getMainThreadExecutor() {
        // The executor is created lazily on first use and then reused.
        if (mainThreadExecutor == null) {
            mainThreadExecutor = new MainThreadExecutor();
        }
        return mainThreadExecutor;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Quote subscriptions end whenever the view leaves the window.
        unsubscribe();
    }
}
