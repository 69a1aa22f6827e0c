package com.easysoft.shell;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric's legacy Paint measures text but leaves getTextBounds empty; the app divides by a measured
 * text width (MarqueeManager), so text bounds here follow the width that measureText gives.
 */
@Implements(Paint.class)
public class TextBoundsShadow extends ShadowPaint {
    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        bounds.set(0, 0, (int) Math.ceil(measureText(text, start, end)), 1);
    }
}
