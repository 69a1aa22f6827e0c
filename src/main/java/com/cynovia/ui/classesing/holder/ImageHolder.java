/*
 * Holder for a user-name text view and an image view, both filled in by its binder.
 */
package com.cynovia.ui.classesing.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.easysoft.shell.R;

public class ImageHolder extends BaseHolder {

    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.content_image)
    ImageView mImage;
}
