/*
 * Shows recharge options in a RecyclerView list and highlights the selected one. Each row shows
 * the total pearl count and a note on how many pearls are given free. Rows are built as
 * RechargeViewHolder under one shared view type. Binding reads the RechargeSet at that position
 * and the adapter's selectedPosition, which starts at 0 and changes through setSelectedPosition.
 * Taps hand the view, the RechargeSet and the position to the registered listener.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.RechargeSet;
import com.selmedex.find.BaseItemHolder;
import com.selmedex.util.EmptyUtil;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {
    private final int viewType = 1001;
    private OnItemClickListener itemClickListener;
    private List<RechargeSet> rechargeSets;

    /**
     * Index of the highlighted option, compared with each row's position during bind; 0 highlights
     * the first option until it is changed.
     */
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private Context context;


    /**
     * The list is kept by reference and must be non-null, as getItemCount reads its size without a
     * check.
     */
    public RechargeAdapter(Context context, List<RechargeSet> rechargeSets) {
        this.context = context;
        this.rechargeSets = rechargeSets;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return rechargeSets.size();
    }

    public BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseItemHolder holder = null;
        switch (viewType) {
            case 1001:
                holder = new RechargeAdapter.RechargeViewHolder(R.layout.item_recharge_num,
                        parent, viewType);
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
        holder.bind(rechargeSets.get(position), position);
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
     * This only stores the index. Bound rows change on their next bind, so the adapter must be
     * notified after calling this.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private class RechargeViewHolder extends BaseItemHolder<RechargeSet> {
        private LinearLayout frontLayout;
        private TextView pearlCountText;
        private TextView descText;

        public RechargeViewHolder(int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);

            this.frontLayout = (LinearLayout) itemView.findViewById(R.id.front);
            this.pearlCountText = (TextView) itemView.findViewById(R.id.tv_zhenzhu);
            this.descText = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void bind(final RechargeSet rechargeSet, final int position) {
            super.bind(rechargeSet, position);
            // Re-attached on each bind so the click reports the RechargeSet and position this view
            // currently displays.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, rechargeSet, position);
                    }
                }
            });
            // Each branch sets both the background and the text colour, so a reused view that was
            // selected is fully reset when it shows another option.
            if (selectedPosition == position) {
                this.frontLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_recharge_sel));
                this.pearlCountText.setTextColor(Color.parseColor("#fa580c"));
            } else {
                this.frontLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_recharge));
                this.pearlCountText.setTextColor(Color.parseColor("#000000"));

            }
            // The shown count is the sum of paid and given pearls, computed numerically before
            // concatenation with the empty string turns it into text; for example, 100 and 20 show
            // as 120.
            if (EmptyUtil.isNotNull(rechargeSet.getRecharge_pearl_count()) && EmptyUtil.isNotNull(rechargeSet.getGive_pearl_count())) {
                this.pearlCountText.setText(rechargeSet.getRecharge_pearl_count() + rechargeSet.getGive_pearl_count() + "");
            }
            // A non-zero given count shows the description with that number formatted in, for
            // example 20. Zero hides the view with GONE, so it takes no space in the row.
            if (rechargeSet.getGive_pearl_count() != 0) {
                this.descText.setVisibility(View.VISIBLE);
                this.descText.setText(String.format("其中赠送%d珍珠", rechargeSet.getGive_pearl_count()));

            } else {
                this.descText.setVisibility(View.GONE);
            }
        }
    }
}
