/*
 * Lists BrokerInfo entries in a RecyclerView and shows only the name of each entry's nested
 * broker. The adapter reports one view type for all positions, builds a BrokerNameViewHolder for
 * it, and binds the list element at each position into that holder. Taps are forwarded, with the
 * view, the BrokerInfo and its position, to the listener set through setOnItemClickListener.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.find.BaseItemHolder;
import com.selmedex.util.EmptyUtil;

import java.util.List;

/**
 * 经纪商 选择列表
 */

public class BrokerSelectAdapter extends RecyclerView.Adapter {
    /**
     * Constant view type for every row; createItemHolder matches it against 1001 and returns null
     * for any other value.
     */
    private final int viewType = 1001;
    private OnItemClickListener itemClickListener;
    private List<BrokerInfo> brokers;

    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private Context context;


    /**
     * The list is kept by reference and must be non-null, because getItemCount reads its size
     * directly.
     */
    public BrokerSelectAdapter(Context context, List<BrokerInfo> brokers) {
        this.context = context;
        this.brokers = brokers;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return brokers.size();
    }

    public BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseItemHolder holder = null;
        switch (viewType) {
            case 1001:
                holder = new BrokerNameViewHolder(R.layout.tip_select_broker_info_item, parent, viewType);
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

    /**
     * Casts are safe only because every holder comes from createItemHolder, which makes
     * BaseItemHolder subclasses.
     */
    public void bindItem(BaseItemHolder holder, int position) {
        holder.bind(brokers.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private class BrokerNameViewHolder extends BaseItemHolder<BrokerInfo> {
        TextView brokerNameText;

        public BrokerNameViewHolder(int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);

            this.brokerNameText = (TextView) itemView.findViewById(R.id.brokerName);
        }

        @Override
        public void bind(final BrokerInfo brokerInfo, final int position) {
            super.bind(brokerInfo, position);
            // The listener is re-registered on each bind, so a click reports the element and
            // position this view currently shows rather than an earlier one.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, brokerInfo, position);
                    }
                }
            });
            // The name is set only when the BrokerInfo, its nested broker and the agent name are
            // all present; otherwise the TextView keeps whatever text it already had.
            if (EmptyUtil.isNotNull(brokerInfo) && EmptyUtil.isNotNull(brokerInfo.getBroker()) && EmptyUtil.isNotEmpty(brokerInfo.getBroker().getAgent_name())) {
                this.brokerNameText.setText(brokerInfo.getBroker().getAgent_name());
            }
        }
    }
}
