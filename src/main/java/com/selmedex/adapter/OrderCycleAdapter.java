/*
 * Shows a list of order-cycle strings in a RecyclerView and marks one position as selected with a
 * bold, coloured label. The selected index comes from the first constructor or from
 * setSelectedPosition, and it is compared against each position as rows are bound. All positions
 * use one view type, built into an OrderCycleViewHolder, and taps pass the string and its position
 * to the registered listener.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.find.BaseItemHolder;
import com.selmedex.util.EmptyUtil;

import java.util.List;

/**
 * 点单周期
 */

public class OrderCycleAdapter extends RecyclerView.Adapter {
    private final int viewType = 1002;
    private OnItemClickListener itemClickListener;
    private List<String> items;

    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Sets the row highlighted at start; the index is not range-checked, so a value outside the
     * list highlights no row.
     */
    public OrderCycleAdapter(Context context, List<String> items,int mselect_item_position) {
        this.context = context;
        this.items = items;
        this.selectedPosition = mselect_item_position;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * With this overload selectedPosition keeps its default of 0, so the first row starts
     * highlighted.
     */
    public OrderCycleAdapter(Context context, List<String> items,String mselect_item_str) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing, so bindItem is never called for it.
        return items != null ? items.size() : 0;
    }

    public BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseItemHolder holder = null;
        switch (viewType) {
            case 1002:
                holder = new OrderCycleViewHolder(R.layout.order_clcye_item, parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseItemHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void bindItem(BaseItemHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    /**
     * This only stores the index. Rows already on screen keep their look until they are bound
     * again, so the caller must notify the adapter for the change to appear.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private class OrderCycleViewHolder extends BaseItemHolder<String> {


        private TextView cycleText;

        public OrderCycleViewHolder(int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);

            this.cycleText = (TextView) itemView.findViewById(R.id.orderCycle);

        }

        @Override
        public void bind(final String item, final int position) {
            super.bind(item, position);
            // Set on every bind so the click carries the string and position this recycled view
            // now shows.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, item, position);
                    }
                }
            });
            if (EmptyUtil.isNotEmpty(item)) {
                this.cycleText.setText(item);
            }
            // Both branches set the colour and the typeface, so a recycled view that was
            // highlighted is reset when it shows an unselected row.
            if (selectedPosition == position) {
                this.cycleText.setTextColor(Color.parseColor("#418ce2"));
                this.cycleText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                this.cycleText.setTextColor(Color.parseColor("#585858"));
                this.cycleText.setTypeface(Typeface.DEFAULT);
            }

        }
    }
}
