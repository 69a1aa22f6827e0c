/*
 * Renders one Notice row of the notice list, showing its title and a slash-formatted push time.
 * The view fields are looked up from rootView in field initializers. Java runs these after the
 * super constructor returns, so they depend on that constructor having set rootView. Click
 * handling is passed straight to the base holder.
 */
package com.selmedex.activity.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.Notice;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;

public class NoticeInfoViewHolder extends BaseViewHolder<Notice> {
    private LinearLayout llNoticeInfo   = rootView.findViewById(R.id.ll_notice_info);
    private TextView        titleText    = rootView.findViewById(R.id.txt_notice_title);
    private TextView        timeText     = rootView.findViewById(R.id.txt_notice_time);
    private View            sepLine      = rootView.findViewById(R.id.view_sep_line);



    public NoticeInfoViewHolder(Context context, int layout, ViewGroup parent, int viewType) {
        super(context, layout, parent, viewType);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<Notice> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(Notice msg, int position) {
        // The base holder is bound first. After that, only the title and time labels are filled
        // here.
        super.bindData(msg, position);
        // A null notice leaves both labels as they were. A non-null notice always sets both
        // labels.
        if(EmptyUtil.isNotEmpty(msg)){
            if(EmptyUtil.isNotEmpty(msg.getTitle())){
                titleText.setText(msg.getTitle());
            }else{
                // An empty title is written as an empty string instead of being skipped, so no
                // text from an earlier bind of this holder remains.
                titleText.setText("");
            }
            // A missing push time likewise blanks the time label rather than keeping an old date.
            if(EmptyUtil.isNotEmpty(msg.getPush_time())){
                timeText.setText(DateUtils.formatSlashDate(msg.getPush_time()));
            }else{
                timeText.setText("");
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
