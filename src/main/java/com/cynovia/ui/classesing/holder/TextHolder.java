/*
 * Holder for a user-name text view and a content text view, filled by its binder.
 */
package com.cynovia.ui.classesing.holder;

import android.widget.TextView;

import butterknife.BindView;

import com.easysoft.shell.R;

public class TextHolder extends BaseHolder {

    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.content)
    TextView mName;
}
