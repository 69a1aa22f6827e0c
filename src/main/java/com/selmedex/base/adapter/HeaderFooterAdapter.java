/*
 * Lays out an optional header view at position 0, then the data list, then an optional footer view
 * at the last position. getItemViewType maps positions to types: -998 for the header, -999 for the
 * footer, and otherwise a data type from a chain of overridable hooks that defaults to -997.
 * buildViewHolder wraps the header and footer in plain BaseViewHolders and asks the subclass's
 * createItemViewHolder for data rows. bindItem shifts the position down by one when a header
 * exists. In grid and staggered-grid layouts, the header and footer span the full width.
 */
package com.selmedex.base.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 带头部和一个尾部的适配器
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter {

    private Context context;

    //数据列表
    private List<T> items;

    private View footerView;
    private View headerView;

    private OnItemClickListener itemClickListener;

    public HeaderFooterAdapter(Context context, List<T> data) {
        this.context = context;
        items = data;
    }

    //1.返回数据总的大小
    @Override
    public int getItemCount() {
        // For example, a header, a footer and 10 items give 12.
        int i = 0;
        if (footerView != null) i += 1;
        if (headerView != null) i += 1;
        if (items != null) i += items.size();
        return i;
    }

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        //如果当前的布局是grid
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a grid, header and footer rows take every span and data rows take one.
                    int type = HeaderFooterAdapter.this.getItemViewType(position);
                    if (type == -999 || type == -998) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * 添加一个简单的头部
     * @param view
     */

    public void addHeaderView(View view) {
        headerView = view;
        // Notifies an insertion at position 0, so the rows below move down by one.
        notifyItemInserted(0);
    }

    public void applyFullSpan(BaseViewHolder holder) {
        // Calls the base onViewAttachedToWindow here because this class's override of that method
        // routes to applyFullSpan instead of super.
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

        // Only staggered-grid layout params carry a full-span flag, so other layouts return here.
        if (params == null || !(params instanceof StaggeredGridLayoutManager.LayoutParams)) return;
        // In a staggered grid the header and the footer span all columns, as in a grid.
        int type = getItemViewType(holder.getAdapterPosition());
        if (type == -999 || type == -998) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }


    public void bindItem(BaseViewHolder holder, int position) {

        // Header and footer rows carry no item, so there is nothing to bind.
        if (getItemViewType(position) == -999 || getItemViewType(position) == -998) {
            return;
        }

        int index;
        if (headerView != null) {
            // With a header, position 3 maps to item index 2.
            index = position - 1;
        } else {
            index = position;
        }
        if (index >= 0 && index < items.size()) {
            holder.bindData(items.get(index), index);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView == null && headerView == null) {
            return getDataItemViewType(position);
        }
        // With a header, a footer and 3 items, the count is 5: position 0 is the header, 4 is the
        // footer, and 1 to 3 are data types for items 0 to 2.
        if (footerView != null && position == getItemCount() - 1) {
            return -999;
        }
        if (headerView != null && position == 0) {
            return -998;
        }
        if (headerView != null) position--;
        // Data types must avoid -999 and -998, or the span lookup and bindItem would treat those
        // rows as the footer or header.
        return getDataItemViewType(position);
    }


    //获取一个itemViewType
    public int getDataItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Type of the data row at position (header already counted out). getItemType, getViewType and
     * getContentItemType are the same hook; a subclass overrides one of them.
     */
    public int getItemType(int position) {
        return getViewType(position);
    }

    public int getViewType(int position) {
        return getContentItemType(position);
    }

    public int getContentItemType(int position) {
        // Default type for data rows when no hook is overridden.
        return -997;
    }

    /**
     * Redraws every row after the data list changed.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public void addFooterView(View view) {
        footerView = view;
        // The count already includes the new footer, so the last index is its position.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        applyFullSpan((BaseViewHolder) holder);
    }

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The sentinel types only map to header and footer holders while those views are set;
        // otherwise they fall through to createItemViewHolder.
        if (footerView != null && viewType == -999) {
            holder = new BaseViewHolder(context, footerView);
        } else if (headerView != null && viewType == -998) {
            holder = new BaseViewHolder(context, headerView);
        } else {
            holder = createItemViewHolder(parent, viewType);
            // The listener is handed only to holders created after it was set; holders created
            // earlier keep none.
            if (itemClickListener != null) {
                holder.itemView.setClickable(true);
                holder.setItemClickListener(itemClickListener);
            }
        }
        return holder;
    }


}
