/*
 * An ImageView subclass with no added behavior; its constructor only passes context and attributes
 * to ImageView.
 */
package com.selmedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadImageView extends ImageView {

    public LoadImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
