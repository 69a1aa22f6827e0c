// Stand-in for MPAndroidChart's BarDataSet (library not served): entries drawn as bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> {

    private int mHighLightAlpha = 120;
    private float mBarBorderWidth = 0f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        // Keeps the inherited highlight colour; MPAndroidChart's BarDataSet constructor sets it to
        // black.
        super(yVals, label);
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }

    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }
}
