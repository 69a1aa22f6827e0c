/*
 * Shows a list of brokers in a RecyclerView, one row per broker, using a single row layout.
 * RecyclerView first calls getItemViewType and then onCreateViewHolder, which goes through
 * createHolder to build a BrokerHolder. After that, onBindViewHolder passes the broker at that
 * position to the holder's bind. The click listener can be set at any time, because each row
 * checks for it only when it is clicked.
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

public class BrokerAdapter extends RecyclerView.Adapter {
    private final int brokerViewType = 1009;
    private List<Broker> brokers;
    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * 记录当前选中的条目
     */
    private int selectedPosition = 0;
    /**
     * The list is stored by reference, not copied. Later changes the caller makes to it show up in
     * getItemCount, but rows refresh only once the adapter is notified.
     */
    public BrokerAdapter(Context c, List<Broker> brokers) {
        this.context = c;
        this.brokers = brokers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return brokers.size();
    }

    /**
     * Only the view type this adapter reports gets a holder. Any other value falls through to
     * null.
     */
    public BaseItemHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case brokerViewType:
                return new BrokerHolder(R.layout.addbroker_info_item, parent, viewType);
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
        holder.bind(brokers.get(position), position);
    }
    // -------------------type----------------

    @Override
    public int getItemViewType(int position) {
        // Every position has the same view type, so any recycled holder can be rebound to any
        // broker.
        return brokerViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemHolder brokerHolder = createHolder(parent, viewType);
        return brokerHolder;
    }

    /**
     * Looks up its child views once, in the constructor, so bind does not search the view tree
     * again for each recycled row.
     */
    private class BrokerHolder extends BaseItemHolder<Broker> {
        RelativeLayout container;
        ImageView logo;
        TextView tradeType,minBond;
        public BrokerHolder(int layoutRes, ViewGroup parent, int viewType) {
            super(layoutRes, parent, viewType);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_broker);
            logo = (ImageView) itemView.findViewById(R.id.brokerLogo);
            tradeType = (TextView)itemView.findViewById(R.id.tradeType);
            minBond = (TextView)itemView.findViewById(R.id.minBond);
        }

        @Override
        public void bind(final Broker item, final int position) {
            super.bind(item, position);
            // The listener is replaced on every bind, because a recycled row has to report its new
            // item and position rather than the ones it was first bound with.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, item, position);
                    }
                }
            });
            // A null broker clears the row's text views. The logo is loaded with the
            // application context, not the adapter's context.
            if (EmptyUtil.isNotNull(item)) {
                // logo
                ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext(), item.getAgent_bg_logo(), logo, R.mipmap.ic_brokerbg_default);
                // An empty trade type or minimum bond clears that text view.
                if(EmptyUtil.isNotEmpty(item.getTrade_type())){
                    tradeType.setText(item.getTrade_type());
                } else {
                    tradeType.setText("");
                }
                if(EmptyUtil.isNotEmpty(item.getMin_bail_money())){
                    minBond.setText(item.getMin_bail_money());
                } else {
                    minBond.setText("");
                }
            } else {
                tradeType.setText("");
                minBond.setText("");
            }
        }
    }
}
