/*
 * Holds one symbol's K-line history for one period: a list of rates, parallel lists of time
 * labels, volume bars and candles, and indicator series. The series are four moving averages,
 * three RsiIndicator lines with a zero bar axis, a MACD histogram with DIF and DEA, and Bollinger
 * bands. In addRates the first batch is wrapped between two placeholder rates of type -1 and every
 * series is rebuilt from scratch. Later batches are spliced in front of or behind the stored data
 * by time, and each indicator is patched by recomputing over a slice that also takes warm-up rates
 * from the old data. After each splice the x of the spliced series is reset to the list index, and
 * the controller redraws from the lists returned by the getters.
 */
package com.selmedex.chart;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.selmedex.entity.RateInfo;
import com.selmedex.entity.TradeSymbol;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.TradeSymbolCache;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * KLineDataSet，存放K线数据集合及各指标数据
 * 实现在首部或尾部插入K线数据时，更新对应的指标数据
 *****************************************************************************/
public class KLineDataSet {

    private String symbol;

    /***********************K线数据表**************************/
    private List<String> timeLabels = new ArrayList<>();//时间标签列表
    /**
     * Every branch of addRates keeps timeLabels, volumeEntries and candleEntries the same length
     * as rates, placeholders included, so entry i belongs to rates[i].
     */
    private List<BarEntry> volumeEntries = new ArrayList<>();//成交量集合
    private List<CandleEntry> candleEntries = new ArrayList<>();//蜡烛图集合
    /**
     * After the first load, rates[0] and rates[size - 1] are placeholders, and real rates are
     * always inserted between them.
     */
    private List<RateInfo> rates = new ArrayList<>();//大数据集
    private List<Entry> ma5Entries = new ArrayList<>();//MA5趋势线
    private List<Entry> ma10Entries = new ArrayList<>();//MA10趋势线
    private List<Entry> ma20Entries = new ArrayList<>();//MA20趋势线
    private List<Entry> ma60Entries = new ArrayList<>();//MA60趋势线

    private List<BarEntry> macdBarEntries = new ArrayList<>();//MACD柱形图集合
    private List<Entry> difEntries = new ArrayList<>();//MACD_DIF趋势线
    private List<Entry> deaEntries = new ArrayList<>();//MACD_DEA趋势线

    /**
     * Zero-valued bars, one per ma6 entry, rebuilt together with that series. The controller draws
     * them transparent under the three lines.
     */
    private List<BarEntry> zeroBarEntries = new ArrayList<>();//EMA 0轴
    private List<Entry> ma6Entries = new ArrayList<>();//EMA6趋势线
    private List<Entry> ma12Entries = new ArrayList<>();//EMA12趋势线
    private List<Entry> ma24Entries = new ArrayList<>();//EMA24趋势线

    private List<BarEntry> bollBarEntries = new ArrayList<>();//Boll 0轴
    private List<Entry> bollMidEntries = new ArrayList<>();//Boll中轴趋势线
    private List<Entry> bollUpperEntries = new ArrayList<>();//Boll布林线上轴趋势线
    private List<Entry> bollLowerEntries = new ArrayList<>();//Boll布林线下轴趋势线

    /**
     * Looked up once in the constructor. Its digit count is set on every incoming rate in addRates
     * before any prices are read.
     */
    private TradeSymbol tradeSymbol;

    public KLineDataSet(String symbol) {
        this.symbol = symbol;
        tradeSymbol = TradeSymbolCache.getInstance().findSymbol(symbol);
    }


    /**
     * 获得保留布局头尾显示的虚拟数据后的DataSet
     */
    private List<RateInfo> sliceRates(boolean head, int toIndex, int backLength) {
        // Returns a subList view of rates, not a copy. It covers the new rates plus up to
        // backLength stored rates on the side where they meet, so an indicator with window
        // backLength sees a full window across the seam.
        List<RateInfo> rateInfos;
        int seed = 0;
        if (head) {
            if (isHeadPlaceholder()) {
                seed = 1;
            }
            // Example: with a head placeholder, 100 new rates at 1..100 (toIndex 101) and backLength
            // 5, the slice is subList(1, 106). That is the new rates plus the first five old ones.
            int to = toIndex + backLength;
            // The end is clamped to stop before a tail placeholder. Example: 3 new rates after the
            // head placeholder, 20 stored real rates and window 60 give a 25-element list and to =
            // 4 + 60 = 64. That becomes 24, so the slice holds all 23 real rates.
            if (to > rates.size()) {
                if (isTailPlaceholder()) {
                    to = rates.size() - 1;
                } else {
                    to = rates.size();
                }
            }

            rateInfos = rates.subList(seed, to);
        } else {
            // Example matching the append case in addRates: 200 real rates plus two placeholders,
            // 10 rates appended at 201..210, window 5. Then from = 196 and to = 211, giving 5
            // stored and 10 new rates. When from would be negative it falls back to seed, which is
            // still 0 in this branch.
            int from = toIndex - backLength;
            if (from < 0) {
                from = seed;
            }
            int to = rates.size();
            if (isTailPlaceholder()) {
                to = rates.size() - 1;
            }
            rateInfos = rates.subList(from, to);
        }

        return rateInfos;
    }

