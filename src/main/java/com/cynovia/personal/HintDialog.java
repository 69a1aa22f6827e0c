/*
 * Wraps PromptDialog so one constructor call sets the dialog's title, content text and okay-button
 * text.
 */
package com.cynovia.personal;

import android.content.Context;

import com.selmedex.widget.PromptDialog;

public class HintDialog extends PromptDialog {
    public HintDialog(Context context,String title,String content) {
        super(context);
        setTitle(""+title);
        setContentText(content);
        setOkayText("");
    }


}
