/*
 * Binds a Find feed entry holding a live room through the binding that the base class inflates
 * from a layout id. It makes the cover open LiveRoomActivity with that live room.
 */
package com.selmedex.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.activity.classes.LiveRoomActivity;
import com.selmedex.base.adapter.BindingViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.FindContent;
import com.cynovia.order.binding.FindLivemodeItemBinding;

/**
 * 发现，直播间数据的ViewHolder
 */
public class FindLiveRoomHolder extends BindingViewHolder<FindContent, FindLivemodeItemBinding> {


    public FindLiveRoomHolder(Context context, int layoutId, ViewGroup parent, int position) {
        super(context, layoutId, parent, position);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<FindContent> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(final FindContent content, int position) {
        super.bindData(content, position);
        // A null entry skips all binding, so the row keeps its earlier values.
        if (content != null) {
            binding.setContent(content);
            binding.setLiveRoom(content.getLiveRoomEntity());
            binding.liveCover.setClickable(true);
            // Set again on every bind, so the final content captured here is always the entry
            // currently shown.
            binding.liveCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LiveRoomActivity.class);
                    intent.putExtra("data",content.getLiveRoomEntity());
                    context.startActivity(intent);
                }
            });
        }
    }


}
