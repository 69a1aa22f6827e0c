/*
 * Drives three combined charts for one symbol: a candle main chart, a chart of three 6/12/24 lines
 * over a transparent zero bar set (held in volumeChart), and a MACD histogram with DIF and DEA
 * lines (held in macdChart). New rates come in through updateRates and are stored in a
 * KLineDataSet cached per period. refreshAll is then posted to the main thread. It refreshes the
 * candle chart, reapplies the line visibility chosen by chartType, and refreshes the two sub
 * charts. Each refresh builds its chart from the cached entry lists the first time or when the
 * period changes; otherwise it only notifies and scrolls to the newest point.
 */
package com.selmedex.chart;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

import com.easysoft.shell.R;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selmedex.entity.KLine;
import com.selmedex.entity.RateInfo;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**********************************************************************
 * 图表控制器，刷新主图及两个副图数据
 * <p>
 * 按品种与周期缓存K线数据集，插入新数据后刷新图表
 ***********************************************************************/
public class KLineChartController {

    /**
     * Keys are the symbol, a dash and the period value. The symbol is fixed per controller, so
     * this holds one KLineDataSet per period, created on first lookup in getIndicatorData.
     */
    private Map<String, KLineDataSet> dataCache;

    /**
     * switchChartType stores the value and refreshAll reapplies it after every data refresh, so
     * the choice survives incoming rates.
     */
    private int chartType;//当前主图表：-1-无，0-EMA，1-MA
    private String symbol;
    private Context context;

    /**
     * Each chart keeps the period it was built for through setSymbolPeriod. The refresh methods
     * compare that period with the requested one to choose between a redraw and a full rebuild.
     */
    private HBCombinedChart mainChart;
    private HBCombinedChart volumeChart;
    private HBCombinedChart macdChart;

    /**
     * chartType starts at -1, so refreshAll hides every main-chart line until switchChartType is
     * called.
     */
    public KLineChartController(Context context, String symbol, HBCombinedChart mainChart, HBCombinedChart volumeChart, HBCombinedChart macdChart) {
        this.context = context;
        this.symbol = symbol;
        this.mainChart = mainChart;
        this.volumeChart = volumeChart;
        this.macdChart = macdChart;
        this.dataCache = new ConcurrentHashMap<>();
        this.chartType = -1;
    }

    /**
     * 根据集合量，计算视口缩放上限
     *
     * @param size 数据量
     */
    private float calcBarWidth(float size) {
        // Used as the viewport's maximum X scale in setupViewport. Example: 127 points give max(5,
        // 40) = 40 and 2540 points give max(100, 40) = 100. The floor of 40 holds up to 1016
        // points (1016 / 127 * 5 = 40).
        return Math.max(size / 127f * 5f, 5f * 8f);
    }

    /**
     * 根据集合量，计算初始横向缩放比例
     *
     * @param size 数据量
     */
    private float calcTextSize(float size) {
        // Used as the initial X post-scale in setupViewport. Example: 254 points give 254 / 127 *
        // 3 = 6, and from about 424 points on the result is capped at 10.
        return Math.min(size / 127f * 3f, 10f);
    }

    /**
     * 创建指标线
     *
     * @param index   线项
     * @param xvalues x轴
     * @param values  值域
     */
    private LineDataSet createMaLine(int index, List<String> xvalues, List<Entry> values) {

        // Only index 0 gets its own color and every other index gets the ma10 color.
        // setupVolumeChart passes 0 for the DIF line and 1 for the DEA line.
        LineDataSet set = new LineDataSet(values, "ma" + index);
        //设置线
        set.setHighlightEnabled(false);
        set.setDrawValues(false);//不需要值
        //根据索引设置颜色
        if (index == 0) {
            set.setColor(context.getResources().getColor(R.color.color_ma5));
        } else {
            set.setColor(context.getResources().getColor(R.color.color_ma10));
        }

        set.setLineWidth(1f);//设置显示线宽 单位dp
        set.setDrawCircles(false);//是否画虚线
        set.setAxisDependency(YAxis.AxisDependency.LEFT);//左表线轴

        return set;
    }

