package com.selmedex.chart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.c.h;
import com.github.mikephil.charting.e.d;
import com.github.mikephil.charting.j.e;
import com.github.mikephil.charting.j.j;

/**
 * Color bubble when touch
 */
public class ChartMarkerView extends h {

    private View indicator;
    private TextView label;
    private LinearLayout container;

    public void updateText(d highlight) {
        label.setText("" + highlight.b());
    }

    /**
     * Hides the view and returns early when no position is given or the rect check on its c()
     * value fails. Margins and text then keep their earlier values.
     */
    public void a(j contentRect, e posForGetXAxis, d highlight) {
        if (posForGetXAxis == null || !contentRect.f(posForGetXAxis.c())) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // This cast requires container to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.topMargin = (int) posForGetXAxis.b;
        params.leftMargin = (int) contentRect.g();
        container.setWeightSum(1f);
        container.setLayoutParams(params);
        //给箭头设置宽度
        ViewGroup.LayoutParams indicatorParams = indicator.getLayoutParams();
        indicatorParams.width = (int) contentRect.j();
        indicator.setLayoutParams(indicatorParams);

        // Measured unconstrained so the size reflects content after the margin and width changes.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // The text is left unchanged when highlight is null.
        if (highlight != null) {
            updateText(highlight);
        }
    }
}
