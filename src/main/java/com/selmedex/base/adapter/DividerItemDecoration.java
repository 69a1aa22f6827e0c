/*
 * Reserves dividerHeight pixels below every row through getItemOffsets, and onDraw paints a
 * rectangle of that height under each attached child except the last, in the given color.
 */
package com.selmedex.base.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 在 itemview 下面添加divider
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight;

    public DividerItemDecoration(Context context, int height) {
        this(context, height, 0);
    }

    public DividerItemDecoration(Context context, int height, int colorResource) {
        this.dividerHeight = height;
        dividerPaint = new Paint();
        // A colorResource of zero or less gives a transparent paint, so the gap is kept but
        // nothing visible is drawn.
        if (colorResource <= 0) {
            dividerPaint.setColor(context.getResources().getColor(android.R.color.transparent));
        } else {
            dividerPaint.setColor(context.getResources().getColor(colorResource));
        }
    }

    //重载 onDraw 用来绘制divider
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childSize = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // The loop stops at childSize - 1, so the last attached child gets no drawn divider even
        // though its gap is still reserved; for example, 5 visible children give 4 rectangles.
        for (int i = 0; i < childSize - 1; i++) {
            View child = parent.getChildAt(i);
            //计算当前这个child所占的rect的大小位置
            int top = child.getBottom();
            // The rectangle starts at the child's bottom edge and runs across the parent's width
            // inside its left and right padding.
            int bottom = top + this.dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row, the last one included, gets this bottom gap.
        outRect.bottom = this.dividerHeight;
    }
}