    /**
     * 隐藏主图全部指标线
     */
    private void hideMaLines() {
        // Does nothing until the main chart has data. Every line set is hidden, whatever their
        // count, and the line data is notified before the redraw.
        if (mainChart.getCombinedData() != null) {
            LineData lineData = mainChart.getLineData();
            if (lineData != null) {
                for (int i = 0; i < lineData.getDataSetCount(); i++) {
                    lineData.getDataSetByIndex(i).setVisible(false);
                }
                lineData.notifyDataChanged();
            }
            mainChart.invalidate();
        }
    }

    /**
     * 创建渲染蜡烛K线图
     */
    private void setupCandleChart(HBCombinedChart candleChart, KLine.SymbolPeriod symbolPeriod) {
        // The period stored here is what refreshCandleChart later compares to decide whether this
        // chart data can be kept. The X-axis formatter receives the cached time labels together
        // with the period.
        candleChart.setSymbolPeriod(symbolPeriod);

        candleChart.getXAxis().setValueFormatter(new TimeAxisFormatter(getIndicatorData(symbolPeriod).getTimeLabels(), symbolPeriod));

        CandleDataSet set = new CandleDataSet(getIndicatorData(symbolPeriod).getCandleEntries(), "K线");
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighlightEnabled(false);//不画值
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        set.setShadowWidth(1f);
        set.setValueTextSize(10f);

        set.setDecreasingColor(context.getResources().getColor(R.color.color_char_de));
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setIncreasingColor(context.getResources().getColor(R.color.color_char_in));
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        // Candles whose open equals their close take the decreasing color.
        set.setNeutralColor(context.getResources().getColor(R.color.color_char_de));
        set.setShadowColorSameAsCandle(true);
        set.setHighlightLineWidth(1f);
        set.setHighLightColor(context.getResources().getColor(R.color.color_e4454a));
        set.setDrawValues(false);
        set.setValueTextColor(context.getResources().getColor(R.color.color_e4454a));
        set.setShowCandleBar(true);

        CandleData kData = new CandleData(set);

        // The combined data holds only the candle set. The show/hide methods therefore act only if
        // line data is added to the main chart.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(kData);
        candleChart.setData(combinedData);

    }

    /**
     * 创建指标线
     *
     * @param index        线项索引，决定线的颜色
     * @param llXValues    x轴
     * @param maEntryLists 值域
     */
    private LineDataSet createMaLineSet(int index, List<String> llXValues, List<Entry> maEntryLists) {

        LineDataSet set = new LineDataSet(maEntryLists, "ma" + index);
        //设置线
        set.setHighlightEnabled(false);
        set.setDrawValues(false);//不需要值
        //根据索引设置颜色
        if (index == 0) {
            set.setColor(context.getResources().getColor(R.color.color_ma5));
        } else if (index == 1) {
            set.setColor(context.getResources().getColor(R.color.color_ma10));
        } else if (index == 2) {
            set.setColor(context.getResources().getColor(R.color.color_ma20));
        } else {
            set.setColor(context.getResources().getColor(R.color.color_ma60));
        }

        set.setLineWidth(1f);//设置显示线宽 单位dp
        set.setDrawCircles(false);//是否画虚线
        set.setAxisDependency(YAxis.AxisDependency.LEFT);//左表线轴

        return set;
    }

