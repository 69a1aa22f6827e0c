package com.selmedex.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text scrolled sideways by MarqueeManager (through scrollTo). It reports each forward
 * scroll offset, and the end of the scroll once the whole text has passed.
 */
public class MarquessTextView extends TextView {

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();

        void onMarqueeScroll(int offset);
    }

    private OnMarqueeCompleteListener onMarqueeCompleteListener;
    private boolean scrolling;

    public MarquessTextView(Context context) {
        super(context);
        init();
    }

    public MarquessTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        this.onMarqueeCompleteListener = listener;
    }

    public void setMarqueeText(SpannableString text) {
        setText(text);
        scrolling = true;
    }

    public void stopScroll() {
        scrolling = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only forward movement is marquee progress; a rewind (scrollTo(0, 0)) is not reported.
        if (!scrolling || onMarqueeCompleteListener == null || l <= oldl) {
            return;
        }
        onMarqueeCompleteListener.onMarqueeScroll(l);
        CharSequence text = getText();
        if (text != null && l >= getPaint().measureText(text.toString())) {
            scrolling = false;
            onMarqueeCompleteListener.onMarqueeComplete();
        }
    }
}
