/*
 * View holder for one live room row: bind puts the LiveRoomEntity into the row's data binding and
 * makes the whole row open LiveRoomActivity with that entity as the "data" extra.
 */
package com.selmedex.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.activity.classes.LiveRoomActivity;
import com.selmedex.base.adapter.BindingViewHolder;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.widget.OnViewClickListener;
import com.cynovia.order.binding.ItemMainLiveRoomBinding;

public class LiveRoomAdapter extends BindingViewHolder<LiveRoomEntity,ItemMainLiveRoomBinding> {

    private LiveRoomEntity liveRoom;

    public LiveRoomAdapter(Context context,int layoutId,ViewGroup parent,int viewType) {
        super(context, layoutId, parent, viewType);
    }

    @Override
    public void bind(LiveRoomEntity data, int position) {
        super.bind(data, position);
        // Null data leaves the previous binding and click listener in place.
        if (data != null) {
            // Kept in a field so the click sends the item bound most recently; each bind also sets
            // a fresh listener on the row.
            this.liveRoom = data;
            binding.setLiveRoom(data);

            itemView.setClickable(true);
            itemView.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    Intent intent = new Intent(context,LiveRoomActivity.class);
                    intent.putExtra("data", liveRoom);
                    context.startActivity(intent);
                }
            });
        }
    }

}
