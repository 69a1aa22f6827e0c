// Stand-in for MPAndroidChart's CandleDataSet (library not served): entries drawn as candles.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> {

    private float mShadowWidth = 3f;
    private boolean mShowCandleBar = true;
    private boolean mShadowColorSameAsCandle = false;
    protected Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    protected Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    /** Marks a colour not set. */
    private static final int COLOR_SKIP = 0x00112233;

    protected int mNeutralColor = COLOR_SKIP;
    protected int mIncreasingColor = COLOR_SKIP;
    protected int mDecreasingColor = COLOR_SKIP;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Widens only the y range, by low and high; the library's override also widens the data set's
     * x range.
     */
    @Override
    protected void calcMinMax(CandleEntry e) {
        if (e.getLow() < mYMin) mYMin = e.getLow();
        if (e.getHigh() > mYMax) mYMax = e.getHigh();
    }

    /**
     * Stores the width as given; the library's setShadowWidth converts it from dp to pixels.
     */
    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setShowCandleBar(boolean showCandleBar) {
        mShowCandleBar = showCandleBar;
    }

    public boolean getShowCandleBar() {
        return mShowCandleBar;
    }

    public void setShadowColorSameAsCandle(boolean shadowColorSameAsCandle) {
        mShadowColorSameAsCandle = shadowColorSameAsCandle;
    }

    public void setIncreasingPaintStyle(Paint.Style paintStyle) {
        mIncreasingPaintStyle = paintStyle;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style decreasingPaintStyle) {
        mDecreasingPaintStyle = decreasingPaintStyle;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    /** The colour of a candle: increasing, decreasing or neutral, falling back on the data set colour. */
    public int getCandleColor(CandleEntry e) {
        int c = e.getClose() > e.getOpen() ? mIncreasingColor
                : e.getClose() < e.getOpen() ? mDecreasingColor : mNeutralColor;
        return c == COLOR_SKIP ? getColor(0) : c;
    }
}