    /**
     * 创建渲染MACD图（柱形及DIF、DEA线）
     */
    private void setupVolumeChart(HBCombinedChart volumeChart, KLine.SymbolPeriod symbolPeriod) {
        // refreshMacdChart calls this on macdChart. The bars come from macdBarEntries and the two
        // lines from the DIF and DEA entries, all read from the cached set for this period.
        BarDataSet barDataSet = new BarDataSet(getIndicatorData(symbolPeriod).getMacdBarEntries(), "BarDataSet");
        barDataSet.setHighlightEnabled(false);//值
        barDataSet.setHighLightAlpha(255);//透明度
        barDataSet.setHighLightColor(context.getResources().getColor(R.color.color_e4454a));//画笔
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // With two colors, the bar set picks a color by entry index modulo 2. Even entries use the
        // increasing color and odd entries use the decreasing one.
        List<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.color_char_in));
        colors.add(context.getResources().getColor(R.color.color_char_de));
        barDataSet.setColors(colors);

        BarData barData = new BarData(barDataSet);
        volumeChart.setSymbolPeriod(symbolPeriod);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        LineDataSet difLine = createMaLine(0, getIndicatorData(symbolPeriod).getTimeLabels(), getIndicatorData(symbolPeriod).getDifEntries());
        lineDataSets.add(difLine);

        LineDataSet deaLine = createMaLine(1, getIndicatorData(symbolPeriod).getTimeLabels(), getIndicatorData(symbolPeriod).getDeaEntries());
        lineDataSets.add(deaLine);

        LineData lineData = new LineData(lineDataSets);

        // Bars and lines share one CombinedData. refreshMacdChart rebuilds through this method
        // whenever either part is missing.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);

        volumeChart.setData(combinedData);

        // The viewport is scaled only at build time. Refreshes for the same period just scroll.
        this.setupViewport(volumeChart, symbolPeriod);
    }

    /**
     * 创建渲染EMA
     */
    private void setupEmaChart(HBCombinedChart emaChart, KLine.SymbolPeriod symbolPeriod) {
        // refreshVolumeChart calls this on volumeChart. The bar set holds one zero-valued bar per
        // point and is drawn transparent. It keeps bar data present, which refreshVolumeChart
        // checks before reusing the chart.
        BarDataSet barDataSet = new BarDataSet(getIndicatorData(symbolPeriod).getZeroBarEntries(), "BarDataSet");
        barDataSet.setBarBorderWidth(10f);
        barDataSet.setHighlightEnabled(false);//值
        barDataSet.setHighLightAlpha(255);//透明度
        barDataSet.setHighLightColor(context.getResources().getColor(R.color.color_e4454a));//画笔
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        barDataSet.setColor(context.getResources().getColor(R.color.transparent));//透明

        BarData barData = new BarData(barDataSet);
        emaChart.setSymbolPeriod(symbolPeriod);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        // Indices 0, 1 and 2 give the 6, 12 and 24 lines the ma5, ma10 and ma20 colors.
        LineDataSet line6 = createMaLineSet(0, getIndicatorData(symbolPeriod).getTimeLabels(), getIndicatorData(symbolPeriod).getMa6Entries());
        lineDataSets.add(line6);

        LineDataSet line12 = createMaLineSet(1, getIndicatorData(symbolPeriod).getTimeLabels(), getIndicatorData(symbolPeriod).getMa12Entries());
        lineDataSets.add(line12);

        LineDataSet line24 = createMaLineSet(2, getIndicatorData(symbolPeriod).getTimeLabels(), getIndicatorData(symbolPeriod).getMa24Entries());
        lineDataSets.add(line24);

        LineData lineData = new LineData(lineDataSets);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);

        emaChart.setData(combinedData);

        this.setupViewport(emaChart, symbolPeriod);
    }


    /**
     * 根据数据量设置Viewport缩放，并移动到最后一个数据
     */
    private void setupViewport(HBCombinedChart combinedChart, KLine.SymbolPeriod symbolPeriod) {
        ViewPortHandler viewPortHandler = combinedChart.getViewPortHandler();
        // The maximum zoom grows with the number of labels; see calcBarWidth for the numbers.
        viewPortHandler.setMaximumScaleX(calcBarWidth((float) getIndicatorData(symbolPeriod).getTimeLabels().size()));//缩放量最大宽度

        Matrix contentMatrix = viewPortHandler.getMatrixTouch();
        // postScale multiplies onto the touch matrix's current X scale, so the factor from
        // calcTextSize applies on top of any scale already set. Y stays at 1.
        contentMatrix.postScale(calcTextSize((float) getIndicatorData(symbolPeriod).getTimeLabels().size()), 1f);

        // Scrolls so that x = label count - 1 is in view. After the first load the labels include
        // both placeholders, so this is the tail placeholder's slot.
        combinedChart.moveViewToX(getIndicatorData(symbolPeriod).getTimeLabels().size() - 1);
    }


    /**
     * 显示移动均线，隐藏EMA线
     */
    private void showMaLinesOnly(KLine.SymbolPeriod symbolPeriod) {
        // Only acts once the main chart holds data, and skips both loops when there is no line
        // data.
        if (mainChart.getCombinedData() != null) {
            LineData lineData = mainChart.getLineData();
            if (lineData != null) {
                // The line data must hold at least seven sets. Here sets 0–3 get setVisible(true) and sets
                // 4–6 get setVisible(false); showEmaLinesOnly does the reverse.
                for (int i = 0; i < 4; i++) {
                    lineData.getDataSetByIndex(i).setVisible(true);
                }
                for (int i = 4; i < 7; i++) {
                    lineData.getDataSetByIndex(i).setVisible(false);
                }

                lineData.notifyDataChanged();
            }
            mainChart.invalidate();
        }
    }

    /**
     * 显示EMA线，隐藏移动均线
     */
    private void showEmaLinesOnly(KLine.SymbolPeriod symbolPeriod) {
        // Reads the data through getData instead of getCombinedData and also notifies the whole
        // CombinedData. The index ranges mirror showMaLinesOnly: sets 0–3 are hidden and sets 4–6
        // are shown.
        CombinedData combinedData = mainChart.getData();
        if (combinedData != null) {
            LineData lineData = combinedData.getLineData();
            if (lineData != null) {
                for (int i = 0; i < 4; i++) {
                    lineData.getDataSetByIndex(i).setVisible(false);
                }
                for (int i = 4; i < 7; i++) {
                    lineData.getDataSetByIndex(i).setVisible(true);
                }
                lineData.notifyDataChanged();
            }
            combinedData.notifyDataChanged();
            mainChart.invalidate();
        }
    }

    /**
     * 获得对应周期数据集
     */
    public KLineDataSet getIndicatorData(KLine.SymbolPeriod symbolPeriod) {
        // The char '-' is appended to the String, so symbol + '-' + 5 yields the symbol, a dash
        // and 5. The containsKey/put pair runs inside the lock on dataCache, so two callers that
        // both miss still end up sharing one set for the key.
        String key = this.symbol + '-' + symbolPeriod.getValue();
        synchronized (dataCache) {
            if (!dataCache.containsKey(key)) {
                dataCache.put(key, new KLineDataSet(symbol));
            }
            return dataCache.get(key);
        }
    }

    /**
     * 切换主图
     *
     * @param chartType    0-EMA  1-MA  -1无
     * @param symbolPeriod 周期
     */
    public void switchChartType(int chartType, final KLine.SymbolPeriod symbolPeriod) {
        // Any value other than -1 and 0 takes the MA branch here, while refreshAll reapplies only
        // -1, 0 and 1.
        this.chartType = chartType;

        if (this.chartType == -1) {
            hideMaLines();
        } else {
            if (this.chartType == 0) {
                showEmaLinesOnly(symbolPeriod);
            } else {
                showMaLinesOnly(symbolPeriod);
            }

        // The sub charts refresh 500 ms later on the main thread. With -1 no sub-chart refresh is
        // scheduled.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long integer) {
                        refreshVolumeChart(symbolPeriod);
                        refreshMacdChart(symbolPeriod);
                    }
                });
        }
    }

    /**
     * 更新缓存后刷新Chart
     */
    public void updateRates(final List<RateInfo> rates, final KLine.SymbolPeriod symbolPeriod) {
        // addRates runs on the caller's thread and changes the cached lists; only the chart work
        // is posted to the main thread.
        if (EmptyUtil.isNotEmpty(rates)) {//有新数据才插入
            getIndicatorData(symbolPeriod).addRates(rates);
        }

        // A refresh is posted whenever the cache holds any rates, even if this call brought none,
        // so an empty update still redraws from the cache.
        if (EmptyUtil.isNotEmpty(getIndicatorData(symbolPeriod).getRates())) {

            new MainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    refreshAll(symbolPeriod);
                }
            });
        }
    }

    /**
     * 刷新主图数据
     * 判断主图是否可视
     * 1) 没数据初始化,装配数据
     * 2) 有数据判断周期,同周期复用,增量刷新
     * 3) 非同周期置空重置
     */
    public void refreshCandleChart(KLine.SymbolPeriod symbolPeriod) {
        // A hidden main chart is skipped entirely. Its data is built on the first refresh after it
        // becomes visible.
        if (mainChart.getVisibility() == View.VISIBLE) {
            if (mainChart.getCandleData() == null) {
                setupCandleChart(mainChart, symbolPeriod);
                setupViewport(mainChart, symbolPeriod);
                // After first setup, moveViewToX(...) is given the last x position when the chart has one.
                if (mainChart.getXChartMax() > 0) {
                    mainChart.moveViewToX(mainChart.getXChartMax() - 1);
                }
            } else {
                // Periods are compared by getValue(), so two period objects with equal values
                // count as the same period.
                if (mainChart.getSymbolPeriod() != null && mainChart.getSymbolPeriod().getValue() == symbolPeriod.getValue()) {//判断是否同周期
                    // Same period: addRates has already spliced the new points into the cached
                    // lists, so notifying and scrolling is enough.
                    mainChart.invalidate();//同周期，刷新图表
                    mainChart.notifyDataSetChanged();
                    // Scrolls by the label count, one past the last index, using the right axis.
                    mainChart.moveViewTo(getIndicatorData(mainChart.getSymbolPeriod()).getTimeLabels().size(), 0f, YAxis.AxisDependency.RIGHT);
                    mainChart.getCombinedData().notifyDataChanged();
                } else {
                    // Different period: the chart is cleared and rebuilt from that period's cached
                    // set. Unlike the first build, setupViewport is not called here.
                    mainChart.clear();//不同周期，重置后重新装配
                    mainChart.notifyDataSetChanged();
                    setupCandleChart(mainChart, symbolPeriod);
                }
            }
        }
    }

    /**
     * 刷新第一个副图（EMA线）
     */
    public void refreshVolumeChart(KLine.SymbolPeriod symbolPeriod) {
        if (volumeChart.getVisibility() == View.VISIBLE) {
            // The chart is built from scratch when either its bar data or its line data is
            // missing.
            if (volumeChart.getBarData() == null || volumeChart.getLineData() == null) {
                setupEmaChart(volumeChart, symbolPeriod);
            } else {

                // Same period: the cached lists already hold the new points, so the chart only
                // notifies, scrolls to the last index and redraws.
                if (volumeChart.getSymbolPeriod() != null && volumeChart.getSymbolPeriod().getValue() == symbolPeriod.getValue()) {//判断是否同周期
                    volumeChart.notifyDataSetChanged();
                    volumeChart.moveViewToX(getIndicatorData(symbolPeriod).getTimeLabels().size() - 1);
                    volumeChart.invalidate();
                } else {
                    // Different period: the old data is cleared before setupEmaChart builds the
                    // chart again for the new period.
                    volumeChart.clear();//不同周期，重置后重新装配
                    volumeChart.notifyDataSetChanged();
                    setupEmaChart(volumeChart, symbolPeriod);
                }
            }
        }
    }

    /**
     * 刷新MACD图表
     */
    public void refreshMacdChart(KLine.SymbolPeriod symbolPeriod) {
        // Follows the same steps as refreshVolumeChart, but builds the chart with
        // setupVolumeChart, which gives MACD bars with DIF and DEA lines.
        if (macdChart.getVisibility() == View.VISIBLE) {
            if (macdChart.getBarData() == null || macdChart.getLineData() == null) {
                setupVolumeChart(macdChart, symbolPeriod);
            } else {
                if (macdChart.getSymbolPeriod() != null && macdChart.getSymbolPeriod().getValue() == symbolPeriod.getValue()) {//判断是否同周期
                    macdChart.notifyDataSetChanged();
                    macdChart.moveViewToX(getIndicatorData(symbolPeriod).getTimeLabels().size() - 1);
                    macdChart.invalidate();
                } else {
                    macdChart.clear();//不同周期，重置后重新装配
                    macdChart.notifyDataSetChanged();
                    setupVolumeChart(macdChart, symbolPeriod);
                }
            }
        }
    }

    /**
     * The candle chart goes first, since a period change there rebuilds the main chart data. Line
     * visibility is then reapplied for chartType, and the two sub charts refresh last. Values
     * other than -1, 0 and 1 leave line visibility as it was.
     */
    public void refreshAll(KLine.SymbolPeriod symbolPeriod) {
        refreshCandleChart(symbolPeriod);
        if (chartType == -1) {
            hideMaLines();
        } else {
            if (chartType == 0) {
                showEmaLinesOnly(symbolPeriod);
            } else if (chartType == 1){
                showMaLinesOnly(symbolPeriod);
            }
        }
        refreshVolumeChart(symbolPeriod);
        refreshMacdChart(symbolPeriod);
    }

}
