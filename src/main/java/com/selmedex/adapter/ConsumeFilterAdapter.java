/*
 * Lists consume filter options in a RecyclerView and highlights one of them as selected. The
 * adapter keeps the selected index, and every holder compares its own position against it in bind
 * to pick its text colour and whether the check icon shows. Creation and binding run through
 * getItemViewType, createHolder and bindHolder with a single view type.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.ConsumeFilter;
import com.selmedex.find.BaseItemHolder;
import com.selmedex.util.EmptyUtil;

import java.util.List;

public class ConsumeFilterAdapter extends RecyclerView.Adapter {
    private final int consumeFilterViewType = 1001;
    private List<ConsumeFilter> items;
    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * 记录当前选中的条目
     */
    private int selectedPosition = 0;
    /**
     * The list is kept by reference; getItemCount and bind always read its current state.
     */
    public ConsumeFilterAdapter(Context c, List<ConsumeFilter> items) {
        this.context = c;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BaseItemHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case consumeFilterViewType:
                // Only the view type from getItemViewType gets a holder; any other value returns
                // null.
                return new ConsumeFilterAdapter.ConsumeFilterHolder(R.layout.item_consume_filter, parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseholder, int position) {
        bindHolder((BaseItemHolder) baseholder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // -------------------binder----------------
    public void bindHolder(BaseItemHolder holder, int position) {
        holder.bind(items.get(position), position);
    }
    // -------------------type----------------

    @Override
    public int getItemViewType(int position) {
        return consumeFilterViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemHolder brokerHolder = createHolder(parent, viewType);
        return brokerHolder;
    }

    /**
     * 选中条目
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private class ConsumeFilterHolder extends BaseItemHolder<ConsumeFilter> {

        private TextView name;
        private ImageView selectedIcon;
        public ConsumeFilterHolder(int layoutRes, ViewGroup parent, int viewType) {
            super(layoutRes, parent, viewType);
            name = (TextView) itemView.findViewById(R.id.tv_filter_name);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_filter_img);
        }

        @Override
        public void bind(final ConsumeFilter item, final int position) {
            super.bind(item, position);
            // The listener is re-attached on each bind so that a recycled row reports its current
            // item and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, item, position);
                    }
                }
            });
            // The name is set only when it is non-empty.
            if (EmptyUtil.isNotEmpty(item.getConsumeName())) {
                name.setText(item.getConsumeName());
            }
            // Both branches set the colour and the icon visibility, so a recycled row never keeps
            // the last row's selection styling.
            if (selectedPosition == position) {
                name.setTextColor(Color.parseColor("#3ea2ff"));
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(Color.parseColor("#b0b5b9"));
                selectedIcon.setVisibility(View.GONE);
            }
        }
    }
}
