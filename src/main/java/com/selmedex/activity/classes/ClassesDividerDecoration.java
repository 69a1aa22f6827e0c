/*
 * Reserves vertical space around chat rows and paints a strip below each visible child. The first
 * adapter position gets a top offset of dividerHeight plus 55dp, and every other row gets a bottom
 * offset of dividerHeight. onDraw fills those strips with dividerPaint between the list's left and
 * right padding.
 */
package com.selmedex.activity.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmedex.util.AppUtils;

/**
 * 分割线
 */
public class ClassesDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerHeight;
    private Context context;

    public ClassesDividerDecoration(Context context, int dividerHeight) {
        this(context, dividerHeight, 0);
    }

    /**
     * A dividerColorId of zero or below means no colour resource was given, so the paint falls
     * back to transparent. The two-argument constructor always takes this path.
     */
    public ClassesDividerDecoration(Context context, int dividerHeight, int dividerColorId) {
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint();
        if (dividerColorId <= 0) {
            dividerPaint.setColor(context.getResources().getColor(android.R.color.transparent));
        } else {
            dividerPaint.setColor(context.getResources().getColor(dividerColorId));
        }
        this.context = context;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Stops one short of childCount, so nothing is painted under the last attached child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            float bottom = top + dividerHeight + i == 0 ?
                    AppUtils.dpToPx(context, 55.0F) : 0.0F;

            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //0位置顶部留出空间
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = dividerHeight + AppUtils.dpToPx(context, 55.0F);
        } else {
            outRect.bottom = dividerHeight;
        }
    }

}
