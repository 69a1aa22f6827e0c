/*
 * Row holder for the broker list. After the base binding it passes a non-null DsAgent to the data
 * binding attached to the row view, so the row must have been inflated through DataBindingUtil.
 */
package com.selmedex.activity.find;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.DsAgent;
import com.cynovia.order.binding.FindBrokerInfoItemBinding;

public class FindBrokerInfoViewHolder extends BaseViewHolder<DsAgent> {

    public FindBrokerInfoViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindData(DsAgent data, int position) {
        super.bindData(data, position);
        if (data != null) {
            // findBinding returns the binding that DataBindingUtil.inflate attached to this row's
            // root view.
            FindBrokerInfoItemBinding findBrokerInfoItemBinding = DataBindingUtil.findBinding(itemView);
            findBrokerInfoItemBinding.setAgent(data);
        }
    }
}
