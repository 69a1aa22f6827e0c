/*
 * Shows a collapsible selector made of a header, which holds a title, the current value text and
 * an arrow, and a wheel area below it. Tapping the header opens or closes the wheel area and
 * recolours the value text. setWheelCourseTypeData fills the wheel. An empty list leaves the
 * header inactive, a single entry is shown as fixed with the area closed, and more entries show
 * the first one and enable the header. Each wheel change updates the value text and selectedEntity
 * and notifies the listener, which is a no-op until one is set.
 */
package com.selmedex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.WheelViewEntity;
import com.selmedex.util.EmptyUtil;

import java.util.List;

/**
 * 滚轮选择控件
 */
public class PublishCourseSelectView extends LinearLayout {

    private LinearLayout topLayout;
    private CourseWheelView wheelOne;
    private CourseWheelView wheelTwo;
    private CourseWheelView wheelThree;
    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;
    private LinearLayout bottomLayout;
    private SelectListener publishListener;
    private WheelViewEntity selectedEntity;

    public PublishCourseSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // The title is read from the styleable's first attribute before the array is recycled; the
        // array must not be used after recycle.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PublishCourseSelectView);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.publish_course_select_top, null);
        topLayout = (LinearLayout) layout.findViewById(R.id.top_layout);
        bottomLayout = (LinearLayout) layout.findViewById(R.id.bottom_layout);
        titleView = (TextView) topLayout.findViewById(R.id.title_view);
        titleView.setText(array.getString(0));
        array.recycle();
        contentView = (TextView) topLayout.findViewById(R.id.content_view);
        arrowView = (ImageView) topLayout.findViewById(R.id.arrow_view);
        topLayout.setClickable(false);
        topLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow's selected state follows whether the wheel area is open: red text
                // while open, dark text while closed.
                if (bottomLayout.getVisibility() == GONE) {
                    arrowView.setSelected(true);
                    bottomLayout.setVisibility(VISIBLE);
                    contentView.setTextColor(Color.parseColor("#FA1B1B"));
                } else {
                    bottomLayout.setVisibility(GONE);
                    arrowView.setSelected(false);
                    contentView.setTextColor(Color.parseColor("#191919"));
                }
            }
        });
        addView(layout);
        wheelOne = (CourseWheelView) layout.findViewById(R.id.options1);
        wheelOne.setOnWheelViewListener(new CourseWheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int selectedIndex, WheelViewEntity item) {
                // Null items are ignored, so the shown value and the listener keep the last real
                // pick.
                if (item != null) {
                    selectedEntity = item;
                    setRedContentTextView(item.getPickerViewText());
                    getPublishListener().onSelected(item);
                }
            }
        });
        wheelTwo = (CourseWheelView) layout.findViewById(R.id.options2);
        wheelTwo.setVisibility(GONE);
        wheelThree = (CourseWheelView) layout.findViewById(R.id.options3);
        wheelThree.setVisibility(GONE);

        // After addView the layout has the params that this LinearLayout supplied, and they are
        // widened to full width with wrapped height.
        LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(layoutParams);
    }

    private void setRedContentTextView(String title) {
        contentView.setText(title);
        contentView.setTextColor(Color.parseColor("#FA1B1B"));
    }

    public SelectListener getPublishListener() {
        if (publishListener == null) {
            publishListener = new SelectListener() {
                @Override
                public void onSelected(WheelViewEntity entity) {

                }
            };
        }
        return publishListener;
    }

    public WheelViewEntity getValue() {
        // While wheel two is visible the value comes from wheel three, otherwise from wheel one;
        // it is read from the wheels, not from selectedEntity.
        if (wheelTwo != null && wheelTwo.getVisibility() == VISIBLE) {
            return wheelThree.getSeletedItem();
        }
        return wheelOne.getSeletedItem();
    }

    public void setPublishListener(SelectListener shellListener) {
        this.publishListener = shellListener;
    }

    public void setWheelCourseTypeData(List<WheelViewEntity<String>> list) {
        // For a list that EmptyUtil reports as empty, the header is disabled and the text and
        // wheel keep what they showed before.
        if (EmptyUtil.isEmpty(list)) {
            arrowView.setVisibility(INVISIBLE);
            topLayout.setClickable(false);
        } else if (list.size() == 1) {
            contentView.setText(list.get(0).getPickerViewText());
            selectedEntity = list.get(0);
            wheelOne.setItems(list);
            arrowView.setVisibility(INVISIBLE);
            topLayout.setClickable(false);
            bottomLayout.setVisibility(GONE);
            arrowView.setSelected(false);
            contentView.setTextColor(Color.parseColor("#191919"));
        } else {
            contentView.setText(list.get(0).getPickerViewText());
            selectedEntity = list.get(0);
            // The listener learns of the first entry as the default before the user scrolls; later
            // scrolls reach it through the wheel listener.
            getPublishListener().onSelected(list.get(0));
            arrowView.setVisibility(VISIBLE);
            topLayout.setClickable(true);
            wheelOne.setVisibility(VISIBLE);
            wheelTwo.setVisibility(GONE);
            wheelThree.setVisibility(GONE);
            wheelOne.setItems(list);
        }
    }

    public interface SelectListener<T> {
        void onSelected(WheelViewEntity<T> entity);
    }
}
