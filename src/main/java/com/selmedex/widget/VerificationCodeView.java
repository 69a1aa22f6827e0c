/*
 * Every text change of the hidden field, typed or made by clear, runs onInput, which redraws the
 * boxes and compares with the previous text to pick the listener callbacks. The field is kept at
 * zero opacity and 1×1 pixels so it can take focus and keys without being seen.
 */
package com.selmedex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input of a 4-digit verification code: one box per digit, typed through a hidden edit field
 * that gets the focus when the view is tapped.
 */
public class VerificationCodeView extends LinearLayout {
    /**
     * Sets the number of boxes, the length filter and the length that counts as complete together.
     */
    private static final int CODE_LENGTH = 4;

    /**
     * Callbacks of the input; each caller overrides the ones it needs.
     */
    public abstract static class InputCompleteListener {
        /** Any change of the input. */
        public void onInputChanged() {
        }

        /** All digits are entered. */
        public void onInputComplete() {
        }

        /** A digit was deleted. */
        public void onInputDeleted() {
        }

        /** The input became empty. */
        public void onInputCleared() {
        }
    }

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText editText;
    private InputCompleteListener inputCompleteListener;
    /**
     * Text seen by the previous onInput call; starts empty like the field.
     */
    private String lastInput = "";

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.LTGRAY);
            border.setCornerRadius(dp(3));
            box.setBackgroundDrawable(border);
            LayoutParams params = new LayoutParams(dp(44), dp(44));
            params.setMargins(dp(6), 0, dp(6), 0);
            addView(box, params);
            boxes[i] = box;
        }
        editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input past four characters is cut off by the filter, so onInput never sees more than
        // CODE_LENGTH.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackgroundDrawable(null);
        editText.setAlpha(0f);
        addView(editText, new LayoutParams(1, 1));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInput(s.toString());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // SHOW_IMPLICIT asks for the keyboard without forcing it; a null
                // InputMethodManager just skips the request.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private void onInput(String input) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Boxes past the text's end are blanked, so a shorter text clears the trailing boxes.
            boxes[i].setText(i < input.length() ? String.valueOf(input.charAt(i)) : "");
        }
        String previous = lastInput;
        // Recorded before the listener check, so deletions are still measured correctly after a
        // listener is set later.
        lastInput = input;
        if (inputCompleteListener == null) {
            return;
        }
        inputCompleteListener.onInputChanged();
        // Callbacks can combine: "123" to "12" gives changed and deleted; "1" to "" gives changed,
        // deleted and cleared; "123" to "1234" gives changed and complete.
        if (input.length() < previous.length()) {
            inputCompleteListener.onInputDeleted();
        }
        if (input.length() == 0) {
            inputCompleteListener.onInputCleared();
        } else if (input.length() == CODE_LENGTH) {
            inputCompleteListener.onInputComplete();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public String getInputContent() {
        // Read from the edit field, which holds at most four characters.
        return editText.getText().toString();
    }

    /**
     * Empties the input.
     */
    public void clear() {
        // Goes through the text watcher, so from a non-empty input this fires onInputChanged,
        // onInputDeleted and onInputCleared.
        editText.setText("");
    }

    /**
     * Empties the input and puts the focus back on it for a new code.
     */
    public void clearInput() {
        clear();
        // Only focuses the field; unlike a tap it does not ask for the keyboard.
        editText.requestFocus();
    }
}
