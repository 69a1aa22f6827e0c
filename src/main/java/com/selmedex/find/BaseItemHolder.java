/*
 * Wraps one RecyclerView row inflated from a layout resource; bind stores the row's item and
 * position, and tags the view with the item, so that a click can hand both to an
 * OnItemClickListener.
 */
package com.selmedex.find;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.base.adapter.OnItemClickListener;

public class BaseItemHolder<T> extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {
    //当前item的内容
    private T item;
    //当前item的位置
    private int position = -1;
    private OnItemClickListener<T> listener;

    public BaseItemHolder(int layoutResId, ViewGroup parent, int i) {
        // Inflates with attachToRoot false because RecyclerView adds the row to its parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId,
                parent, false));
    }


    public void bind(T item,int position) {
        itemView.setTag(item);
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (listener != null) {
            this.listener.onItemClick(v, this.item,this.position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

}
