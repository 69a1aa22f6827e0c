// Stand-in for Android-PullToRefresh's PullToRefreshBase (changed fork of the library, not served as a
// jar): a vertical layout holding a header, the refreshable view and a footer. Pulling the view down at
// its start (or up at its end) past the header's (footer's) height and releasing calls the
// OnRefreshListener2; setRefreshing() does the same for a pull from the start.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    /** The direction of the current pull or refresh. */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    private int mPull;
    private final int mTouchSlop;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always lays out vertically; the library follows the subclass's pull direction, which may
        // be horizontal.
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START);
        mFooterLayout = createLoadingLayout(context, Mode.PULL_FROM_END);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first item at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last item at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** A plain loading layout: a label, no image. */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode) {
        // The library instead picks a rotating or flipping layout with an image, chosen from the
        // view's attributes.
        return new LoadingLayout(context, mode, Orientation.VERTICAL, null) {
            @Override
            protected int getDefaultDrawableResId() {
                return 0;
            }

            @Override
            protected void onLoadingDrawableSet(Drawable imageDrawable) {
            }

            @Override
            protected void onPullImpl(float scaleOfLayout) {
            }

            @Override
            protected void pullToRefreshImpl() {
            }

            @Override
            protected void refreshingImpl() {
            }

            @Override
            protected void releaseToRefreshImpl() {
            }

            @Override
            protected void resetImpl() {
            }
        };
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** The texts of the header (includeStart) and/or the footer (includeEnd). */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
        if (includeStart) {
            layouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            layouts.add(mFooterLayout);
        }
        addLoadingLayouts(layouts, includeStart, includeEnd);
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) layout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) layout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) layout.setReleaseLabel(label);
            }
        };
    }

    /** Lets a subclass add its own loading layouts to a label proxy. */
    protected void addLoadingLayouts(List<LoadingLayout> layouts, boolean includeStart, boolean includeEnd) {
    }

    /** Starts a refresh from the start, as a pull down would, unless one is running. */
    public final void setRefreshing() {
        if (!mRefreshing && mMode.showHeaderLoadingLayout()) {
            mCurrentMode = Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    /** Ends the refresh: hides the loading layouts. */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            setPull(0);
            onReset();
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        setPull(0);
        onRefreshing(mCurrentMode);
        // Called after this call returns, as the library does once the layout has scrolled in.
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing && mOnRefreshListener2 != null) {
                    if (mCurrentMode == Mode.PULL_FROM_START) {
                        mOnRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                    } else {
                        mOnRefreshListener2.onPullUpToRefresh(PullToRefreshBase.this);
                    }
                }
            }
        });
    }

    /** Shows the refreshing state; the outer header or footer shows its label. */
    protected void onRefreshing(Mode mode) {
        LoadingLayout layout = mode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
        layout.refreshing();
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(lp);
    }

    /** Back to the idle state. */
    protected void onReset() {
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    /** Sizes the header (pull > 0) or footer (pull < 0) to the pulled distance. */
    private void setPull(int pull) {
        mPull = pull;
        ViewGroup.LayoutParams header = mHeaderLayout.getLayoutParams();
        header.height = Math.max(0, pull);
        mHeaderLayout.setLayoutParams(header);
        ViewGroup.LayoutParams footer = mFooterLayout.getLayoutParams();
        footer.height = Math.max(0, -pull);
        mFooterLayout.setLayoutParams(footer);
    }

    private int triggerHeight(LoadingLayout layout) {
        layout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getWidth()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, lets every touch through to the refreshable view; the library by
        // default intercepts move events during a refresh.
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mBeingDragged = true;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return false;
        }
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int pull = Math.round((event.getY() - mInitialY) / FRICTION);
                pull = mCurrentMode == Mode.PULL_FROM_START ? Math.max(0, pull) : Math.min(0, pull);
                setPull(pull);
                int trigger = Math.max(1, triggerHeight(layout));
                layout.onPull(Math.abs(pull) / (float) trigger);
                if (Math.abs(pull) >= trigger) {
                    layout.releaseToRefresh();
                } else {
                    layout.pullToRefresh();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mBeingDragged = false;
                boolean past = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(mPull) >= triggerHeight(layout);
                // Starts a refresh even when no listener is set; the library refreshes on release
                // only when a refresh listener is registered.
                if (past) {
                    startRefreshing();
                } else {
                    setPull(0);
                    onReset();
                }
                return true;
            }
            default:
                return true;
        }
    }
}
