/*
 * Chart marker whose updatePosition moves a container to the given point's vertical position and
 * to the left edge of the content area. It also widens an indicator view to the content width and
 * writes the highlight's y value into a label. The label is only rewritten when a highlight is
 * given.
 */
package com.selmedex.chart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Color bubble when touch
 */
public class ChartMarkerView extends MarkerView {

    private View indicator;
    private TextView label;
    private LinearLayout container;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public void updateText(Highlight highlight) {
        // The float is joined to an empty string, so 1.25f shows as "1.25".
        label.setText("" + highlight.getY());
    }

    /**
     * Hides the view and returns early when no position is given or the rect check on its getY()
     * value fails. Margins and text then keep their earlier values.
     */
    public void updatePosition(ViewPortHandler contentRect, MPPointF posForGetXAxis, Highlight highlight) {
        if (posForGetXAxis == null || !contentRect.isInBoundsY(posForGetXAxis.getY())) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // The container's layout params must be RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // The pixel position is truncated to int, so 123.7 becomes a top margin of 123.
        params.topMargin = (int) posForGetXAxis.y;
        params.leftMargin = (int) contentRect.contentLeft();
        container.setWeightSum(1f);
        container.setLayoutParams(params);
        //给箭头设置宽度
        ViewGroup.LayoutParams indicatorParams = indicator.getLayoutParams();
        indicatorParams.width = (int) contentRect.contentWidth();
        indicator.setLayoutParams(indicatorParams);

        // Measures itself with unspecified specs so its size is recomputed after the margin and
        // width changes above.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        if (highlight != null) {
            updateText(highlight);
        }
    }
}
