/*
 * Lists sort options as rows in a RecyclerView and highlights the selected one. The view type
 * depends on each item's count, and it picks one of two holders. Both holders inflate the same
 * layout, bind the title into the same text view and apply the same selected and unselected
 * colours. The selected index lives on the adapter and is read by both holders in bind.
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
import com.selmedex.find.BaseItemHolder;
import com.selmedex.util.EmptyUtil;
import com.share.view.ShareInfo;

import java.util.List;

public class FilterSortAdapter extends RecyclerView.Adapter {
    private final int frontViewType = 1001;
    private final int zhenzhuViewType = 1002;
    private List<ShareInfo> items;
    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * 记录当前选中的条目
     */
    private int selectedPosition = 0;

    /**
     * The list is kept by reference; getItemViewType and bind read its current contents.
     */
    public FilterSortAdapter(Context c, List<ShareInfo> items) {
        this.context = c;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps the two view types from getItemViewType to their holders. Any other value, including
     * the 2 returned for an empty list, gives null.
     */
    public BaseItemHolder<ShareInfo>  createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case frontViewType:
                return new FrontHolder(R.layout.item_filter_sort, parent, viewType);
            case zhenzhuViewType:
                return new ZhenzhuHolder(R.layout.item_filter_sort, parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseholder, int position) {
        // Holders here are always BaseItemHolder<ShareInfo> from createHolder, so this cast
        // matches each row.
        bindHolder((BaseItemHolder<ShareInfo>)baseholder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // -------------------binder----------------
    public void bindHolder(BaseItemHolder<ShareInfo>  holder, int position) {
        holder.bind(items.get(position), position);
    }

    // -------------------type----------------
    @Override
    public int getItemViewType(int position) {
        // An item with a count of 0 gets frontViewType (1001) and becomes a FrontHolder. A count
        // of 3, or any other non-zero count, gets zhenzhuViewType (1002) and becomes a
        // ZhenzhuHolder.
        if(EmptyUtil.isNotEmpty(items)){
            if(items.get(position).getCount() == 0){
                return frontViewType;
            }else{
                return zhenzhuViewType;
            }
        }else{
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemHolder<ShareInfo>  holder = createHolder(parent, viewType);
        return holder;
    }


    /**
     * 选中条目
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Holder for items whose count is non-zero. It binds only the title text and its colour.
     */
    private class ZhenzhuHolder extends BaseItemHolder<ShareInfo> {
        private TextView zhenzhuText;
        public ZhenzhuHolder(int layoutRes, ViewGroup parent, int viewType) {
            super(layoutRes, parent, viewType);
            zhenzhuText = (TextView) itemView.findViewById(R.id.tv_zhenzhu);
        }

        @Override
        public void bind(final ShareInfo item, final int position) {
            super.bind(item, position);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, item, position);
                    }
                }
            });
            // Both branches set a colour, so a recycled row does not keep the highlight from the
            // row it showed before.
            if (selectedPosition == position) {
                zhenzhuText.setTextColor(Color.parseColor("#418ce2"));
            }else {
                zhenzhuText.setTextColor(Color.parseColor("#333333"));
            }
            zhenzhuText.setText(item.getTitle());
        }
    }

    /**
     * Holder for items whose count is 0. It also looks up the front container, but bind uses only
     * the shared text view.
     */
    private class FrontHolder extends BaseItemHolder<ShareInfo> {
        private LinearLayout frontLayout;
        private TextView text;
        public FrontHolder(int layoutRes, ViewGroup parent, int viewType) {
            super(layoutRes, parent, viewType);
            frontLayout = (LinearLayout) itemView.findViewById(R.id.front);
            text = (TextView) itemView.findViewById(R.id.tv_zhenzhu);
        }

        @Override
        public void bind(final ShareInfo item, final int position) {
            super.bind(item, position);

            // The listener is re-attached on each bind so that clicks report the row's current
            // item and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, item, position);
                    }
                }
            });
            if (selectedPosition == position) {
                text.setTextColor(Color.parseColor("#418ce2"));
            }else {
                text.setTextColor(Color.parseColor("#333333"));
            }
            text.setText(item.getTitle());
        }
    }
}
