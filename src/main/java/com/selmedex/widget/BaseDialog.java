package com.selmedex.widget;

import android.app.Dialog;
import android.content.Context;

import com.easysoft.shell.R;

/**
 * Base of the app's own dialogs: a plain dialog in the app's dialog theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
    }
}