    /**
     * 移除新的list中前N位，或前N个数据
     *
     * @param list     数据
     * @param subCount 子集（前多少个）
     */
    private void removeTail(List<Entry> list, int subCount) {
        // Removes from the front: indices subCount down to 0, which is the first subCount + 1
        // elements. A subCount that is negative or not below the size removes everything. Example:
        // 15 entries with subCount 4 leave 10. Going downward keeps the remaining indices valid
        // while items shift.
        int indexOf = list.size() - 1;
        if (subCount >= 0 && subCount < list.size()) {
            indexOf = subCount;
        }
        for (int i = indexOf; i >= 0; i--) {
            list.remove(i);
        }
    }

    /**
     * 根据更新的表，初始化均线
     *
     * @param head      是否为首部插入
     * @param toIndex   自定义起点
     * @param backCount 回推标签
     * @param ma        均线
     */
    private void updateMaLine(boolean head, int toIndex, int backCount, List<Entry> ma) {
        // The slice spans the new rates plus up to backCount stored neighbours, so the values near
        // the seam are computed with a full window.
        List<RateInfo> rateInfos = sliceRates(head, toIndex, backCount);
        MovingAverage movingAverage = null;
        if (EmptyUtil.isNotEmpty(rateInfos)) {
            movingAverage = new MovingAverage(rateInfos, backCount, Float.NaN);
        }

        List<Entry> newMaLists = new ArrayList<>();
        if (movingAverage != null) {
            for (int i = 0; i < movingAverage.getValues().size(); i++) {
                Float val = movingAverage.getValues().get(i);
                // x is only a local index here; the renumbering at the end of the method
                // overwrites it.
                Entry entry = new Entry(i, val);
                newMaLists.add(entry);
            }
        }

        if (EmptyUtil.isNotEmpty(newMaLists)) {//如移动平均有数据才插入
            if (head) {//头部，
                int seed = 0;
                if (isHeadPlaceholder()) {
                    seed = 1;
                }

                // Head insert: the first backCount stored values (after the placeholder) were
                // computed with no data before them. The recomputed slice covers those same rates,
                // so the old values are removed first. Removal runs from the highest index down so
                // lower indices do not shift, and indices past the end of the list are skipped.
                for (int i = seed + backCount - 1; i >= seed; i--) {
                    if (ma.size() > i) {
                        ma.remove(i);
                    }
                }
                // The insertion point is 1 when a head placeholder exists and 0 otherwise,
                // matching where addRates put the rates.
                if (isHeadPlaceholder()) {
                    ma.addAll(1, newMaLists);
                } else {
                    ma.addAll(0, newMaLists);
                }
            } else {//尾部，直接移除最大长度，插入
                // Drops the values computed over the warm-up rates that were already stored:
                // backCount of them, or toIndex when fewer are stored. For example, 15 values with
                // window 5 leave 10, one per appended rate.
                removeTail(newMaLists, Math.min(backCount, toIndex) - 1);
                if (isTailPlaceholder()) {
                    // With a tail placeholder, the new values go before the last entry, as they do
                    // in rates.
                    ma.addAll(ma.size() - 1, newMaLists);
                } else {
                    ma.addAll(newMaLists);
                }
            }

            // Every entry is passed its current position via setX(i), because the splice shifted
            // everything after it.
            for (int i = 0; i < ma.size(); i++) {
                ma.get(i).setX(i);
            }
        }
    }

