/*
 * Setters only store settings; start() installs a fresh page adapter over the copied image list,
 * places and fills the dot row, and starts auto play. Auto play is one main-thread Runnable that
 * turns to the next page and posts itself again, so startAutoPlay, stopAutoPlay and the window
 * attach and detach hooks each remove it before posting or instead of posting, keeping at most one
 * pending. Page changes from swipes or auto turns recolour the dots through the pager's listener.
 */
package com.selmedex.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmedex.widget.banner.listener.BannerClickListener;
import com.selmedex.widget.banner.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per image, dots for the current page, and automatic turning of
 * the pages every delay time while auto play runs.
 */
public class Banner extends FrameLayout {
    /** Indicator styles. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator positions. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final BannerViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so the page turns run on the UI thread whichever thread starts
     * auto play.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> images = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private BannerClickListener bannerClickListener;
    private int bannerStyle = BannerStyle.DEFAULT;
    private int indicatorStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    /**
     * Milliseconds between turns, read at each post, so a change takes effect from the next
     * scheduled turn.
     */
    private int delayTime = 2000;
    private boolean autoPlay;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page: with 3 images, index 2 goes to (2+1)%3 = 0. With auto play
            // off or fewer than two images nothing is reposted and the loop ends until
            // startAutoPlay runs again.
            if (autoPlay && images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setPadding(dp(10), 0, dp(10), dp(8));
        // Starts at the bottom centre; start() replaces the horizontal part from indicatorGravity.
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for auto turns alike, keeping the dots in step with the
                // page.
                updateIndicator(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Copies the entries, so later changes to the caller's list don't reach the banner; null
     * leaves it empty. Pages are rebuilt only by start().
     */
    public void setImages(List<String> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setOnBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setScrollable(boolean scrollable) {
        // Only blocks touch; setCurrentItem from auto play still turns pages.
        viewPager.scrollable = scrollable;
    }

    /**
     * Builds the pages and the indicator from the settings given, then starts auto play.
     */
    public void start() {
        // A new adapter each time, so the pages reflect the images set since the last start.
        viewPager.setAdapter(new BannerAdapter());
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // LEFT and RIGHT pick a side; any other value, CENTER included, centres the row
        // horizontally.
        params.gravity = Gravity.BOTTOM | (indicatorGravity == LEFT ? Gravity.LEFT
                : indicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
        indicatorLayout.removeAllViews();
        // No dots for a single image or for NOT_INDICATOR; updateIndicator then has no children to
        // colour.
        if (indicatorStyle != NOT_INDICATOR && images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotParams.setMargins(dp(3), 0, dp(3), 0);
                indicatorLayout.addView(dot, dotParams);
            }
        }
        updateIndicator(0);
        startAutoPlay();
    }

    public void startAutoPlay() {
        // Removing first keeps repeated calls from queuing a second loop that would turn pages
        // twice per delay.
        handler.removeCallbacks(turnPage);
        autoPlay = true;
        handler.postDelayed(turnPage, delayTime);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after a reattach only if auto play was left on; the removal prevents a duplicate
        // post.
        if (autoPlay) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoPlay stays as it was, so reattaching picks the loop back up.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Current page in solid white, others in white with alpha 0x88; each dot needs its own
            // drawable.
            dot.setColor(i == position ? Color.WHITE : 0x88ffffff);
            indicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            // FIT_XY stretches each image to the page size, ignoring its proportions.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Without an image loader the page stays blank but still clickable.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        // position is captured per page, so it reports the index into images.
                        bannerClickListener.onBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A ViewPager whose swiping can be turned off.
     */
    private static class BannerViewPager extends ViewPager {
        boolean scrollable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // The && skips super when swiping is off, so the pager neither intercepts nor consumes
            // touches and they fall through.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
