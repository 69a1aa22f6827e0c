// Stand-in for MPAndroidChart's ViewPortHandler (library not served): the chart's content rectangle
// and its touch matrix (horizontal zoom), with the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    private float mMaxScaleX = Float.MAX_VALUE;

    /** Sets the content rectangle inside a view of the given size, less the given offsets. */
    public void setChartDimens(float width, float height, float offsetLeft, float offsetTop,
                               float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public boolean isInBoundsY(float y) {
        return mContentRect.top <= y && y <= mContentRect.bottom;
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale < 1f ? 1f : xScale;
    }

    /** The live touch matrix; its x scale is the horizontal zoom. */
    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** The current horizontal zoom, kept between 1 and the maximum x scale. */
    public float getScaleX() {
        float[] values = new float[9];
        mMatrixTouch.getValues(values);
        return Math.max(1f, Math.min(values[Matrix.MSCALE_X], mMaxScaleX));
    }
}
