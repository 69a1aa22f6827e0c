/*
 * Shows a dialog with a title, a content text and okay and cancel buttons, set up through chained
 * setters that return the dialog itself. The constructor sets the layout and then binds the four
 * views, so the setters work only once construction has finished. A click on either button runs
 * its optional callback and then dismisses the dialog. setCancelVisibility returns nothing, so it
 * has to end a chain.
 */
package com.selmedex.widget;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;

public class PromptDialog extends BaseDialog {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.button)
    TextView mButton;
    @BindView(R.id.cancel)
    TextView mCancel;

    /**
     * Both callbacks stay null until their setters run; a click then only dismisses the dialog.
     */
    ClickCallback okayCallback;
    ClickCallback cancelCallback;

    public interface ClickCallback {
        void onClick();
    }

    public PromptDialog(Context context) {
        super(context);
        setContentView(R.layout.prompt_dialog_layout);
        // Binding must follow setContentView because the views are looked up in the content that
        // call installs.
        ButterKnife.bind(this);
    }

    public PromptDialog setContentSpannable(SpannableString spannableString) {
        mContent.setText(spannableString);
        return this;
    }

    public PromptDialog setOkayListener(ClickCallback callback) {
        this.okayCallback = callback;
        return this;
    }

    public PromptDialog setOkayText(String content) {
        mButton.setText(content);
        return this;
    }

    public void setCancelVisibility(int visibility) {
        mCancel.setVisibility(visibility);
    }

    public PromptDialog setOkayTextRes(int res) {
        mButton.setText(res);
        return this;
    }

    public PromptDialog setCancelListener(ClickCallback callback) {
        this.cancelCallback = callback;
        return this;
    }

    public PromptDialog setTitle(String text) {
        mTitle.setText(text);
        return this;
    }

    public PromptDialog setTitleRes(int res) {
        mTitle.setText(res);
        return this;
    }

    public PromptDialog setContentText(String text) {
        mContent.setText(text);
        return this;
    }

    public PromptDialog setContentRes(int res) {
        mContent.setText(res);
        return this;
    }

    /**
     * The binder wires this method to the cancel view by calling it directly from its click
     * listener.
     */
    @OnClick(R.id.cancel)
    public void onClickCancel() {
        if (cancelCallback != null) {
            cancelCallback.onClick();
        }
        // Dismiss runs after the callback, and it runs even when no callback is set.
        dismiss();
    }

    @OnClick(R.id.button)
    public void onClickOkay() {
        if (okayCallback != null) {
            okayCallback.onClick();
        }
        dismiss();
    }
}
