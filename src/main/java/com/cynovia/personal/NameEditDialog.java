/*
 * Dialog for editing a nickname, filled with the current name passed to its constructor.
 * onClickOkay closes without a request when the text is unchanged, otherwise checks the new text
 * and sends it through saveName. On success the stored nickname is updated and the optional
 * listener is told. show opens the keyboard shortly after the dialog appears.
 */
package com.cynovia.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.cynovia.base.manager.UserManager;
import com.cynovia.ui.common.FullWidthDialog;
import com.cynovia.ui.common.ToastUtil;

public class NameEditDialog extends FullWidthDialog {
    @BindView(R.id.name_edit)
    EditText mUserName;

    private String originalName;
    /**
     * Set by the caller. When it is null, a saved name is still stored but no one is notified.
     */
    NameChangeListener listener;

    public interface NameChangeListener {
        void onNameSaved(String nickName);
    }

    protected NameEditDialog(Context context, String name) {
        super(context);
        setContentView(R.layout.name_edit_dialog_layout);
        ButterKnife.bind(this);
        originalName = name;
        mUserName.setText(name);
    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.okay)
    public void onClickOkay() {
        String name = mUserName.getText().toString();
        // Checks run in order, and the first failure shows its toast and keeps the dialog open:
        // "a" is too short, "a b" has a space, and a nine-character name is too long, while "abcd"
        // is saved.
        if (originalName.equals(name)) {
            dismiss();
        } else {
            if (TextUtils.isEmpty(name) || name.length() < 2) {
                ToastUtil.showToast(getContext(), "昵称必须是至少两个字");
            }else if(name.indexOf(" ")>-1){
                ToastUtil.showToast(getContext(), "昵称不能包含空格");
            } else if (name.length() > 8) {
                ToastUtil.showToast(getContext(), "昵称必须在8个字以内");
            } else {
                saveName(name, getContext());
                // The dialog closes right after the request starts, so the listener fires later
                // from the callback, after the dialog is gone.
                dismiss();
            }
        }
    }

    public void saveName(final String name, Context context) {
        new UserService().requestCode(context, "请稍后", name, new CompletionCallback<String>() {
            @Override
            public void onComplete(String status, String msg) {
            }

            @Override
            public void onSuccess(String data) {
                UserManager.getInstance().updateNickname(name);
                if (listener != null) {
                    listener.onNameSaved(name);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The 300 ms delay runs the focus and keyboard toggle after show has returned.
        mUserName.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUserName.setFocusable(true);
                InputMethodManager manager = (InputMethodManager) mUserName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }
}
