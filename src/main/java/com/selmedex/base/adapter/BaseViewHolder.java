/*
 * Holds one RecyclerView row, remembers the last bound item and its position, and reports row
 * clicks to an OnItemClickListener. The constructors either inflate layoutId into parent or wrap
 * an existing view, and then wire a click handler through setupClick. Until bindData runs, a click
 * reports a null item and position -1.
 */
package com.selmedex.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.widget.OnViewClickListener;

import java.util.concurrent.TimeUnit;

/**
 * add itemClick
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context context; //上下文
    protected int layoutRes;
    /**
     * The row view (same as itemView), set before any subclass field initializer runs.
     */
    protected View rootView;
    /**
     * Stays -1 until bindData gives the row a position.
     */
    protected int position = -1;
    protected T item;
    protected OnItemClickListener<T> clickListener;


    public BaseViewHolder(Context context,
                          @LayoutRes int layoutId,
                          ViewGroup parent,
                          int layoutRes) {
        this(context, layoutId,
                parent, layoutRes, true);
    }


    /**
     * 重载方法
     * @param context
     * @param layoutId
     * @param parent
     * @param layoutRes
     * @param needRedundancyClick
     */
    public BaseViewHolder(Context context,
                          @LayoutRes int layoutId,
                          ViewGroup parent,
                          int layoutRes,
                          boolean needRedundancyClick) {

        // Inflates with the parent's context rather than the context argument; attachToRoot is
        // false because RecyclerView adds the row itself.
        super(((LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, parent, false));
        this.rootView = itemView;
        this.context = context;
        this.layoutRes = layoutRes;
        setupClick(needRedundancyClick);
    }

    /**
     * Wraps a view that already exists, such as a header or footer, and always uses the throttled
     * click path.
     */
    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
        setupClick(true);
    }


    public void setItemClickListener(OnItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 绑定数据
     * @param item
     * @param position
     */
    public void bindData(T item, int position) {
        // The item is also stored as the row view's tag.
        itemView.setTag(item);
        this.item = item;
        this.position = position;
    }

    /**
     * 设置点击
     * @param needRedundancyClick
     */
    protected void setupClick(boolean needRedundancyClick) {
        if (needRedundancyClick) { //如果需要过滤冗余点击
            // throttleFirst passes the first click and drops any others within the next 1000 ms;
            // for example, taps at 0, 400 and 1100 ms deliver only the ones at 0 and 1100.
            com.jakewharton.rxbinding.view.RxView.clicks(itemView)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        // item and position are read when the click happens, so they reflect the
                        // most recent bindData.
                        public void onClick(Void aVoid) {
                            if (clickListener != null) {
                                clickListener.onItemClick(itemView, item, position);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            onClick((Void) o);
                        }
                    });
        } else {
            // Without throttling, the click goes through an OnViewClickListener, and the listener
            // again receives itemView, item and position.
            itemView.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(itemView, item, position);
                    }
                }
            });
        }
    }



    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onItemClick(v, item, position);
        }


    }
}
