/*
 * Shows a single text field with a clear button that appears only while the field holds text. The
 * layout and the optional hint and initial text come from XML attributes. The inner EditText is
 * exposed for reading, writing, adding watchers and focus listeners.
 */
package com.selmedex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.easysoft.shell.R;
import com.selmedex.util.EmptyUtil;
import com.cynovia.order.HeadTitleStyles;

public class CourseEditView extends LinearLayout {

    private EditText editText;
    private ImageView cleanView;

    private TextWatcher textWatcher;

    public CourseEditView(Context context) {
        this(context, null);
    }

    public CourseEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CourseEditView);
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_course_edit, null);
        editText = (EditText) layout.findViewById(R.id.content_view);
        // The watcher reads cleanView before the field is assigned below. This is harmless because
        // the attribute text is set only after cleanView exists.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int before) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.toString() != null && editable.toString().length() > 0) {
                    cleanView.setVisibility(VISIBLE);
                    cleanView.setClickable(true);
                } else {
                    cleanView.setVisibility(GONE);
                }
            }
        });
        cleanView = (ImageView) layout.findViewById(R.id.clean_view);
        cleanView.setClickable(true);
        cleanView.setVisibility(GONE);
        cleanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText != null) {
                    editText.setText("");
                }
            }
        });
        addView(layout);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Reads the hint at index 0 and the initial text at index 1 of the styled attributes. A
        // non-empty initial text shows the clear button at once. The array is recycled when done.
        if (typedArray != null) {
            String hint = typedArray.getString(0);
            if (EmptyUtil.isNotEmpty(hint)) {
                editText.setHint(hint);
            }
            String text = typedArray.getString(1);
            if (text != null) {
                editText.setText(text);
            }
            if (EmptyUtil.isNotEmpty(text)) {
                cleanView.setVisibility(VISIBLE);
            } else {
                cleanView.setVisibility(GONE);
            }
            typedArray.recycle();
        }
    }

    /**
     * Adds the watcher alongside any earlier ones rather than replacing them. The field keeps only
     * the latest.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
        editText.addTextChangedListener(textWatcher);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText != null ? editText.getText().toString() : "";
    }

    /**
     * Routes focus callbacks to the inner EditText, not to this layout.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }
}
