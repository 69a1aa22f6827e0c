/*
 * Inflates its row through data binding and keeps the generated binding, so subclasses fill it in
 * bind, which bindData calls after it has stored the item and position.
 */
package com.selmedex.base.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * View Holder using binding
 */
public class BindingViewHolder<T, V extends ViewDataBinding> extends BaseViewHolder<T> {

    protected V binding;

    public BindingViewHolder(Context context,
                             @LayoutRes int layoutId,
                             ViewGroup parent,
                             int layoutRes) {
        this(context, layoutId, parent, layoutRes, true);
    }


    public BindingViewHolder(Context context,
                             @LayoutRes int layoutId,
                             ViewGroup parent,
                             int layoutRes,
                             boolean needRedundancyClick) {
        // Inflates with the context's inflater and passes the root view to the two-argument super
        // constructor, which already runs setupClick(true).
        super(context, DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false).getRoot());
        this.context = context;
        this.layoutRes = layoutRes;
        // findBinding returns the binding that DataBindingUtil.inflate attached to this root view.
        binding = DataBindingUtil.findBinding(itemView);
        // Wires the click handler again, this time according to needRedundancyClick.
        setupClick(needRedundancyClick);
    }

    /**
     * Binds the item, then hands it to bind, where subclasses fill their binding.
     */
    @Override
    public void bindData(T item, int position) {
        super.bindData(item, position);
        bind(item, position);
    }

    /**
     * Empty hook that subclasses override to push item into binding.
     */
    public void bind(T item, int position) {
    }

}
