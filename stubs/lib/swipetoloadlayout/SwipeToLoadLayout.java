// Stand-in for SwipeToLoadLayout (project-local copy of Aspsine's library in package swipetoloadlayout,
// not served): lays out a header (id swipe_refresh_header), the content (swipe_target) and a footer
// (swipe_load_more_footer); a pull down past the header calls OnRefreshListener, a pull up past the
// footer calls OnLoadMoreListener, and setRefreshing(true)/setLoadingMore(true) call them too.
package swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.easysoft.shell.R;

/**
 * Moves the content by an offset that follows the drag at half rate and places the header above
 * and the footer below it. A release past the header's or footer's height enters the refreshing or
 * loading state and posts the listener call, while setRefreshing(false) or setLoadingMore(false)
 * returns to idle. Unlike the library, which scrolls between offsets with animations, this stub
 * jumps straight to each new offset.
 */
public class SwipeToLoadLayout extends ViewGroup {

    public static final int STATE_IDLE = 0;
    public static final int STATE_SWIPING_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_SWIPING_TO_LOAD_MORE = -1;
    public static final int STATE_LOADING_MORE = -2;

    private static final float DRAG_RATE = 0.5f;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mState = STATE_IDLE;
    /** How far the content is moved: down (> 0) shows the header, up (< 0) the footer. */
    private int mOffset;
    private float mInitialY;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    /** One of the STATE_ constants. */
    public int getRefreshState() {
        return mState;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mState == STATE_LOADING_MORE;
    }

    /** true shows the header and calls the refresh listener; false hides the header again. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshEnabled && mState == STATE_IDLE) {
                startRefreshing();
            }
        } else if (mState == STATE_REFRESHING || mState == STATE_SWIPING_TO_REFRESH) {
            // Returns to idle at once, where the library scrolls the header back with an
            // animation.
            reset();
        }
    }

    /** true shows the footer and calls the load-more listener; false hides the footer again. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mLoadMoreEnabled && mState == STATE_IDLE) {
                startLoadingMore();
            }
        } else if (mState == STATE_LOADING_MORE || mState == STATE_SWIPING_TO_LOAD_MORE) {
            // Hides the footer at once, where the library scrolls it back with an animation.
            reset();
        }
    }

    private void startRefreshing() {
        View header = findViewById(R.id.swipe_refresh_header);
        // The content jumps to the header's full height at once, where the library animates this
        // scroll.
        setState(STATE_REFRESHING, header == null ? 0 : header.getMeasuredHeight());
        // Called after this call returns, as the library does once the header has scrolled in.
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING && mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadingMore() {
        View footer = findViewById(R.id.swipe_load_more_footer);
        setState(STATE_LOADING_MORE, footer == null ? 0 : -footer.getMeasuredHeight());
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING_MORE && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void reset() {
        setState(STATE_IDLE, 0);
    }

    private void setState(int state, int offset) {
        mState = state;
        mOffset = offset;
        View header = findViewById(R.id.swipe_refresh_header);
        View footer = findViewById(R.id.swipe_load_more_footer);
        if (header instanceof DefaultRefreshView) {
            ((DefaultRefreshView) header).setState(state, header.getMeasuredHeight() > 0 && offset >= header.getMeasuredHeight());
        }
        if (footer instanceof DefaultLoadMoreView) {
            ((DefaultLoadMoreView) footer).setState(state, footer.getMeasuredHeight() > 0 && -offset >= footer.getMeasuredHeight());
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Any number of children is accepted here, unlike the library, which throws when there are
        // more than three.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child.getId() == R.id.swipe_target) {
                MarginLayoutParams lp = child.getLayoutParams() instanceof MarginLayoutParams
                        ? (MarginLayoutParams) child.getLayoutParams() : new MarginLayoutParams(0, 0);
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int id = child.getId();
            if (id == R.id.swipe_refresh_header) {
                child.layout(left, top + mOffset - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top + mOffset);
            } else if (id == R.id.swipe_load_more_footer) {
                child.layout(left, bottom + mOffset, left + child.getMeasuredWidth(), bottom + mOffset + child.getMeasuredHeight());
            } else {
                MarginLayoutParams lp = child.getLayoutParams() instanceof MarginLayoutParams
                        ? (MarginLayoutParams) child.getLayoutParams() : new MarginLayoutParams(0, 0);
                int childTop = top + lp.topMargin + mOffset;
                child.layout(left + lp.leftMargin, childTop, left + lp.leftMargin + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                View target = findViewById(R.id.swipe_target);
                if (dy > mTouchSlop && mRefreshEnabled && (target == null || !target.canScrollVertically(-1))) {
                    mState = STATE_SWIPING_TO_REFRESH;
                    return true;
                }
                if (dy < -mTouchSlop && mLoadMoreEnabled && (target == null || !target.canScrollVertically(1))) {
                    mState = STATE_SWIPING_TO_LOAD_MORE;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - mInitialY) * DRAG_RATE);
                if (mState == STATE_SWIPING_TO_REFRESH) {
                    setState(STATE_SWIPING_TO_REFRESH, Math.max(0, offset));
                } else if (mState == STATE_SWIPING_TO_LOAD_MORE) {
                    setState(STATE_SWIPING_TO_LOAD_MORE, Math.min(0, offset));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mState == STATE_SWIPING_TO_REFRESH) {
                    View header = findViewById(R.id.swipe_refresh_header);
                    boolean past = header != null && mOffset >= header.getMeasuredHeight();
                    // A release short of the header snaps back at once here, where the library
                    // animates the return.
                    reset();
                    if (released && past) {
                        startRefreshing();
                    }
                } else if (mState == STATE_SWIPING_TO_LOAD_MORE) {
                    View footer = findViewById(R.id.swipe_load_more_footer);
                    boolean past = footer != null && -mOffset >= footer.getMeasuredHeight();
                    // The footer also snaps back at once, with no animation as in the library.
                    reset();
                    if (released && past) {
                        startLoadingMore();
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
