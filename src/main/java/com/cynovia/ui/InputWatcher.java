package com.cynovia.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches a form's input fields and enables its submit view only while every field has text.
 */
public class InputWatcher implements TextWatcher {
    private final View submitView;
    private final EditText[] inputs;

    public InputWatcher(View submitView, EditText... inputs) {
        this.submitView = submitView;
        this.inputs = inputs;
        for (EditText input : inputs) {
            input.addTextChangedListener(this);
        }
        update();
    }

    private void update() {
        boolean filled = true;
        for (EditText input : inputs) {
            if (input.getText().toString().trim().length() == 0) {
                filled = false;
                break;
            }
        }
        submitView.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}
