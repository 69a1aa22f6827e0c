/*
 * Prompt dialog preset with a prompt title, a start-class button label and start-class message
 * text.
 */
package com.selmedex.widget;

import android.content.Context;

import com.easysoft.shell.R;

/**
 * 描述：提示信息
 */

public class StartClassPromptDialog extends PromptDialog {

	public StartClassPromptDialog(Context context) {
		super(context);
		setTitleRes(R.string.prompt);
		setOkayTextRes(R.string.start_class_button);
		setContentRes(R.string.start_class_content);
	}
}
