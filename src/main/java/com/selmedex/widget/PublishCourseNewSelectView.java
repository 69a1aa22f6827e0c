/*
 * Shows a panel with either one wheel or three cascading wheels, records the entry picked on each,
 * and when confirmed hides itself and passes the mode and the picks to a listener. Each show
 * method sets mode and then calls one of two setups. The single setup hides wheels two and three.
 * The cascade setup stores nested lists in which secondLevelItems.get(i) holds the children of
 * first entry i and thirdLevelItems.get(i).get(j) holds the children of second entry j under i.
 * Wheel listeners refill the lower wheels and update the selected fields. The cancel button, the
 * ok button and the empty area each hide the panel, but only the ok button reports the picks.
 */
package com.selmedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.WheelViewEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 */
public class PublishCourseNewSelectView extends LinearLayout {

    private CourseWheelView wheelOne;
    private CourseWheelView wheelTwo;
    private CourseWheelView wheelThree;
    private TextView titleView;
    private LinearLayout wheelLayout;
    private PublishListener publishListener;

    /**
     * The three lists are read by index in step with each other; they are stored so that the wheel
     * listeners can refill the lower wheels on later scrolls.
     */
    private List<WheelViewEntity<Long>> firstLevelItems;
    private List<List<WheelViewEntity<Long>>> secondLevelItems;
    /**
     * Indexed first by the first-level position and then by the second-level position.
     */
    private List<List<List<WheelViewEntity<Long>>>> thirdLevelItems;

    /**
     * Set by the show methods to what the wheels display and then by wheel listeners; levels a
     * picker does not use keep earlier values.
     */
    private WheelViewEntity selectedFirst;
    private WheelViewEntity selectedSecond;
    private WheelViewEntity selectedThird;

    // 模式 1、4、6：单级picker，2、5：3级级联picker
    private int mode = 0;

    /**
     * Delegates to the two-argument constructor, which runs initViews.
     */
    public PublishCourseNewSelectView(Context context) {
        this(context, null);
    }

