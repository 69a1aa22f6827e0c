package com.selmedex.activity.classes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.MessageBody;
import com.selmedex.util.AppUtils;

/**
 * Text chat row: the base holder fills the shared parts, then the emoji-rendered message body is
 * set into content_txt_view.
 */
public class ClassesTextMessageHolder extends MessageBaseHolder {

    private TextView contentView;

    /**
     * The layout is always item_in_classes_txt. The last argument, named layoutId here, is passed
     * through to the base holder unchanged.
     */
    public ClassesTextMessageHolder(Context context, String nickname, ViewGroup instantiationView, int layoutId) {
        super(context, nickname, R.layout.item_in_classes_txt, instantiationView, layoutId);
        contentView = (TextView) itemView.findViewById(R.id.content_txt_view);
    }

    @Override
    public void bindData(MessageBody item, int position) {
        super.bindData(item, position);
        contentView.setText(AppUtils.buildEmojiText(context, item.getContent()));
    }
}
