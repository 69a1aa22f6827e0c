/*
 * Plain LinearLayout usable from XML that records the screen width in pixels when constructed and
 * adds no other behavior.
 */
package com.cynovia.ui.classesing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClassesIngItem extends LinearLayout {
    private int screenWidth;        //手机屏幕宽度

    public ClassesIngItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

    }

}
