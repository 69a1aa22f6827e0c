// Stand-in for MPAndroidChart's CombinedData (library not served): line, bar and candle data drawn together.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The parts set so far, in drawing order: bars, candles, lines. */
    public List<ChartData<? extends IDataSet<? extends Entry>>> getAllData() {
        List<ChartData<? extends IDataSet<? extends Entry>>> data = new ArrayList<ChartData<? extends IDataSet<? extends Entry>>>();
        if (mBarData != null) data.add(mBarData);
        if (mCandleData != null) data.add(mCandleData);
        if (mLineData != null) data.add(mLineData);
        return data;
    }

    @Override
    public void notifyDataChanged() {
        if (mDataSets == null) {
            return;
        }
        mDataSets.clear();
        // The combined data sets come out as bars, then candles, then lines; MPAndroidChart's
        // getAllData lists line data first, so data set indices differ from the library's.
        for (ChartData<? extends IDataSet<? extends Entry>> data : getAllData()) {
            data.notifyDataChanged();
            mDataSets.addAll(data.getDataSets());
        }
        calcMinMax();
    }
}
