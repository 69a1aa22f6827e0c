/*
 * Shows one mall points-exchange record in a RecyclerView row. The constructor finds the row's
 * views and wires a click that reports the bound item and position to the base class's click
 * listener. bindData fills the image, status, name, time and points from a MallConsumeInfo. The
 * four-argument constructor uses the throttled Rx click path; passing false uses
 * OnViewClickListener instead.
 */
package com.selmedex.find;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.MallConsumeInfo;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.OnViewClickListener;

import java.util.concurrent.TimeUnit;

/**
 * 商城交易记录ViewHolder, 用于RecyclerView显示积分消费记录
 */
public class MallConsumeHolder extends BaseViewHolder<MallConsumeInfo> {
    private ImageView goodsImage; // 商品图片;
    private TextView  statusText; // 交易状态;
    private TextView  goodsNameText; // 商品名称
    private TextView  orderTimeText; // 时间;
    private TextView  priceText; // 商品积分;

    public MallConsumeHolder(Context context, int layoutId, ViewGroup parent, int position) {
        // Delegates with useRxClick true, so rows built this way get the throttled click.
        this(context, layoutId, parent, position, true);
    }

    public MallConsumeHolder(Context context, int layoutId, ViewGroup parent, int position, boolean useRxClick) {
        super(context, layoutId, parent, position);
        goodsImage = (ImageView) itemView.findViewById(R.id.iv_goodsPic);
        statusText = (TextView) itemView.findViewById(R.id.orderStatus);
        goodsNameText = (TextView) itemView.findViewById(R.id.orderGoodsName);
        orderTimeText = (TextView) itemView.findViewById(R.id.orderTime);
        priceText = (TextView) itemView.findViewById(R.id.orderGoodsPrice);
        this.layoutRes = position;

        // throttleFirst passes the first click and drops any more within the next 1000 ms;
        // observeOn delivers the listener call on the main thread.
        if (useRxClick) {
            // clicks are throttled to one per second
            com.jakewharton.rxbinding.view.RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        public void onThrottledClick(Void aVoid) {
                            // Reads item and position at click time, so a recycled row reports
                            // what it shows now; with no listener set, the click is dropped.
                            if(MallConsumeHolder.this.clickListener != null) {
                                MallConsumeHolder.this.clickListener.onItemClick(
                                        MallConsumeHolder.this.itemView, MallConsumeHolder.this.item, MallConsumeHolder.this.position);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            // The raw Action1 receives an Object; this casts it to Void and
                            // forwards it to onThrottledClick.
                            onThrottledClick((Void) o);
                        }
                    });
        } else {
            itemView.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if(MallConsumeHolder.this.clickListener != null) {
                        MallConsumeHolder.this.clickListener.onItemClick(
                                MallConsumeHolder.this.itemView, MallConsumeHolder.this.item, MallConsumeHolder.this.position);
                    }
                }
            });
        }
    }

    @Override
    public void setItemClickListener(OnItemClickListener<MallConsumeInfo> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(MallConsumeInfo item, int position) {
        itemView.setTag(item);
        super.bindData(item, position);
        // With no image URL the image view keeps what it showed before; otherwise the URL loads at
        // 150 by 150, with ic_ordermanager_default passed for both drawable arguments.
        if (EmptyUtil.isNotEmpty(item.getImg_url_detail_pc())) {
            ImageLoader.loadUrlWithSize(context, item.getImg_url_detail_pc(), goodsImage, R.mipmap.ic_ordermanager_default,
                    R.mipmap.ic_ordermanager_default, 150, 150);
        }
        if (EmptyUtil.isNotEmpty(item.getAudit_status())) {
            // Status "2" shows 交易失败 in one colour; "1" shows 交易完成 and "0" shows 处理中 in a shared
            // second colour. Any other value leaves the text unchanged.
            if ("2".equals(item.getAudit_status())) {
                statusText.setText("交易失败");
                statusText.setTextColor(Color.parseColor("#989898"));
            } else if ("1".equals(item.getAudit_status())) {
                statusText.setText("交易完成");
                statusText.setTextColor(Color.parseColor("#ffa302"));
            } else if ("0".equals(item.getAudit_status())) {
                statusText.setText("处理中");
                statusText.setTextColor(Color.parseColor("#ffa302"));
            }
        }
        // Empty names and times are skipped, so these views keep their earlier text.
        if (EmptyUtil.isNotEmpty(item.getGoods_name())) {
            goodsNameText.setText(item.getGoods_name());
        }
        if (EmptyUtil.isNotEmpty(item.getCreate_time())) {
            orderTimeText.setText(item.getCreate_time());
        }
        if (EmptyUtil.isNotNull(Integer.valueOf(item.getIntegral()))) {
            // Points are shown with a trailing x1, so 300 becomes "300x1".
            priceText.setText(item.getIntegral()+"x1");
        }
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
    }
}