    /**
     * 根据更新的表，初始化均线
     *
     * @param head      是否为首部插入
     * @param toIndex   自定义起点
     * @param backCount 回推标签
     * @param ma        均线
     */
    private void updateEmaLine(boolean head, int toIndex, int backCount, List<Entry> ma) {
        // Uses the same splice as updateMaLine, but the values come from RsiIndicator with period
        // backCount. The head-removal and tail-trim rules are identical.
        List<RateInfo> rateInfos = sliceRates(head, toIndex, backCount);
        RsiIndicator rsiIndicator = null;
        if (EmptyUtil.isNotEmpty(rateInfos)) {
            rsiIndicator = new RsiIndicator(rateInfos, backCount);
        }

        List<Entry> newMaLists = new ArrayList<>();
        if (rsiIndicator != null) {
            for (int i = 0; i < rsiIndicator.getRsiValues().size(); i++) {
                Float val = rsiIndicator.getRsiValues().get(i);
                Entry entry = new Entry(i, val);
                newMaLists.add(entry);
            }
        }

        if (EmptyUtil.isNotEmpty(newMaLists)) {//如移动平均有数据才插入
            if (head) {//头部，
                int seed = 0;
                if (isHeadPlaceholder()) {
                    seed = 1;
                }

                for (int i = seed + backCount - 1; i >= seed; i--) {
                    if (ma.size() > i) {
                        ma.remove(i);
                    }
                }
                if (isHeadPlaceholder()) {
                    ma.addAll(1, newMaLists);
                } else {
                    ma.addAll(0, newMaLists);
                }
            } else {//尾部，直接移除最大长度，插入
                removeTail(newMaLists, Math.min(backCount, toIndex) - 1);
                if (isTailPlaceholder()) {
                    ma.addAll(ma.size() - 1, newMaLists);
                } else {
                    ma.addAll(newMaLists);
                }
            }

            for (int i = 0; i < ma.size(); i++) {
                ma.get(i).setX(i);
            }
        }
    }

    /**
     * 添加新的虚拟数据
     */
    private RateInfo createPlaceholderRate() {
        // Type -1 is the only marker isHeadPlaceholder and isTailPlaceholder check. The volume is
        // NaN, so the volume bar built for this slot carries NaN.
        RateInfo rateInfo = new RateInfo();
        rateInfo.setType(-1);
        rateInfo.setVol(Float.NaN);
        return rateInfo;
    }

    /**
     * 根据首尾虚拟数据占位符获得第一个数据
     */
    public RateInfo getFirstRate() {
        // Returns null when rates is empty. Index 1 is used when the tail check finds a
        // placeholder; after the first load both ends hold one, so that is the oldest real rate.
        RateInfo rateInfo = null;
        if (EmptyUtil.isNotEmpty(rates)) {
            if (isTailPlaceholder()) {
                rateInfo = rates.get(1);
            } else {
                rateInfo = rates.get(0);
            }
        }

        return rateInfo;
    }

    /**
     * 获得最后一个数据
     */
    public RateInfo getLastRate() {
        // Returns null when rates is empty. It skips the tail placeholder so that addRates
        // compares against the newest real rate.
        RateInfo rateInfo = null;
        if (EmptyUtil.isNotEmpty(rates)) {
            if (isTailPlaceholder()) {//有虚拟数据
                rateInfo = rates.get(rates.size() - 2);
            } else {
                rateInfo = rates.get(rates.size() - 1);
            }
        }
        return rateInfo;
    }