    public PublishCourseNewSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The layout is inflated and wired only while the view has no children, so that it is added a
     * single time.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        if (getChildCount() == 0) {
            // The layout is inflated without a parent and then added as the only child; the
            // findViewById calls below search the whole tree from this view.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_publish_course_select, null);
            addView(layout);
            titleView = (TextView) findViewById(R.id.item_select_title_view);
            wheelLayout = (LinearLayout) findViewById(R.id.select_layout);
            wheelOne = (CourseWheelView) findViewById(R.id.options1);
            wheelTwo = (CourseWheelView) findViewById(R.id.options2);
            wheelThree = (CourseWheelView) findViewById(R.id.options3);
            // The one variable is reused for both buttons, since only their listeners are needed
            // after this point.
            TextView tv = (TextView) findViewById(R.id.btn_cancle);
            tv.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    cancelSelection();
                }
            });
            tv = (TextView) findViewById(R.id.btn_ok);
            tv.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    confirmSelection();
                }
            });

            // 取消选择
            findViewById(R.id.empty_view).setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    cancelSelection();
                }
            });
        }
    }

    /**
     * 取消选择
     */
    private void cancelSelection() {
        // The panel is hidden before the listener runs, and onCancel receives none of the current
        // picks.
        setVisibility(GONE);
        getPublishListener().onCancel();
    }

    /**
     * 确定选择
     */
    private void confirmSelection() {
        setVisibility(GONE);
        // mode tells the listener which show method filled the wheels; in modes 1, 4 and 6 only
        // the first value belongs to the current picker.
        getPublishListener().onConfirm(mode, selectedFirst, selectedSecond, selectedThird);
    }

    /**
     * This setup is generic over the entry type; the shown callers pass String entries.
     */
    private <T> void setupSingleWheel(String title, List<WheelViewEntity<T>> mWheelData) {
        setVisibility(VISIBLE);
        wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleView.setText(title);

        wheelOne.setGravity(Gravity.CENTER);
        wheelOne.setVisibility(VISIBLE);

        // The offset is one less than the item count for lists of up to three items, and 3
        // otherwise: 2 items give 1, and 10 items give 3.
        wheelOne.setOffset(mWheelData.size() <= 3 ? mWheelData.size() - 1 : 3);
        wheelOne.setItems(mWheelData);
        // The pick is read back only after setItems, so that confirming without scrolling reports
        // the entry the wheel shows; an empty list gives null.
        selectedFirst = mWheelData.isEmpty() ? null : mWheelData.get(wheelOne.getSeletedIndex());
        wheelOne.setOnWheelViewListener(new CourseWheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int selectedIndex, WheelViewEntity item) {
                selectedFirst = item;
            }
        });
        // The hidden wheels lose their listeners, so they no longer change selectedSecond or
        // selectedThird or refill wheels from the cascade lists.
        wheelTwo.setVisibility(View.GONE);
        wheelTwo.setOnWheelViewListener(null);
        wheelThree.setVisibility(View.GONE);
        wheelThree.setOnWheelViewListener(null);
    }

    public void showFxTypePicker(String title, List<WheelViewEntity<String>> mWheelData) {
        mode = 1;
        setupSingleWheel(title, mWheelData);
    }

    /**
     * Mode 2 uses the three cascading wheels; mode 5 in showTimePicker sets them up the same way.
     */
    public void showFxTimePicker(String title, List<WheelViewEntity<Long>> firstLevelItems,
            List<List<WheelViewEntity<Long>>> secondLevelItems,
            List<List<List<WheelViewEntity<Long>>>> thirdLevelItems) {
        mode = 2;
        setupCascadeWheels(title, firstLevelItems, secondLevelItems, thirdLevelItems);
    }

    public void showTypePicker(String title, List<WheelViewEntity<String>> mWheelData) {
        mode = 4;
        setupSingleWheel(title, mWheelData);
    }

    public void showTimePicker(String title, List<WheelViewEntity<Long>> firstLevelItems,
            List<List<WheelViewEntity<Long>>> secondLevelItems,
            List<List<List<WheelViewEntity<Long>>>> thirdLevelItems) {
        mode = 5;
        setupCascadeWheels(title, firstLevelItems, secondLevelItems, thirdLevelItems);
    }

    public void showPricePicker(String title, List<WheelViewEntity<String>> mWheelData) {
        mode = 6;
        setupSingleWheel(title, mWheelData);
    }

    /**
     * Precondition: the lists must match in shape. If the first list has 2 entries,
     * secondLevelItems needs 2 lists, and thirdLevelItems.get(1) needs one list for each entry of
     * secondLevelItems.get(1).
     */
    public void setupCascadeWheels(String title, List<WheelViewEntity<Long>> firstLevelItems,
            List<List<WheelViewEntity<Long>>> secondLevelItems,
            List<List<List<WheelViewEntity<Long>>>> thirdLevelItems) {
        this.firstLevelItems = firstLevelItems;
        this.secondLevelItems = secondLevelItems;
        this.thirdLevelItems = thirdLevelItems;

        setVisibility(VISIBLE);
        wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelOne.setVisibility(VISIBLE);
        wheelTwo.setVisibility(VISIBLE);
        wheelThree.setVisibility(VISIBLE);

        titleView.setText(title);
        // The cascading wheels are left-aligned, while the single-wheel setup centres its wheel.
        wheelOne.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        wheelOne.setOffset(5);
        wheelOne.setItems(firstLevelItems);
        wheelOne.setOnWheelViewListener(new CourseWheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int selectedIndex, WheelViewEntity item) {
                selectedFirst = item;
                // Picking a first-level entry refills the second and third wheels from that
                // entry's children.
                showLowerLevels(selectedIndex);
            }
        });
        wheelTwo.setOffset(5);
        wheelTwo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        wheelTwo.setOnWheelViewListener(new CourseWheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int selectedIndex, WheelViewEntity item) {
                selectedSecond = item;
                // The third list comes from wheel one's current index together with the new second
                // index. With first index 1 and second index 2, it is
                // thirdLevelItems.get(1).get(2).
                wheelThree.setItems(PublishCourseNewSelectView.this.thirdLevelItems
                        .get(wheelOne.getSeletedIndex()).get(selectedIndex));
            }
        });
        wheelThree.setOffset(5);
        wheelThree.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        wheelThree.setOnWheelViewListener(new CourseWheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int selectedIndex, WheelViewEntity item) {
                selectedThird = item;
            }
        });
        // The lower picks are cleared first, so that empty lower levels report null rather than
        // values left by an earlier picker.
        selectedSecond = null;
        selectedThird = null;
        // When the first list is empty, all three picks stay null and the lower wheels are not
        // refilled.
        selectedFirst = firstLevelItems.isEmpty() ? null : firstLevelItems.get(wheelOne.getSeletedIndex());
        if (selectedFirst != null) {
            showLowerLevels(wheelOne.getSeletedIndex());
        }
    }

    /**
     * Fills wheel two with the children of the chosen first entry and takes the entry at wheel
     * two's selected index. It then fills wheel three with that entry's children and takes its
     * shown entry. Each pick is null when its list is empty.
     */
    private void showLowerLevels(int firstIndex) {
        List<WheelViewEntity<Long>> seconds = secondLevelItems.get(firstIndex);
        wheelTwo.setItems(seconds);
        selectedSecond = seconds.isEmpty() ? null : seconds.get(wheelTwo.getSeletedIndex());
        // When there is no second-level entry, an empty third list is used, so thirdLevelItems is
        // not read with an index that has nothing under it.
        List<WheelViewEntity<Long>> thirds = seconds.isEmpty()
                ? new ArrayList<WheelViewEntity<Long>>()
                : thirdLevelItems.get(firstIndex).get(wheelTwo.getSeletedIndex());
        wheelThree.setItems(thirds);
        selectedThird = thirds.isEmpty() ? null : thirds.get(wheelThree.getSeletedIndex());
    }

    /**
     * A no-op listener is created on first use, so that cancel and confirm can call it without a
     * null check.
     */
    public PublishListener getPublishListener() {
        if (publishListener == null) {
            publishListener = new PublishListener() {
                @Override
                public void onConfirm(int mode, WheelViewEntity first, WheelViewEntity second,
                        WheelViewEntity third) {
                }

                @Override
                public void onCancel() {

                }
            };
        }
        return publishListener;
    }

    /**
     * Passing null here brings back a new no-op listener at the next cancel or confirm.
     */
    public void setPublishListener(PublishListener shellListener) {
        this.publishListener = shellListener;
    }

    /**
     * The type parameter is the value type of the entries; the shown show methods pass String or
     * Long entries.
     */
    public interface PublishListener<T> {
        void onConfirm(int mode, WheelViewEntity<T> first, WheelViewEntity<T> second,
                WheelViewEntity<T> third);

        void onCancel();
    }
}
