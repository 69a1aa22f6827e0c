/*
 * Lists notices using the notice row layout. createHolder wraps each row in a ViewHolder whose
 * title view ButterKnife binds, and bindData casts each item to NoticeModel and passes it to
 * ViewHolder.bind.
 */
package com.cynovia.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.share.baseui.BaseListAdapter;
import com.cynovia.base.model.NoticeModel;

public class NoticeListAdapter extends BaseListAdapter {

    public NoticeListAdapter(Context context) {
        super(context, R.layout.notice_class_item_layout);
    }

    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected void bindNotice(int position, ViewHolder holder, NoticeModel notice) {
        holder.bind(notice);
    }

    @Override
    protected void bindData(int position, Object holder, Object item) {
        // The casts require holders made by createHolder and items of type NoticeModel; anything
        // else throws ClassCastException.
        bindNotice(position, (ViewHolder) holder, (NoticeModel) item);
    }

    @Override
    protected Object createHolder(View view) {
        return newViewHolder(view);
    }

    public class ViewHolder {
        @BindView(R.id.notice_title) TextView ntcTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(NoticeModel notice) {

        }
    }
}
