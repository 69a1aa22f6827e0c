/*
 * Order holder that adds a progress bar and a countdown text view to the shared base views.
 */
package com.cynovia.ui.classesing.holder;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.easysoft.shell.R;

public class OrderNoOkayHolder extends OrderBaseViewHolder {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.txt_daojishi_time)
    TextView mTime;
}
