/*
 * Builds the guide pager inside the splash layout. Each guide image becomes a full-size page with
 * a matching dot in a row, and a highlighted dot slides over that row as pages scroll. initWidget
 * sets this up; startAutoScroll, called from the presenter's guide branch, hides the splash image
 * and advances one page every 2.5 seconds while no finger is down. The touch flag and the interval
 * subscription are shared by the touch listener, the timer callback and onDestroy, which cancels
 * the interval.
 */
package com.selmedex.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.base.delegate.BaseViewDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashView extends BaseViewDelegate {
    /**
     * The length of this array sets both the page count and the dot count, and its last index is
     * the page where btn_go appears.
     */
    private int[] guideImages = {R.mipmap.view_2, R.mipmap.view_3, R.mipmap.view_4};

    private List<ImageView> pageViews = new ArrayList<>();
    /**
     * Shares its index with pageViews: dot i marks page i, and its left edge is where the
     * indicator rests on that page.
     */
    private List<ImageView> pointViews = new ArrayList<>();

    private ViewPager viewPager;
    /**
     * Pixel distance between neighbouring dots, measured after layout. It stays 0 before that or
     * with fewer than two dots, and then the indicator moves in jumps instead of sliding.
     */
    private int pointSpacing;
    private Subscription subscription;
    /**
     * Written by the touch listener and read by each auto-scroll tick, so scrolling pauses while
     * the user is dragging.
     */
    private Boolean touching = false;

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGuideViews();
    }

    @Override
    public void onDestroy() {
        // Ends the auto-scroll interval so it no longer moves the pager after the view is torn
        // down.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initGuideViews() {
        final ImageView goButton = findView(R.id.btn_go);
        goButton.setClickable(false);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
        viewPager = findView(R.id.viewPager);
        final FrameLayout layout = findView(R.id.layout_frame);
        final LinearLayout pointLayout = findView(R.id.layout_point);
        // Each image gets one page and one dot. Dots have 4px side margins, so neighbouring dot
        // lefts differ by the dot width plus 8.
        for (int i = 0; i < guideImages.length; i++) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pageViews.add(imageView);

            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            point.setLayoutParams(params);
            point.setImageResource(R.mipmap.point_view);
            pointViews.add(point);
            pointLayout.addView(point);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);

        // The highlighted dot lives in the frame, not in pointLayout, and is positioned only
        // through its leftMargin.
        final ImageView pointIndicator = new ImageView(getContext());
        pointIndicator.setImageResource(R.mipmap.point_view_pressed);
        pointIndicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(pointIndicator);

        // Child positions exist only after layout, so the indicator's start and the dot spacing
        // are read in posted runnables.
        layout.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointIndicator.getLayoutParams();
                params.leftMargin = pointViews.get(0).getLeft();
                pointIndicator.setLayoutParams(params);
            }
        });
        pointLayout.post(new Runnable() {
            @Override
            public void run() {
                if (pointLayout.getChildCount() >= 2) {
                    // Example: dots 20px wide with 4px margins sit at lefts 4 and 32, giving a
                    // spacing of 28.
                    pointSpacing = pointLayout.getChildAt(1).getLeft() - pointLayout.getChildAt(0).getLeft();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointIndicator.getLayoutParams();
                // Slides the indicator between the current dot and the next: at position 0, offset
                // 0.5 and spacing 28, the margin is dot 0's left plus 14.
                params.leftMargin = (int) (pointViews.get(position).getLeft() + pointSpacing * positionOffset);
                pointIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // btn_go shows only on the last page, which is index 2 with three images.
                if (position == pageViews.size() - 1) {
                    goButton.setVisibility(View.VISIBLE);
                } else {
                    goButton.setVisibility(View.GONE);
                }
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    touching = false;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works while
                // the flag is tracked.
                return false;
            }
        });
    }

    public void startAutoScroll() {
        // The splash image is hidden to reveal the pager. btn_go starts hidden but is now
        // clickable, and onPageSelected shows it on the last page.
        findView(R.id.splash_view).setVisibility(View.GONE);
        findView(R.id.btn_go).setVisibility(View.GONE);
        findView(R.id.btn_go).setClickable(true);
        // Ticks every 2.5 seconds on the main thread, and a tick while touching is skipped. On the
        // last page the tick cancels its own subscription, so swiping back later does not restart
        // scrolling.
        subscription = Observable.interval(2500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long s) {
                if (!touching) {
                    if (viewPager.getCurrentItem() < pageViews.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    } else {
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                    }
                }
            }
        });
    }

    /**
     * Serves the prebuilt views as they are. instantiateItem adds the view at a position and
     * returns that view as its key, so isViewFromObject is an identity check, and destroyItem
     * removes the same view. The list passed in is kept as the given reference.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        private List<? extends View> views;

        public GuidePagerAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    }
}
