/*
 * Shows a tip message by putting the message's raw content into the tip text view. Any layout
 * passed in must contain content_tip_view; FxInClassesFragment uses this holder with the bounty
 * layout.
 */
package com.selmedex.activity.classes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.MessageBody;

/**
 * 提醒类型滴 Holder
 */

public class TipMessageHolder extends BaseViewHolder<MessageBody> {

    private TextView tipView;

    public TipMessageHolder(Context context, int layoutId, ViewGroup parent, int viewType) {
        super(context, layoutId, parent, viewType);

        tipView = (TextView) itemView.findViewById(R.id.content_tip_view);
    }

    @Override
    public void bindData(MessageBody data, int position) {
        super.bindData(data, position);
        tipView.setText(data.getContent());
    }
}