    /**
     * 添加新的K线多条数据
     */
    public void addRates(List<RateInfo> newRates) {
        // A null or empty batch changes nothing. Only the batch's first and last times are
        // compared with the stored range, so the batch is expected in ascending time order.
        if (EmptyUtil.isNotEmpty(newRates)) {
            List<RateInfo> oldRates = rates;
            if (EmptyUtil.isNotEmpty(oldRates)) {//本地已有数据，增量插入
                RateInfo newCompareFirstRate = newRates.get(0);//新数据的首数据
                RateInfo newCompareLastRate = newRates.get(newRates.size() - 1);//新数据的尾数据

                RateInfo oldCompareFirstRate = getFirstRate();//老数据的第一个数据
                RateInfo oldCompareLastRate = getLastRate();//老数据的尾数据

                List<String> enlargeTimes = new ArrayList<>();
                List<BarEntry> enlargeVolumeEntries = new ArrayList<>();
                List<CandleEntry> enlargeCandleEntries = new ArrayList<>();

                RateInfo rateInfo;
                String timeLabel;
                BarEntry volumeEntry;
                CandleEntry candleEntry;

                // New entries get a local x = i here and are renumbered after the splice.
                // setDecimal runs before the candle prices are read.
                for (int i = 0; i < newRates.size(); i++) {//转换保存数据，存放新数据到本地
                    rateInfo = newRates.get(i);
                    rateInfo.setDecimal(tradeSymbol.getDigits());

                    timeLabel = rateInfo.getTimeFormat();
                    volumeEntry = new BarEntry(i, rateInfo.getVol());
                    candleEntry = new CandleEntry(i, rateInfo.getHightFloat(), rateInfo.getLowFloat(), rateInfo.getOpenFloat(), rateInfo.getCloseFloat());

                    enlargeTimes.add(timeLabel);
                    enlargeVolumeEntries.add(volumeEntry);
                    enlargeCandleEntries.add(candleEntry);
                }

                // A prepend happens only when the whole batch is older than the oldest stored
                // rate. A batch that overlaps the stored range fails both tests and is dropped,
                // together with its converted entries.
                if (oldCompareFirstRate.getTime().getTime() > newCompareLastRate.getTime().getTime()) {//当前新数据在老数据之前

                    if (isHeadPlaceholder()) {
                        rates.addAll(1, newRates);
                        timeLabels.addAll(1, enlargeTimes);
                        volumeEntries.addAll(1, enlargeVolumeEntries);
                        candleEntries.addAll(1, enlargeCandleEntries);
                    } else {
                        rates.addAll(0, newRates);

                        timeLabels.addAll(0, enlargeTimes);
                        volumeEntries.addAll(0, enlargeVolumeEntries);
                        candleEntries.addAll(0, enlargeCandleEntries);
                    }

                    // The new rates take the first n real positions. MA and EMA get the index just
                    // past them; Bollinger gets the batch size.
                    updateMaLines(true, isHeadPlaceholder() ? newRates.size() + 1 : newRates.size());
                    updateEmaLines(true, isHeadPlaceholder() ? newRates.size() + 1 : newRates.size());
                    updateBollLines(true, newRates.size());
                    // MACD is recomputed over all rates instead of being spliced.
                    rebuildMacdEntries();

                    // Volume and candle x values are reset to the list index. Time labels are
                    // plain strings and need no renumbering.
                    for (int i = 0; i < rates.size(); i++) {
                        if (i < volumeEntries.size()) {
                            volumeEntries.get(i).setX(i);
                        }
                        if (i < candleEntries.size()) {
                            candleEntries.get(i).setX(i);
                        }
                    }
                } else if (oldCompareLastRate.getTime().getTime() < newCompareFirstRate.getTime().getTime()) {//当前新数据在老数据之后
                    // appendIndex is the index of the first appended rate: the old size, minus 1
                    // when there is a tail placeholder. Example: 202 stored rates (200 real) give
                    // 201.
                    int appendIndex = rates.size();
                    if (isTailPlaceholder()) {//如果有尾随占位符
                        appendIndex = appendIndex - 1;

                        // Inserting at size - 1 keeps the tail placeholder last in rates and in
                        // the three parallel lists.
                        rates.addAll(rates.size() - 1, newRates);

                        timeLabels.addAll(timeLabels.size() - 1, enlargeTimes);
                        volumeEntries.addAll(volumeEntries.size() - 1, enlargeVolumeEntries);
                        candleEntries.addAll(candleEntries.size() - 1, enlargeCandleEntries);
                    } else {
                        rates.addAll(newRates);
                        timeLabels.addAll(enlargeTimes);
                        volumeEntries.addAll(enlargeVolumeEntries);
                        candleEntries.addAll(enlargeCandleEntries);
                    }

                    updateMaLines(false, appendIndex);
                    updateEmaLines(false, appendIndex);
                    // Unlike the head branch, Bollinger gets the same appendIndex as MA and EMA
                    // here.
                    updateBollLines(false, appendIndex);
                    rebuildMacdEntries();

                    for (int i = 0; i < rates.size(); i++) {
                        if (i < volumeEntries.size()) {
                            volumeEntries.get(i).setX(i);
                        }
                        if (i < candleEntries.size()) {
                            candleEntries.get(i).setX(i);
                        }
                    }
                }
            } else {//初始化装配
                // First load: the batch is wrapped in placeholders, so 200 rates become 202. Every
                // parallel list is rebuilt over the whole rates list, with the placeholder entries
                // at index 0 and 201.
                rates.add(createPlaceholderRate());
                rates.addAll(newRates);
                rates.add(createPlaceholderRate());

                timeLabels.clear();
                volumeEntries.clear();
                candleEntries.clear();

                RateInfo rateInfo;
                String timeLabel;
                BarEntry volumeEntry;
                CandleEntry candleEntry;

                for (int i = 0; i < rates.size(); i++) {
                    rateInfo = rates.get(i);
                    // setDecimal also runs on the two placeholders.
                    rateInfo.setDecimal(tradeSymbol.getDigits());

                    timeLabel = rateInfo.getTimeFormat();
                    volumeEntry = new BarEntry(i, rateInfo.getVol());
                    candleEntry = new CandleEntry(i, rateInfo.getHightFloat(), rateInfo.getLowFloat(), rateInfo.getOpenFloat(), rateInfo.getCloseFloat());

                    timeLabels.add(timeLabel);
                    volumeEntries.add(volumeEntry);
                    candleEntries.add(candleEntry);
                }

                // All four indicator families are rebuilt from the full rates list, and the
                // placeholder flags are passed to the indicator classes.
                rebuildMaEntries();
                rebuildEmaEntries();
                rebuildMacdEntries();
                rebuildBollEntries();
            }
        }
    }

