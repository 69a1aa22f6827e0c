/*
 * Extends NestedScrollView only with an XML-inflation constructor.
 */
package com.selmedex.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class FindBrokerView extends NestedScrollView {
    public FindBrokerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
