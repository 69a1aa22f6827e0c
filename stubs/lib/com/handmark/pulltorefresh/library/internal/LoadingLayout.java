// Stand-in for Android-PullToRefresh's internal LoadingLayout (changed fork of the library, not served
// as a jar): an image and a label that follow the pull; subclasses animate the image. The fork adds
// setBottomBackground(int).
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Builds a row with an image and a label in code and keeps one label per pull state; each state
 * change shows its label, then calls the subclass hook.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    private final LinearLayout mInnerLayout;
    protected final ImageView mHeaderImage;
    private final TextView mHeaderText;
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;
    /**
     * Labels start empty here, unlike the library, which loads default texts from string
     * resources.
     */
    private CharSequence mPullLabel = "";
    private CharSequence mRefreshingLabel = "";
    private CharSequence mReleaseLabel = "";

    /**
     * The attrs array is ignored here, whereas the library reads the header background, text
     * colours and drawable from it and inflates its views from a layout.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setGravity(Gravity.CENTER);
        mInnerLayout.setPadding(padding, padding, padding, padding);
        mHeaderImage = new ImageView(context);
        mHeaderText = new TextView(context);
        mHeaderText.setPadding(padding, 0, 0, 0);
        mInnerLayout.addView(mHeaderImage);
        mInnerLayout.addView(mHeaderText);
        addView(mInnerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int drawableId = getDefaultDrawableResId();
        if (drawableId != 0) {
            Drawable drawable = context.getResources().getDrawable(drawableId);
            mHeaderImage.setImageDrawable(drawable);
            onLoadingDrawableSet(drawable);
        }
        reset();
    }

    /** Fork addition: the background of the layout's content, e.g. rounded corners at the list's end. */
    public void setBottomBackground(int resId) {
        mInnerLayout.setBackgroundResource(resId);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        mHeaderText.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    /** scaleOfLayout: how far the pull has gone, 1 = the layout's full size. */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
