/*
 * Shows an image chat message. It reuses MessageBaseHolder's name and time binding and decodes the
 * message's JSON content into a MessageImage once. It then loads a thumbnail and opens the full
 * image on tap.
 */
package com.selmedex.activity.classes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easysoft.shell.R;
import com.selmedex.base.BaseApplication;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.MessageImage;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.image.ImageLoader;
import com.cynovia.ui.classesing.BigImageActivity;

/**
 * 图片消息处理
 */

public class ImageMessageHolder extends MessageBaseHolder {

    private ImageView contentImageView;

    public ImageMessageHolder(Context context, String teacherName, ViewGroup parent, int viewType) {
        super(context, teacherName, R.layout.item_in_classes_image, parent, viewType);
        contentImageView = (ImageView) itemView.findViewById(R.id.content_img_view);
    }

    @Override
    public void bindData(MessageBody data, int position) {
        super.bindData(data, position);
        // The parsed MessageImage is stored back on the message, so later binds of the same
        // message skip JSON parsing.
        if (data.getContentData() == null && EmptyUtil.isNotEmpty(data.getContent())) {
            data.setContentData((MessageImage) JsonUtil.fromJson(data.getContent(), MessageImage.class));
        }
        if (data.getContentData() != null) {
            final MessageImage image = (MessageImage) data.getContentData();
            ImageLoader.loadThumbnail(
                    BaseApplication.getInstance().getApplicationContext(),
                    EmptyUtil.isNotEmpty(image.getScaleurl()) ? image.getScaleurl() : image.getSourceurl(),
                    R.mipmap.ic_launcher,
                    contentImageView
            );

            contentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity.start(context, image.getSourceurl());
                }
            });
        }
    }
}
