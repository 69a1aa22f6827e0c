/*
 * Extends the MPAndroidChart combined chart with two changes. While a finger moves on it, the
 * parent view is asked not to take over the gesture. Marker drawing is replaced by placing a
 * single marker at a highlight that callers supply through setSymbolNewValue. It also holds a
 * symbol period for callers to set and read.
 */
package com.selmedex.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.selmedex.entity.KLine;

public class HBCombinedChart extends CombinedChart {
    private ChartMarkerView markerRenderer;
    private KLine.SymbolPeriod symbolPeriod;
    private com.github.mikephil.charting.highlight.Highlight symbolNewValue;

    public HBCombinedChart(Context context) {
        super(context);
        initTouchListener();
    }

    public HBCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public HBCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();
    }

    PointF touchPoint = new PointF();

    private void initTouchListener() {
        // 滑动时禁止父容器拦截触摸事件
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                // Returning false lets the chart's own touch handling still run after this
                // listener, so panning and highlighting keep working; only the parent's
                // interception changes here.
                switch (evt.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchPoint.x = evt.getX();
                        touchPoint.y = evt.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // From the first move event the parent, such as a scrolling list, may no
                        // longer intercept. The flag is cleared on up or cancel so the parent
                        // scrolls normally again afterwards.
                        HBCombinedChart.this.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        HBCombinedChart.this.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (markerRenderer != null && symbolNewValue != null) {
            Entry entry = new Entry(symbolNewValue.getX(), symbolNewValue.getY());
            com.github.mikephil.charting.utils.MPPointF pointImg = getPosition(entry, YAxis.AxisDependency.LEFT);
            markerRenderer.updatePosition(mViewPortHandler, pointImg, symbolNewValue);
        }
    }

    public KLine.SymbolPeriod getSymbolPeriod() {
        return symbolPeriod;
    }

    public void setSymbolNewValue(com.github.mikephil.charting.highlight.Highlight value) {
        this.symbolNewValue = value;
        // invalidate() schedules a redraw, which runs drawMarkers with the new highlight.
        invalidate();
    }

    public void setSymbolPeriod(KLine.SymbolPeriod symbolPeriod) {
        this.symbolPeriod = symbolPeriod;
    }

}
