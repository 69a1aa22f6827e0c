/*
 * Two-tab filter bar: tapping a tab opens a mask overlay holding a three-column grid of that tab's
 * entries, and picking an entry sets the tab label, closes the mask and notifies the listener.
 * Both tabs share one list and one adapter; switchTab refills that list from leftItems or
 * rightItems and restores the tab's saved selection. currentTab, the saved indices and the label
 * colour and arrow state change together through setMaskVisibility and the updateXFilter methods.
 * onFinishInflate must have run before any tab tap, because it binds the views and creates the
 * adapter.
 */
package com.share.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.adapter.FilterSortAdapter;
import com.selmedex.base.adapter.OnItemClickListener;

import java.util.ArrayList;

public class FilterView extends LinearLayout {


    @BindView(R.id.filter_left_name)
    TextView filterLeftName;
    @BindView(R.id.filter_left_flag)
    ImageView filterLeftFlag;
    @BindView(R.id.filter_right_name)
    TextView filterRightName;
    @BindView(R.id.filter_right_flag)
    ImageView filterRightFlag;

    @BindView(R.id.recylcerview)
    RecyclerView subRecyclerView;

    @BindView(R.id.view_mengban)
    FrameLayout viewMengban;


    /**
     * Grid position last picked in each tab, pushed into the adapter on every switch and reset to
     * 0 when that tab's items are replaced.
     */
    private int leftSelectedIndex = 0;
    private int rightSelectedIndex = 0;
    /**
     * Starts at -1 until a tab is tapped; every branch below treats any value other than 1 as the
     * right tab.
     */
    private int currentTab = -1; //1是左边，2是右边
    /**
     * The one list handed to the adapter; it is refilled in place rather than reassigned.
     */
    private ArrayList<ShareInfo> currentItems = new ArrayList<>(); //列表

    private ArrayList<ShareInfo> leftItems = new ArrayList<>();
    private ArrayList<ShareInfo> rightItems = new ArrayList<>();


    private FilterSortAdapter adapter;


    class ViewHolder {
        @BindView(R.id.filter_item_name)
        TextView filterItemName;

        @BindView(R.id.img_logo)
        ImageView imgLogo;
        @BindView(R.id.filter_item_logo_name)
        TextView filterItemLogoName;
        @BindView(R.id.layout_logo)
        LinearLayout layoutLogo;
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Showing marks the current tab selected and resets the other; hiding resets only the current
     * tab, because the other was already reset when the mask opened. The label text is rewritten
     * with its own text, so only colour and arrow change.
     */
    private void setMaskVisibility(int visibility) {
        viewMengban.setVisibility(visibility);
        //显示时箭头向上 隐藏箭头向下
        if (visibility == VISIBLE) {
            if (currentTab == 1) {//左边
                updateLeftFilter(filterLeftName.getText().toString(), true);
                updateRightFilter(filterRightName.getText().toString(), false);
            } else {
                updateRightFilter(filterRightName.getText().toString(), true);
                updateLeftFilter(filterLeftName.getText().toString(), false);
            }
        } else {
            if (currentTab == 1) updateLeftFilter(filterLeftName.getText().toString(), false);
            else updateRightFilter(filterRightName.getText().toString(), false);
        }
    }

    private void updateLeftFilter(String name, boolean up_flag) {
        filterLeftName.setText(name);

        if (up_flag) {
            filterLeftName.setTextColor(getResources().getColor(R.color.filter_txt_s));
            filterLeftFlag.setImageResource(R.mipmap.filter_flag_top_new);
        } else {
            filterLeftName.setTextColor(getResources().getColor(R.color.filter_txt_n));
            filterLeftFlag.setImageResource(R.mipmap.filter_flag_bottom_new);
        }
    }

