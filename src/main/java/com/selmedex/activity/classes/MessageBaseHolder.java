/*
 * Base holder for chat messages that fills in the sender name and send time; subclasses call
 * super.bindData and then add their own content.
 */
package com.selmedex.activity.classes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.MessageBody;
import com.cynovia.base.util.DateUtil;

/**
 * 消息Holder基础类
 */

public class MessageBaseHolder extends BaseViewHolder<MessageBody> {

    protected TextView userNameView;
    protected TextView timeView;

    private String nickname;

    public MessageBaseHolder(Context context, int layoutId, ViewGroup parent, int viewType) {
        super(context, layoutId, parent, viewType);
        userNameView = (TextView) itemView.findViewById(R.id.user_name_view);
        // Both ids must exist in every layout passed in, or bindData fails on a null view.
        timeView = (TextView) itemView.findViewById(R.id.time);
    }

    public MessageBaseHolder(Context context, String nickname, int layoutId, ViewGroup parent, int viewType) {
        this(context, layoutId, parent, viewType);
        this.nickname = nickname;
    }

    @Override
    public void bindData(MessageBody data, int position) {
        super.bindData(data, position);
        userNameView.setText(data.getUsername());
        // The relative time is computed against the clock at bind time, so it changes only when
        // the row is bound again.
        timeView.setText(DateUtil.formatTime(data.getSendTime(), System.currentTimeMillis()));
    }
}
