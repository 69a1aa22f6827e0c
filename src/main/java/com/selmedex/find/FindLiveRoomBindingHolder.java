/*
 * Binds a Find feed entry holding a live room into a row view built elsewhere. It fetches the
 * row's data binding from the view and makes the cover open LiveRoomActivity.
 */
package com.selmedex.find;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.selmedex.activity.classes.LiveRoomActivity;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.FindContent;
import com.cynovia.order.binding.ItemAgentHomeLiveBinding;

/**
 * 发现，直播间数据的ViewHolder
 */
public class FindLiveRoomBindingHolder extends BaseViewHolder<FindContent> {


    public FindLiveRoomBindingHolder(Context context, View view) {
        super(context, view);
    }


    @Override
    public void setItemClickListener(OnItemClickListener<FindContent> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(final FindContent content, int position) {
        super.bindData(content, position);
        if (content != null) {
            // findBinding returns a binding only for a view inflated through data binding; any
            // other view gives null here.
            ItemAgentHomeLiveBinding binding = DataBindingUtil.findBinding(itemView);
            binding.setContent(content);
            binding.setLiveRoom(content.getLiveRoomEntity());
            binding.liveCover.setClickable(true);
            // A new listener replaces the old one on each bind, so a tap sends the live room of
            // the entry shown now as the data extra.
            binding.liveCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LiveRoomActivity.class);
                    intent.putExtra("data", content.getLiveRoomEntity());
                    context.startActivity(intent);
                }
            });

        }
    }


}