    /**
     * 根据新插入数据选择更新，更新ma数据
     *
     * @param head    是否为头部插入
     * @param toIndex 自定义起点
     */
    public void updateMaLines(boolean head, int toIndex) {
        // Windows 5, 10, 20 and 60 are each spliced with the same toIndex, and each call renumbers
        // its own list.
        updateMaLine(head, toIndex, 5, ma5Entries);
        updateMaLine(head, toIndex, 10, ma10Entries);
        updateMaLine(head, toIndex, 20, ma20Entries);
        updateMaLine(head, toIndex, 60, ma60Entries);
    }


    /**
     * 根据新插入数据选择更新，更新6/12/24指标数据
     *
     * @param head    是否为头部插入
     * @param toIndex 自定义起点
     */
    public void updateEmaLines(boolean head, int toIndex) {
        updateEmaLine(head, toIndex, 6, ma6Entries);
        updateEmaLine(head, toIndex, 12, ma12Entries);
        updateEmaLine(head, toIndex, 24, ma24Entries);

        // The zero axis is rebuilt with one bar per ma6 entry, and the three lines are renumbered
        // together. ma12 and ma24 are renumbered only up to ma6's length.
        zeroBarEntries.clear();
        //装配零轴
        for (int i = 0; i < ma6Entries.size(); i++) {
            zeroBarEntries.add(new BarEntry(i, 0));

            ma6Entries.get(i).setX(i);
            if (ma12Entries.size() > i) {
                ma12Entries.get(i).setX(i);
            }
            if (ma24Entries.size() > i) {
                ma24Entries.get(i).setX(i);
            }
        }
    }

