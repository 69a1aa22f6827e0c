/*
 * Shows the user's broker accounts in a RecyclerView as cards. Each card uses its broker's
 * background colour, card image, logo, name and MT4 account id. The creation and binding path is
 * the same as in the other list adapters: getItemViewType, then createHolder, then bind on the
 * holder with the item at that position. Broker fields are read through item.getBroker(), which
 * may be null, so each field checks it again.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.find.BaseItemHolder;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;

import java.util.List;

public class BrokerInfoAdapter extends RecyclerView.Adapter {
    private final int brokerInfoViewType = 1001;
    private List<BrokerInfo> brokers;
    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * 记录当前选中的条目
     */
    private int selectedPosition = 0;
    /**
     * The caller's list is kept by reference, so its size and contents at bind time are what the
     * rows show.
     */
    public BrokerInfoAdapter(Context c, List<BrokerInfo> brokers) {
        this.context = c;
        this.brokers = brokers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return brokers.size();
    }

    public BaseItemHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case brokerInfoViewType:
                // Only the single view type from getItemViewType gets a holder; any other value
                // returns null.
                return new BrokerInfoAdapter.BrokerInfoHolder(R.layout.broker_info_item, parent, viewType);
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
        return brokerInfoViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemHolder brokerHolder = createHolder(parent, viewType);
        return brokerHolder;
    }

    /**
     * Holds the card's views. The broker name, MT4 account, card image and logo come from the
     * item, and the container gets a new rounded background on each bind.
     */
    private class BrokerInfoHolder extends BaseItemHolder<BrokerInfo> {
        RelativeLayout container;
        ImageView logo;
        ImageView cardLogo;
        TextView name;
        TextView mt4Account;
        TextView balance;
        public BrokerInfoHolder(int layoutRes, ViewGroup parent, int viewType) {
            super(layoutRes, parent, viewType);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_broker);
            logo = (ImageView) itemView.findViewById(R.id.brokerLogo);
            name = (TextView) itemView.findViewById(R.id.brokerName);
            mt4Account = (TextView)itemView.findViewById(R.id.mt4Account);
            balance = (TextView)itemView.findViewById(R.id.accountMoney);
            cardLogo = (ImageView) itemView.findViewById(R.id.iv_cardlogo);

        }

        @Override
        public void bind(final BrokerInfo item, final int position) {
            super.bind(item, position);
            // The listener is re-attached on every bind so that a recycled card reports its
            // current item and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, item, position);
                    }
                }
            });
            if (EmptyUtil.isNotNull(item)) {
                // A new drawable is built for every bind, so no two cards share one drawable's
                // colour state.
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setShape(GradientDrawable.RECTANGLE);
                if(EmptyUtil.isNotNull(item.getBroker()) && EmptyUtil.isNotEmpty(item.getBroker().getAgent_bg_color())){
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the broker's colour must be a valid colour string. The same colour
                    // fills the card and draws its 1-pixel border.
                    gd.setStroke(1, Color.parseColor(item.getBroker().getAgent_bg_color()));
                    gd.setColor(Color.parseColor(item.getBroker().getAgent_bg_color()));
                }else{
                    // Without a broker colour, the fill and the border fall back to one fixed
                    // colour.
                    gd.setStroke(1, Color.parseColor("#80000000"));
                    gd.setColor(Color.parseColor("#80000000"));
                }
                // The corner radius is given in pixels, not dp, so how round the corners look
                // depends on the screen density.
                gd.setCornerRadius(10);
                container.setBackground(gd);
                // Each broker field is checked on its own. A null broker resets the card image
                // and logo to the layout's image and clears the name, but the MT4 id is still bound.
                if(EmptyUtil.isNotNull(item.getBroker()) && EmptyUtil.isNotEmpty(item.getBroker().getAgent_bg_card()))
                    ImageLoader.loadUrlWithSize(context, item.getBroker().getAgent_bg_card(), cardLogo,0,0,270,150);
                else
                    cardLogo.setImageResource(R.mipmap.ic_launcher);

                if(EmptyUtil.isNotNull(item.getBroker()) && EmptyUtil.isNotEmpty(item.getBroker().getAgent_logo()))
                    ImageLoader.loadUrl(context, item.getBroker().getAgent_logo(), logo);
                else
                    logo.setImageResource(R.mipmap.ic_launcher);
                if(EmptyUtil.isNotNull(item.getBroker()) && EmptyUtil.isNotEmpty(item.getBroker().getAgent_name()))
                    name.setText(item.getBroker().getAgent_name());
                else
                    name.setText("");
                // Only a null id is cleared. Any other value is shown after the "MT4 ID:" prefix.
                if(EmptyUtil.isNotNull(item.getMt4Account()))
                    mt4Account.setText("MT4 ID:" + item.getMt4Account());
                else
                    mt4Account.setText("");
            }
        }
    }
}
