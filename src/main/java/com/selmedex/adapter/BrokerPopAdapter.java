/*
 * Backs a popup ListView of brokers. Each row shows the broker's name and logo, and the name is
 * marked when BrokerManager reports an account for that broker's agent number. Rows are recycled
 * through convertView, and a holder stored in the view's tag saves repeated view lookups.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.Broker;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;

import java.util.List;

public class BrokerPopAdapter extends BaseAdapter {
    private List<Broker> brokers;
    private Context context;
    private LayoutInflater inflater;

    public BrokerPopAdapter(Context context, List<Broker> brokers) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.brokers = brokers;
    }

    @Override
    public int getCount() {
        return brokers.size();
    }

    @Override
    public Object getItem(int position) {
        return brokers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are stable only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrokerPopHolder holder;
        if (convertView == null) {
            holder = new BrokerPopHolder();
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied; the ListView supplies its own.
            convertView = inflater.inflate(R.layout.item_broker_popwindow, null);
            holder.name = (TextView) convertView.findViewById(R.id.broker_popwindow_item);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_pop_broker_logo);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag, so no findViewById calls are
            // needed.
            holder = (BrokerPopHolder) convertView.getTag();
        }
        if (EmptyUtil.isNotNull(brokers.get(position))) {
            // 名字
            if (EmptyUtil.isNotEmpty(brokers.get(position).getAgent_name())) {
                // 是否绑定了账户
                if (EmptyUtil.isNotEmpty(brokers.get(position).getAgent_num())) {
                    // When BrokerManager has an account for this agent number, a fixed
                    // bound-account suffix is added to the name. A broker with no agent number is
                    // shown with its plain name.
                    if (BrokerManager.getInstance().hasAccount(brokers.get(position).getAgent_num()))
                        holder.name.setText(brokers.get(position).getAgent_name() + "（已绑定）");
                    else
                        holder.name.setText(brokers.get(position).getAgent_name());
                } else {
                    holder.name.setText(brokers.get(position).getAgent_name());
                }
            }
            // The logo is loaded only for a non-empty URL. An empty URL shows the layout's default image.
            if (EmptyUtil.isNotEmpty(brokers.get(position).getAgent_logo())) {
                // The placeholder image is shown while the URL loads.
                ImageLoader.loadUrlWithPlaceholder(context, brokers.get(position).getAgent_logo(), holder.logo, R.mipmap.ic_default_selmedex);
            } else {
                holder.logo.setImageResource(R.mipmap.ic_launcher);
            }
        }
        return convertView;
    }

    class BrokerPopHolder {
        TextView name;
        ImageView logo;
    }
}
