package com.selmedex.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal progress dialog shown while a request runs.
 */
public class LoadingDialog {

    public static ProgressDialog show(Context context, String title, String message) {
        ProgressDialog dialog = ProgressDialog.show(context, title, message, true, false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
