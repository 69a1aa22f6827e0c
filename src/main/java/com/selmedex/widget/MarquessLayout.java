/*
 * Hosts a scrolling marquee text and a close button in a horizontal bar that starts hidden, and
 * registers itself with the shared MarqueeManager. The manager records the text's scroll offset as
 * it moves, and it is cleared when the text finishes or the user closes the bar; both of these
 * hide the bar.
 */
package com.selmedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.easysoft.shell.R;
import com.selmedex.util.MarqueeManager;

public class MarquessLayout extends LinearLayout {
    private MarquessTextView marquessTextView;
    /**
     * This constructor skips initView, so no content is inflated, marquessTextView stays null and
     * the layout is not registered with the manager.
     */
    public MarquessLayout(Context context) {
        super(context);
    }

    public MarquessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // The overridden setVisibility runs here before marquessTextView is assigned, which is why
        // that override checks for null.
        setVisibility(GONE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_laba, null);
        marquessTextView = (MarquessTextView) view.findViewById(R.id.marquess_view);
        marquessTextView.setOnMarqueeCompleteListener(new MarquessTextView.OnMarqueeCompleteListener() {
            @Override
            public void onMarqueeComplete() {
                // On completion the manager is cleared and its base offset reset to 0 before the
                // bar hides.
                MarqueeManager.getInstance().clear();
                marquessTextView.stopScroll();
                MarqueeManager.getInstance().setBaseOffset(0);
                MarquessLayout.this.setVisibility(GONE);
            }

            @Override
            public void onMarqueeScroll(int offset) {
                // Each scroll step records the current offset in the manager.
                MarqueeManager.getInstance().setBaseOffset(offset);
            }
        });
        View closView = view.findViewById(R.id.btn_close);
        closView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears the manager and scrolls the text back to the origin, but leaves
                // the manager's base offset as last recorded.
                MarqueeManager.getInstance().clear();
                marquessTextView.scrollTo(0,0);
                marquessTextView.stopScroll();
                MarquessLayout.this.setVisibility(GONE);
            }
        });
        addView(view);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        MarqueeManager.getInstance().addLayout(this);
    }

    /**
     * Only unregisters from the manager and does not stop the text's scroll; stop does both.
     */
    public void stopMarquee(){
        MarqueeManager.getInstance().removeLayout(this);
    }

    /**
     * Unregisters from the manager and stops the text's scroll, for a screen being destroyed.
     */
    public void stop(){
        stopMarquee();
        if (marquessTextView != null) {
            marquessTextView.stopScroll();
        }
    }

    public MarquessTextView getMarquessTextView(){
        return marquessTextView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Scrolling is stopped only when the text view itself is GONE; hiding just this layout
        // leaves the text's scroll state alone.
        if (getMarquessTextView() != null && getMarquessTextView().getVisibility() == GONE){
            getMarquessTextView().stopScroll();
        }
    }
}
