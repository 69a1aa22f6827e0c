/*
 * Shows a list of Broker entries in a RecyclerView, one row per list element, with a background
 * logo, a trade type and a minimum bond text. Every position reports the same view type, so
 * onCreateViewHolder always builds a BrokerViewHolder through createItemHolder. onBindViewHolder
 * then hands the element at that position to the holder's bind. Row taps go to the listener set
 * with setOnItemClickListener, which can be set or replaced at any time because each click reads
 * the field when it happens.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.BaseApplication;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.Broker;
import com.selmedex.find.BaseItemHolder;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;

import java.util.List;

/**
 * 导航 代理商 列表
 */

public class BrokerAdapter2 extends RecyclerView.Adapter {
    /**
     * The single view type returned for every position; createItemHolder builds a holder only for
     * this value and returns null for any other.
     */
    private final int viewType = 1009;
    private OnItemClickListener itemClickListener;
    private List<Broker> brokers;

    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private Context context;


    /**
     * The list is stored by reference and must be non-null, since getItemCount calls size on it
     * without a check.
     */
    public BrokerAdapter2(Context context, List<Broker> brokers) {
        this.context = context;
        this.brokers = brokers;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return brokers.size();
    }

    /**
     * Called from onCreateViewHolder with the value from getItemViewType, so in practice only the
     * 1009 case is reached.
     */
    public BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseItemHolder holder = null;
        switch (viewType) {
            case 1009:
                holder = new BrokerViewHolder(R.layout.navbroker_info_item, parent, viewType);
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

    private class BrokerViewHolder extends BaseItemHolder<Broker> {
        RelativeLayout brokerLayout;
        ImageView brokerLogo;
        TextView tradeTypeText;
        TextView minBondText;

        public BrokerViewHolder(int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);

            this.brokerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_broker);
            this.brokerLogo = (ImageView) itemView.findViewById(R.id.brokerLogo);
            this.tradeTypeText = (TextView) itemView.findViewById(R.id.tradeType);
            this.minBondText = (TextView) itemView.findViewById(R.id.minBond);

        }

        @Override
        public void bind(final Broker broker, final int position) {
            super.bind(broker, position);
            // The listener is attached again on every bind so that it captures this row's broker
            // and position; without this, a recycled view would report the item it showed before.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, broker, position);
                    }
                }
            });
            // Both texts are cleared before they are filled, so a reused view never keeps the
            // previous broker's values when this broker is null or lacks them.
            this.tradeTypeText.setText("");
            this.minBondText.setText("");
            if (EmptyUtil.isNotNull(broker)) {
                // The logo is loaded with the application context, and the default broker
                // background resource is used as the placeholder.
                ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext(), broker.getAgent_bg_logo(),
                        this.brokerLogo, R.mipmap.ic_brokerbg_default);

                // An empty value leaves the TextView's text cleared.
                if (EmptyUtil.isNotEmpty(broker.getTrade_type())) {
                    this.tradeTypeText.setText(broker.getTrade_type());
                }
                if (EmptyUtil.isNotEmpty(broker.getMin_bail_money())) {
                    this.minBondText.setText(broker.getMin_bail_money());
                }
            }
        }
    }
}