    private void switchTab(int tab) {
        boolean same = false;
        // For example, with the left list open, tapping left again closes it, tapping right keeps
        // the mask open and swaps in the right entries, and tapping left while closed reopens it.
        if (currentTab == tab) same = true; //再次点击同一个tab
        currentTab = tab;
        if (same && viewMengban.getVisibility() == VISIBLE) {
            setMaskVisibility(GONE);
        } else {
            setMaskVisibility(VISIBLE);
            if (currentTab == 1) {
                currentItems.clear();
                currentItems.addAll(leftItems);
                // The selection is set before notifyDataSetChanged so the redrawn grid shows the
                // saved entry.
                adapter.setSelectedPosition(leftSelectedIndex);
                adapter.notifyDataSetChanged();
            } else {
                currentItems.clear();
                currentItems.addAll(rightItems);
                adapter.setSelectedPosition(rightSelectedIndex);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void updateRightFilter(String name, boolean up_flag) {
        filterRightName.setText(name);
        if (up_flag) {
            filterRightName.setTextColor(getResources().getColor(R.color.filter_txt_s));
            filterRightFlag.setImageResource(R.mipmap.filter_flag_top_new);
        } else {
            filterRightName.setTextColor(getResources().getColor(R.color.filter_txt_n));
            filterRightFlag.setImageResource(R.mipmap.filter_flag_bottom_new);
        }
    }

    public void hideMask() {
        setMaskVisibility(GONE);
    }

    public void setLeftItems(ArrayList<ShareInfo> items) {
        leftItems.clear();
        leftItems.addAll(items);
        leftSelectedIndex = 0;
        // items must be non-empty, because get(0) throws on an empty list; the label shows the
        // first title with the arrow pointing down.
        updateLeftFilter((items.get(0)).getTitle(), false);
    }


    public void setRightItems(ArrayList<ShareInfo> items) {
        rightItems.clear();
        rightItems.addAll(items);
        rightSelectedIndex = 0;
        updateRightFilter(items.get(0).getTitle(), false);
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change the right tab's entries.
     */
    public ArrayList<ShareInfo> getContentRight() {
        return rightItems;
    }


    @OnClick({R.id.layout_filter_left, R.id.layout_filter_right, R.id.view_mengban_event})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_filter_left:
                switchTab(1);
                break;
            case R.id.layout_filter_right:
                switchTab(2);
                break;
            // A tap on the overlay area closes the mask without changing any selection.
            case R.id.view_mengban_event:
                setMaskVisibility(GONE);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The adapter is built over currentItems, the list that switchTab later refills.
        subRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new FilterSortAdapter(getContext(), currentItems);
        subRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // data is cast to ShareInfo, so the adapter must hand back ShareInfo entries.
                ShareInfo contentTeacher = (ShareInfo) data;
                if (currentTab == 1) {
                    leftSelectedIndex = position;
                    filterLeftName.setText(contentTeacher.getTitle());
                } else {
                    rightSelectedIndex = position;
                    filterRightName.setText(contentTeacher.getTitle());
                }
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // Hiding afterwards resets the colour and arrow of the tab just changed.
                setMaskVisibility(GONE);
                if (itemClickListener != null) {
                    // The first argument is the tab number, 1 or 2, not the grid position.
                    itemClickListener.onItemClick(currentTab, contentTeacher);
                }
            }
        });

    }


    /**
     * Told which entry was picked in which column; a listener overrides onItemClick or
     * onItemClick2.
     */
    public interface OnFilterItemClickListener {
        /**
         * Forwards to onItemClick2, so overriding either method receives the pick; overriding
         * onItemClick bypasses onItemClick2.
         */
        default void onItemClick(int position, ShareInfo contentTeacher) {
            onItemClick2(position, contentTeacher);
        }

        default void onItemClick2(int position, ShareInfo contentTeacher) {
        }
    }

    private OnFilterItemClickListener itemClickListener;

    /**
     * Only one listener is kept: a new call replaces it, and null stops notifications.
     */
    public void setOnClickFilterItemListener(OnFilterItemClickListener onClickFilterItemListener) {
        this.itemClickListener = onClickFilterItemListener;
    }


}