    /**
     * 根据新插入数据选择更新，更新boll数据
     *
     * @param head    是否为头部插入
     * @param toIndex 自定义起点
     */
    public void updateBollLines(boolean head, int toIndex) {
        // Bollinger bands use a fixed window of 20 when slicing and computing.
        List<RateInfo> rateInfos = sliceRates(head, toIndex, 20);
        BollingerBands bollingerBands = null;
        if (EmptyUtil.isNotEmpty(rateInfos)) {
            bollingerBands = new BollingerBands(rateInfos, 20);
        }

        if (bollingerBands != null) {
            List<Entry> middleList = new ArrayList<>();
            List<Entry> upperList = new ArrayList<>();
            List<Entry> lowerList = new ArrayList<>();

            for (int i = 0; i < bollingerBands.getUpperBand().size(); i++) {
                middleList.add(new Entry(i, bollingerBands.getMiddleBand().get(i)));
                upperList.add(new Entry(i, bollingerBands.getUpperBand().get(i)));
                lowerList.add(new Entry(i, bollingerBands.getLowerBand().get(i)));
            }

            if (head) {
                int seed = 0;
                if (isHeadPlaceholder()) {
                    seed = 1;
                }

                // Head insert: checks indices from seed + 19 down to seed. At each i it removes
                // the stored middle, upper and lower entries only where the recomputed upper band
                // at that index is NaN.
                for (int i = seed + 19; i >= seed; i--) {
                    if (bollingerBands.getUpperBand().get(i).isNaN()) {
                        bollMidEntries.remove(i);
                        bollUpperEntries.remove(i);
                        bollLowerEntries.remove(i);
                    }
                }
            }

            if (head) {//头部，
                int seed = 0;
                if (isHeadPlaceholder()) {
                    seed = 1;
                }

                // The new band values go in after the head placeholder position, or at 0 when
                // there is none.
                bollMidEntries.addAll(seed, middleList);
                bollUpperEntries.addAll(seed, upperList);
                bollLowerEntries.addAll(seed, lowerList);
            } else {//尾部，直接移除最大长度，插入
                // Drops the values computed over warm-up rates already stored: 20, or toIndex
                // when fewer are stored.
                removeTail(middleList, Math.min(20, toIndex) - 1);
                removeTail(lowerList, Math.min(20, toIndex) - 1);
                removeTail(upperList, Math.min(20, toIndex) - 1);

                if (isTailPlaceholder()) {
                    bollMidEntries.addAll(bollMidEntries.size() - 1, middleList);
                    bollUpperEntries.addAll(bollUpperEntries.size() - 1, upperList);
                    bollLowerEntries.addAll(bollLowerEntries.size() - 1, lowerList);
                } else {
                    bollMidEntries.addAll(middleList);
                    bollUpperEntries.addAll(upperList);
                    bollLowerEntries.addAll(lowerList);
                }
            }

            // All three bands are renumbered up to the middle band's length.
            for (int i = 0; i < bollMidEntries.size(); i++) {
                bollMidEntries.get(i).setX(i);
                bollUpperEntries.get(i).setX(i);
                bollLowerEntries.get(i).setX(i);
            }
        }
    }

    /********************数据集对象**********************/
    public List<CandleEntry> getCandleEntries() {
        // The getters return the stored lists themselves, not copies.
        return candleEntries;
    }

    public List<String> getTimeLabels() {
        return timeLabels;
    }

    /**
     * 首部是否有虚拟占位
     */
    public boolean isHeadPlaceholder() {
        boolean hasPlaceholder = false;
        if (EmptyUtil.isNotEmpty(rates)) {
            // Returns false for an empty list, and true only when the first rate has the
            // placeholder type -1.
            hasPlaceholder = rates.get(0).getType() == -1;
        }
        return hasPlaceholder;
    }

    /**
     * 尾部是否有虚拟占位
     */
    public boolean isTailPlaceholder() {
        boolean hasPlaceholder = false;
        if (EmptyUtil.isNotEmpty(rates)) {
            // Returns false for an empty list, and true only when the last rate has the
            // placeholder type -1.
            hasPlaceholder = rates.get(rates.size() - 1).getType() == -1;
        }
        return hasPlaceholder;
    }

    /***
     * 获得Ma指标数据
     */
    public void rebuildMaEntries() {
        if (rates != null) {
            ma5Entries.clear();
            ma10Entries.clear();
            ma20Entries.clear();
            ma60Entries.clear();

            // The loop runs over ma5's length and reads index i from all four averages, so each
            // must hold at least as many values as ma5.
            MovingAverage ma5 = new MovingAverage(rates, 5, Float.NaN, isHeadPlaceholder(), isTailPlaceholder()); // 5日均线
            MovingAverage ma10 = new MovingAverage(rates, 10, Float.NaN, isHeadPlaceholder(), isTailPlaceholder());    // 10日均线
            MovingAverage ma20 = new MovingAverage(rates, 20, Float.NaN, isHeadPlaceholder(), isTailPlaceholder());   // 20日均线
            MovingAverage ma60 = new MovingAverage(rates, 60, Float.NaN, isHeadPlaceholder(), isTailPlaceholder());   // 60日均线

            for (int i = 0; i < ma5.getValues().size(); i++) {
                Float ma5Val = ma5.getValues().get(i);
                Entry ma5ValEntry = new Entry(i, ma5Val);
                ma5Entries.add(ma5ValEntry);

                Float ma10Val = ma10.getValues().get(i);
                Entry ma10ValEntry = new Entry(i, ma10Val);
                ma10Entries.add(ma10ValEntry);

                Float ma20Val = ma20.getValues().get(i);
                Entry ma20ValEntry = new Entry(i, ma20Val);
                ma20Entries.add(ma20ValEntry);

                Float ma60Val = ma60.getValues().get(i);
                Entry ma60ValEntry = new Entry(i, ma60Val);
                ma60Entries.add(ma60ValEntry);
            }
        }
    }

