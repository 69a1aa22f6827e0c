/*
 * Shows a vertical picker on a ScrollView. Rows of 49 dp go into one vertical container, and
 * offset blank rows are appended so the last real item can scroll to the top. The view is offset +
 * 1 rows tall. Whenever scrolling ends, the view snaps to the nearest row, marks it selected and
 * tells the listener. scrollChecker compares the scroll position every 50 ms until it stops
 * changing, and only then snaps.
 */
package com.selmedex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.WheelViewEntity;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseWheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onItemSelected(int index, WheelViewEntity seletedItem);
    }

    public static final String TAG = CourseWheelView.class.getSimpleName();

    private Context context;

    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    private LinearLayout itemContainer;

    /**
     * Reposts itself while the scroll is still moving. Finger lift, row taps and list builds all
     * start it.
     */
    Runnable scrollChecker;

    private List<WheelViewEntity> items;

    Paint paint;

    private OnWheelViewListener listener;

    /**
     * Stays 0 until the first row is measured. Every position calculation bails out on 0.
     */
    int itemHeight = 0;
    int offset = 0;
    int visibleCount;

    int selectedIndex = 0;
    int scrollDelay = 50;
    // 1 表示向下滚动，0 表示向上滚动
    private int scrollDirection = -1;
    /**
     * The scroll position last sampled by scrollChecker. A position that matches on the next check
     * means scrolling has stopped.
     */
    int targetScrollY;

    /**
     * Rounds to the nearest pixel; 1 dp at density 1.5 gives (int)(1.5 + 0.5) = 2.
     */
    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int measureHeight(View view) {
        // Width unspecified with a large at-most height, so the row reports its natural height.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    /**
     * Blank padding rows are not clickable. Tapping a real row jumps to index × itemHeight and
     * starts the check that reports the selection. indexOf finds the first entry equal to the
     * row's tag.
     */
    private TextView createItemView(final WheelViewEntity wheelViewEntity) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 49)));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        itemView.setText(wheelViewEntity.getDisplayname());
        itemView.setGravity(gravity);
        itemView.setHeight(AppUtils.dpToPx(context, 49));
        itemView.setTextColor(context.getResources().getColorStateList(R.color.wheelview_txt_selector));
        if (EmptyUtil.isNotEmpty(wheelViewEntity.getDisplayname())) {
            itemView.setClickable(true);
        } else {
            itemView.setClickable(false);
        }
        itemView.setTag(wheelViewEntity);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EmptyUtil.isNotEmpty(items)) {
                    WheelViewEntity seletedItem = (WheelViewEntity) view.getTag();
                    targetScrollY = items.indexOf(seletedItem) * itemHeight;
                    CourseWheelView.this.scrollTo(0, targetScrollY);
                    postDelayed(scrollChecker, scrollDelay);
                }
            }
        });

        // Only the first row created after a reset is measured. It sets both the container and
        // this view to itemHeight × visibleCount. This needs this view to already have
        // LinearLayout params, so it must sit inside a LinearLayout.
        if (itemHeight == 0) {
            itemHeight = measureHeight(itemView);
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
            params.height = itemHeight * visibleCount;
            this.setLayoutParams(params);
        }
        return itemView;
    }

    public CourseWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CourseWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseWheelView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Rounds a scroll offset to the nearest row. With itemHeight 100, y = 260 gives 2 and a
     * remainder of 60, which is over 50, so row 3. y = 250 stays at row 2. Both the entity's flag
     * and the view's selected state are set for the matching row and cleared for the rest.
     */
    private void updateSelection(int y) {
        if (itemHeight == 0) {
            return;
        }
        int new_index = y / itemHeight;
        if (y % itemHeight != 0) {
            if (y % itemHeight > itemHeight / 2) {
                new_index++;
            }
        }
        int child_count = itemContainer.getChildCount();
        for (int i = 0; i < child_count; i++) {
            TextView item = (TextView) itemContainer.getChildAt(i);
            if (item == null) {
                return;
            }

            WheelViewEntity wheelViewEntity = (WheelViewEntity) item.getTag();
            if (new_index == i) {
                wheelViewEntity.setSelect(true);
                item.setSelected(true);
            } else {
                wheelViewEntity.setSelect(false);
                item.setSelected(false);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        Log.d(TAG, "parent: " + getParent());
        setVerticalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(itemContainer);

        scrollChecker = new Runnable() {

            @Override
            public void run() {
                if (itemHeight == 0)
                    return;

                int newY = getScrollY();

                int distance = targetScrollY - newY;

                // Stopped: a whole multiple of itemHeight is already aligned. Otherwise the view
                // snaps to the nearer row. With itemHeight 100, a stop at 230 scrolls to 200
                // (index 2), and a stop at 280 scrolls to 300 (index 3).
                if (distance == 0) {
                    final int remainder = targetScrollY % itemHeight;
                    final int divided = targetScrollY / itemHeight;
                    if (remainder == 0) {
                        selectedIndex = divided;
                        notifySelected();
                    } else {
                        if (remainder > itemHeight / 2) {
                            CourseWheelView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    CourseWheelView.this.smoothScrollTo(0, targetScrollY - remainder + itemHeight);
                                    selectedIndex = divided + 1;
                                    notifySelected();
                                }
                            });
                        } else {
                            CourseWheelView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    CourseWheelView.this.smoothScrollTo(0, targetScrollY - remainder);
                                    selectedIndex = divided;
                                    notifySelected();
                                }
                            });
                        }
                    }
                } else {
                    targetScrollY = getScrollY();
                    postDelayed(scrollChecker, scrollDelay);
                }
            }
        };
    }

    /**
     * Resets itemHeight so the first new row is measured again. The loop keeps the last entry
     * flagged isSelect, or 0 if none is. It scrolls there and highlights it immediately, while the
     * posted check reports it once settled.
     */
    private void buildItems() {
        itemHeight = 0;
        targetScrollY = 0;
        visibleCount = offset + 1;
        itemContainer.removeAllViews();
        int selectedIndex = 0;
        for (WheelViewEntity item : items) {
            itemContainer.addView(createItemView(item));
            selectedIndex = item.isSelect() ? items.indexOf(item) : selectedIndex;
        }

        int scrollTo = selectedIndex * itemHeight;
        targetScrollY = scrollTo;

        setSeletion(selectedIndex);

        postDelayed(scrollChecker, scrollDelay);

        updateSelection(selectedIndex * itemHeight);
    }

    private void notifySelected() {
        updateSelection(selectedIndex * itemHeight);
        if (null != listener) {
            listener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * 开始记录滚动状态
     */
    public void startScrollCheck() {
        targetScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }

    @Override
    public void fling(int velocityY) {
        // Cuts fling speed to a third, so a 3000 px/s fling becomes 1000, which keeps flings short
        // enough to land near a row.
        super.fling(velocityY / 3);
    }

    public List<WheelViewEntity> getItems() {
        return items;
    }

    public int getOffset() {
        return offset;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return listener;
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public WheelViewEntity getSeletedItem() {
        return items.get(selectedIndex);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        updateSelection(top);
        if (top > oldTop) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The override below never passes the drawable to super, so this call only prepares the
        // divider paint and no background is set.
        setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Polling starts on finger lift, because a fling may still be moving.
            startScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#c2c2c2"));
            paint.setStrokeWidth(dpToPx(1f));
        }
    }

    /**
     * 设置文字居左还是居右
     *
     * @param gravity
     */
    public void setGravity(int gravity) {
        // Only rows created afterwards pick this up, so call it before setItems.
        this.gravity = gravity;
    }

    /**
     * Copies the list into the view's own list and then appends offset blank entries, so setOffset
     * must come first. For example, 3 items with offset 2 give 5 rows and a 3-row-tall view.
     */
    public <T>  void setItems(List<WheelViewEntity<T>> items) {
        if (null == this.items) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        for (int i = 0; i < offset; i++) {
            this.items.add(new WheelViewEntity("", null));
        }
        buildItems();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.listener = onWheelViewListener;
    }

    /**
     * The listener is told at once, while the scroll is posted to run after the current layout
     * work.
     */
    public void setSeletion(final int position) {
        selectedIndex = position;
        post(new Runnable() {
            @Override
            public void run() {
                CourseWheelView.this.smoothScrollTo(0, position * itemHeight);
            }
        });
        if (getOnWheelViewListener() != null && EmptyUtil.isNotEmpty(items)) {
            getOnWheelViewListener().onItemSelected(position, items.get(position));
        }
    }

}
