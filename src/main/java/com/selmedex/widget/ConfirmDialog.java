package com.selmedex.widget;

import android.content.Context;
import android.view.Gravity;

/**
 * A two-button confirm dialog (cancel / ok) built on a TipDialog. The listeners receive the
 * shown dialog and dismiss it themselves.
 */
public class ConfirmDialog {
    private final TipDialog dialog;

    public ConfirmDialog(Context context) {
        dialog = new TipDialog(context);
        dialog.setLeftButton("取消", null);
        dialog.addRightButton("确定", null);
    }

    /**
     * The dialog shown when the account was logged in on another device.
     */
    public ConfirmDialog create() {
        return setMessage("您的账号已在其他设备登录，请重新登录。");
    }

    public ConfirmDialog setMessage(String message) {
        dialog.setTitleText(message, Gravity.CENTER);
        return this;
    }

    public void setOkListener(DialogClickListener listener) {
        dialog.addRightButton(null, listener);
    }

    public void setCancelListener(DialogClickListener listener) {
        dialog.setLeftButton(null, listener);
    }

    public void show() {
        dialog.show();
    }
}
