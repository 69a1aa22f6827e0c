// Stand-in for MPAndroidChart's CombinedChart (library not served): bars, candles and lines drawn
// together over one x range; the touch matrix's x scale zooms in, moveViewToX picks the first x shown
// and a horizontal drag pans. Only the members the app calls, plus what drawing needs.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Keeps the first x shown and the last touch x, and places entries by stretching the visible x
 * range over the content width. Unlike MPAndroidChart, it draws no y axis, grid, values or
 * highlights, and it handles neither pinch zoom nor taps.
 */
public class CombinedChart extends Chart<CombinedData> {

    protected XAxis mXAxis = new XAxis();
    private float mLowestVisibleX = -Float.MAX_VALUE;
    private float mLastTouchX;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CombinedData getCombinedData() {
        return mData;
    }

    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Shows the data from the given x on. */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    /** Shows the data from the given x on; the y range always fits the visible data. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // The y value and the axis are ignored here. MPAndroidChart also centres the view on the y
        // value.
        moveViewToX(xValue);
    }

    /** The pixel position of an entry in the current view. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) {
            return null;
        }
        float[] range = visibleXRange();
        float[] yRange = visibleYRange(range);
        return new MPPointF(xToPixel(e.getX(), range), yToPixel(e.getY(), yRange));
    }

    @Override
    protected float getMinOffset() {
        // MPAndroidChart's bar and line charts keep 15 dp free on each side by default; this stub
        // keeps 10 pixels.
        return 10f;
    }

    @Override
    protected float getBottomOffset() {
        return mXAxis.isEnabled() ? mXAxis.getTextSize() * getResources().getDisplayMetrics().density + 6f : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] range = visibleXRange();
                float perPixel = (range[1] - range[0]) / Math.max(1f, mViewPortHandler.contentWidth());
                mLowestVisibleX = range[0] - (event.getX() - mLastTouchX) * perPixel;
                mLastTouchX = event.getX();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The x range shown: [first, last], from the zoom and the first x asked for. */
    private float[] visibleXRange() {
        float min = mData.getXMin() - 0.5f;
        float max = mData.getXMax() + 0.5f;
        if (min > max) {
            return new float[]{0f, 1f};
        }
        float width = (max - min) / mViewPortHandler.getScaleX();
        float from = Math.max(min, Math.min(mLowestVisibleX, max - width));
        return new float[]{from, from + width};
    }

    /** The y range of the visible entries of the visible data sets. */
    private float[] visibleYRange(float[] xRange) {
        // Here the y range always fits the visible entries. MPAndroidChart does that only when
        // auto-scale min/max is enabled; by default its y range spans all the data.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < xRange[0] || e.getX() > xRange[1]) {
                    continue;
                }
                float low = e instanceof CandleEntry ? ((CandleEntry) e).getLow() : e.getY();
                float high = e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getY();
                if (set instanceof BarDataSet) {
                    low = Math.min(low, 0f);
                    high = Math.max(high, 0f);
                }
                min = Math.min(min, low);
                max = Math.max(max, high);
            }
        }
        if (min > max) {
            return new float[]{0f, 1f};
        }
        if (min == max) {
            return new float[]{min - 1f, max + 1f};
        }
        return new float[]{min, max};
    }

    private float xToPixel(float x, float[] range) {
        return mViewPortHandler.contentLeft() + (x - range[0]) / (range[1] - range[0]) * mViewPortHandler.contentWidth();
    }

    private float yToPixel(float y, float[] range) {
        return mViewPortHandler.contentBottom() - (y - range[0]) / (range[1] - range[0]) * mViewPortHandler.contentHeight() * mPhaseY;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float[] range = visibleXRange();
        float[] yRange = visibleYRange(range);
        RectF content = mViewPortHandler.getContentRect();
        float unit = content.width() / (range[1] - range[0]);
        canvas.save();
        canvas.clipRect(content);
        if (mData.getBarData() != null) {
            for (BarDataSet set : mData.getBarData().getDataSets()) {
                if (!set.isVisible()) continue;
                mPaint.setStyle(Paint.Style.FILL);
                float half = mData.getBarData().getBarWidth() * unit / 2f;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float x = xToPixel(e.getX(), range);
                    float top = yToPixel(Math.max(e.getY(), 0f), yRange);
                    float bottom = yToPixel(Math.min(e.getY(), 0f), yRange);
                    mPaint.setColor(set.getColor(i));
                    canvas.drawRect(x - half, top, x + half, Math.max(bottom, top + 1f), mPaint);
                }
            }
        }
        if (mData.getCandleData() != null) {
            for (CandleDataSet set : mData.getCandleData().getDataSets()) {
                if (!set.isVisible()) continue;
                float half = unit * 0.4f;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    CandleEntry e = set.getEntryForIndex(i);
                    float x = xToPixel(e.getX(), range);
                    mPaint.setColor(set.getCandleColor(e));
                    mPaint.setStrokeWidth(set.getShadowWidth());
                    canvas.drawLine(x, yToPixel(e.getHigh(), yRange), x, yToPixel(e.getLow(), yRange), mPaint);
                    if (set.getShowCandleBar()) {
                        mPaint.setStyle(e.getClose() > e.getOpen() ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle());
                        float top = yToPixel(Math.max(e.getOpen(), e.getClose()), yRange);
                        float bottom = yToPixel(Math.min(e.getOpen(), e.getClose()), yRange);
                        canvas.drawRect(x - half, top, x + half, Math.max(bottom, top + 1f), mPaint);
                    }
                }
            }
        }
        if (mData.getLineData() != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            // Each line is drawn as one path in its first colour, with no circles, values or fill,
            // whatever the data set asks for.
            for (ILineDataSet set : mData.getLineData().getDataSets()) {
                if (!set.isVisible() || set.getEntryCount() == 0) continue;
                mPaint.setColor(set.getColor(0));
                mPaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
                Path path = new Path();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = xToPixel(e.getX(), range);
                    float y = yToPixel(e.getY(), yRange);
                    if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
                }
                canvas.drawPath(path, mPaint);
            }
        }
        canvas.restore();
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(mXAxis.getTextSize() * getResources().getDisplayMetrics().density);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = content.bottom + mTextPaint.getTextSize() + 2f;
            for (int i = 0; i <= 3; i++) {
                float x = range[0] + 0.5f + (range[1] - range[0] - 1f) * i / 3f;
                float px = Math.max(content.left + 30f, Math.min(xToPixel(x, range), content.right - 30f));
                canvas.drawText(mXAxis.getFormattedLabel(x), px, y, mTextPaint);
            }
        }
    }
}
