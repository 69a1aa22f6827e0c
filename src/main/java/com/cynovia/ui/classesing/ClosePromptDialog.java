/*
 * Dialog with a fixed title and a single okay button, the cancel button hidden. The two
 * constructors differ only in whether the message is plain text or a styled SpannableString.
 */
package com.cynovia.ui.classesing;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.easysoft.shell.R;
import com.selmedex.widget.PromptDialog;

public class ClosePromptDialog extends PromptDialog {

    public ClosePromptDialog(Context context, String prompt) {
        super(context);
        setOkayTextRes(R.string.class_close_ok);
        // INVISIBLE keeps the cancel button's space in the layout, unlike GONE.
        setCancelVisibility(View.INVISIBLE);
        setTitleRes(R.string.class_close_top);
        setContentText(prompt);
    }

    public ClosePromptDialog(Context context, SpannableString spannableString) {
        super(context);
        setOkayTextRes(R.string.class_close_ok);
        setCancelVisibility(View.INVISIBLE);
        setTitleRes(R.string.class_close_top);
        setContentSpannable(spannableString);
    }

}