    /***
     * 获得MACD指标数据
     */
    public void rebuildMacdEntries() {
        // Computes MACD over all rates with the placeholder flags, then refills the three lists in
        // step. The histogram length drives the loop, so DIF and DEA must be at least as long.
        MacdIndicator macdIndicator = new MacdIndicator(rates, isHeadPlaceholder(), isTailPlaceholder());
        macdBarEntries.clear();
        difEntries.clear();
        deaEntries.clear();
        for (int i = 0; i < macdIndicator.getHistogram().size(); i++) {
            BarEntry barEntry = new BarEntry(i, macdIndicator.getHistogram().get(i));
            macdBarEntries.add(barEntry);

            Entry difEntry = new Entry(i, macdIndicator.getDif().get(i));
            difEntries.add(difEntry);

            Entry deaEntry = new Entry(i, macdIndicator.getDea().get(i));
            deaEntries.add(deaEntry);
        }
    }

    /***
     * 获得EMA指标数据
     */
    public void rebuildEmaEntries() {
        // Fills ma6, ma12 and ma24 with RsiIndicator values for periods 6, 12 and 24, plus one
        // zero bar per point. The period-6 length drives the loop.
        RsiIndicator emaIndicator6 = new RsiIndicator(rates, 6, isHeadPlaceholder(), isTailPlaceholder());
        RsiIndicator emaIndicator12 = new RsiIndicator(rates, 12, isHeadPlaceholder(), isTailPlaceholder());
        RsiIndicator emaIndicator24 = new RsiIndicator(rates, 24, isHeadPlaceholder(), isTailPlaceholder());

        zeroBarEntries.clear();
        ma6Entries.clear();
        ma12Entries.clear();
        ma24Entries.clear();
        for (int i = 0; i < emaIndicator6.getRsiValues().size(); i++) {
            zeroBarEntries.add(new BarEntry(i, 0));

            Entry ema6Entry = new Entry(i, emaIndicator6.getRsiValues().get(i));
            ma6Entries.add(ema6Entry);

            Entry ema12Entry = new Entry(i, emaIndicator12.getRsiValues().get(i));
            ma12Entries.add(ema12Entry);

            Entry ema24Entry = new Entry(i, emaIndicator24.getRsiValues().get(i));
            ma24Entries.add(ema24Entry);
        }
    }

    /***
     * 获得Boll指标数据
     */
    public void rebuildBollEntries() {
        // Rebuilds the bands over all rates with window 20 and the placeholder flags. The upper
        // band's length drives the loop, and bollBarEntries gets one zero bar per point.
        BollingerBands bollingerBands = new BollingerBands(rates, 20, Float.NaN, isHeadPlaceholder(), isTailPlaceholder());
        bollBarEntries.clear();
        bollMidEntries.clear();
        bollUpperEntries.clear();
        bollLowerEntries.clear();
        for (int i = 0; i < bollingerBands.getUpperBand().size(); i++) {
            Float first = bollingerBands.getUpperBand().get(i);

            bollBarEntries.add(new BarEntry(i, 0));

            Entry bollMidEntry = new Entry(i, bollingerBands.getMiddleBand().get(i));
            bollMidEntries.add(bollMidEntry);

            Entry upperEntry = new Entry(i, bollingerBands.getUpperBand().get(i));
            bollUpperEntries.add(upperEntry);

            Entry lowerEntry = new Entry(i, bollingerBands.getLowerBand().get(i));
            bollLowerEntries.add(lowerEntry);
        }
    }

    public List<BarEntry> getMacdBarEntries() {
        return macdBarEntries;
    }

    public List<Entry> getDifEntries() {
        return difEntries;
    }

    public List<Entry> getDeaEntries() {
        return deaEntries;
    }

    public List<BarEntry> getZeroBarEntries() {
        return zeroBarEntries;
    }

    public List<Entry> getMa6Entries() {
        return ma6Entries;
    }

    public List<Entry> getMa12Entries() {
        return ma12Entries;
    }

    public List<Entry> getMa24Entries() {
        return ma24Entries;
    }

    public List<RateInfo> getRates() {
        return rates;
    }

}
