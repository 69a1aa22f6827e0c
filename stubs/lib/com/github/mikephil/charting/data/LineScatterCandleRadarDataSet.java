// Stand-in for MPAndroidChart's LineScatterCandleRadarDataSet (library not served): highlight line settings.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class LineScatterCandleRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T> {

    protected boolean mDrawHorizontalHighlightIndicator = true;
    protected float mHighlightLineWidth = 0.5f;

    public LineScatterCandleRadarDataSet(List<T> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    /**
     * Stores the width as given; the library converts it from dp to pixels.
     */
    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }
}
