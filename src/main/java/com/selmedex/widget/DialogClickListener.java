package com.selmedex.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Click callback of the buttons of a dialog: receives the dialog and the clicked view.
 */
public interface DialogClickListener {
    void onClick(Dialog dialog, View view);
}
