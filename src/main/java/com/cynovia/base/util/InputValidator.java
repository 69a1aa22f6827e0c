/*
 * Enables or disables a view according to whether every given EditText holds text. The constructor
 * attaches one shared watcher to each input. Every text change re-checks all the inputs, so the
 * view's state follows the latest edit.
 */
package com.cynovia.base.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class InputValidator {

    private View button;
    private EditText[] inputs;

    /**
     * The view's enabled state is not set here; it first changes when one of the inputs is edited.
     */
    public InputValidator(View view, EditText... editTexts){
        this.inputs = editTexts;
        this.button = view;

        for (EditText input:inputs)
            input.addTextChangedListener(watcher);
    }

    private boolean allFilled(){
        for (EditText input:inputs) {
            if (TextUtils.isEmpty(input.getText().toString()))
                return false;
        }

        return true;
    }

    /**
     * Field initializers run before the constructor body, so watcher already exists when the
     * constructor loop registers it.
     */
    public final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 检测是否所有的 EditText 都非空
            button.setEnabled(allFilled());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
