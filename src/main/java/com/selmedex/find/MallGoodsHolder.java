/*
 * Shows one mall product's image, name and points in a two-column grid row, and sets each row's
 * side margins from its position so the columns line up.
 */
package com.selmedex.find;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.MallGoodsInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;

/**
 * 商城商品ViewHolder, 用于RecyclerView显示商品
 */
public class MallGoodsHolder extends BaseViewHolder<MallGoodsInfo> {
    private ImageView itemImage;
    private TextView nameText;
    private TextView integralText;

    public MallGoodsHolder(Context context, int layoutId, ViewGroup parent, int position) {
        super(context, layoutId, parent, position);
        itemImage = (ImageView) itemView.findViewById(R.id.item_imageview);
        nameText = (TextView) itemView.findViewById(R.id.tv_goodsName);
        integralText = (TextView) itemView.findViewById(R.id.tv_integral);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<MallGoodsInfo> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(MallGoodsInfo item, int position) {
        super.bindData(item, position);
        // The cast requires the list to use a GridLayoutManager; otherwise a ClassCastException is
        // thrown.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)itemView.getLayoutParams();
        // Even positions get 10dp left and 5dp right, and odd ones the reverse. With even
        // positions in the left column, the outer edges are 10dp and the gap between columns is 5
        // + 5 = 10dp.
        if (position % 2 == 0) {
            layoutParams.leftMargin = AppUtils.dpToPx(context, 10.0f);
            layoutParams.rightMargin = AppUtils.dpToPx(context, 5.0f);
        } else {
            layoutParams.leftMargin = AppUtils.dpToPx(context, 5.0f);
            layoutParams.rightMargin = AppUtils.dpToPx(context, 10.0f);
        }
        itemView.setLayoutParams(layoutParams);
        // Empty image URLs or names are skipped, leaving what the recycled row showed before.
        if (EmptyUtil.isNotEmpty(item.getImg_url())) {
            ImageLoader.loadUrl(context, item.getImg_url(), itemImage);
        }
        if (EmptyUtil.isNotEmpty(item.getName())) {
            nameText.setText(item.getName());
        }
        if (EmptyUtil.isNotNull(Integer.valueOf(item.getIntegral()))) {
            // Concatenating with an empty string passes text, not an int resource id, to setText.
            integralText.setText(""+item.getIntegral());
        }
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
    }
}
