/*
 * Drives one shared scrolling banner across every registered layout. Queued Laba items are joined
 * into a single spannable line, and a 30 ms timer advances a common offset by one pixel per tick
 * on all layouts. Each addItem rebuilds the text and total width and starts the timer if it is
 * idle. When the offset reaches the width, the timer stops and clear hides every layout and drops
 * the items, so each batch plays through once. State is guarded by lock, while view updates from
 * the timer are posted to the main thread through MainThreadExecutor.
 */
package com.selmedex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.activity.notice.NoticeInfoWebViewActivity;
import com.selmedex.entity.Laba;
import com.selmedex.widget.MarquessLayout;
import com.cynovia.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 跑马灯管理器
 */
public class MarqueeManager {
    private static MarqueeManager instance = null;
    /**
     * Current horizontal offset in pixels applied to every layout; reset to zero only when an item
     * is added to an empty list.
     */
    private int scrollX;
    private TextPaint textPaint;
    private Subscription timerSubscription;//timer 的Subscription
    private int baseOffset = 0;//控制刷新滚动的基线
    private List<MarquessLayout> layouts = Collections.synchronizedList(new ArrayList<MarquessLayout>());
    private List<Laba> items = new ArrayList<>();
    private Object lock = new Object();
    private int scrollStep = 1;//scroll step, higher value move more, lower value move less.
    private boolean paused = false;//控制暂停标志
    /**
     * Distance scrolled before the batch ends: the visible width plus the measured text width.
     */
    private int totalWidth = 0;//全部item跑马灯的总宽度
    private int baseWidth = 0;//跑马灯的可见宽度
    /**
     * Blank prefix at least as wide as the visible area, so at offset 0 the text sits just beyond
     * the right edge and scrolls in from there.
     */
    private String blankText = "";//n个空格拼接成的字符串

    /**
     * Returns 0 for empty text; otherwise the tight bounds width measured with the 12sp paint,
     * creating the paint on first use.
     */
    private int measureTextWidth(String text) {
        int textWidth = 0;
        if (!TextUtils.isEmpty(text)) {
            if (textPaint == null) {
                initPaint();
            }
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            textWidth = bounds.width();
        }
        return textWidth;
    }

    /**
     * Builds blankText followed by each item's content repeated play_count times, each copy
     * followed by four spaces, and a second pass walks the same layout to place spans. Example: a
     * blankText of length 150 and item "Hi" with play_count 2 give spans at 150..152 and 156..158.
     * Empty contents are skipped in both passes so the offsets stay aligned. Only items with a URL
     * get an underline, white colour and a click that opens the notice page with that URL.
     */
    private SpannableString buildSpannableText(final Context context) {
        int initial = 0;
        String longText = "";
        if (EmptyUtil.isNotEmpty(items)) {
            longText = blankText;//依靠两头的空格控制不断停
            initial = longText.length();
        }
        for (final Laba item : items) {
            for (int i = 0; i < item.getPlay_count(); i++) {
                if (!TextUtils.isEmpty(item.getContent())) {
                    longText += item.getContent() + "    ";
                }
            }
        }

        SpannableString builder = new SpannableString(longText);
        int begin = initial;

        for (final Laba item : items) {
            for (int i = 0; i < item.getPlay_count(); i++) {
                if (!TextUtils.isEmpty(item.getContent())) {
                    String contentAndBlank = item.getContent() + "    ";
                    if (EmptyUtil.isNotEmpty(item.getUrl())) {
                        builder.setSpan(new UnderlineSpan(), begin, begin + item.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//显示下划线
                        // The context passed in starts the activity, which is why addItem rebuilds
                        // the text for each layout with that layout's own context.
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, NoticeInfoWebViewActivity.class);
                                intent.putExtra("url", item.getUrl());
                                intent.putExtra("title", "小喇叭");
                                context.startActivity(intent);
                            }
                        }, begin, begin + item.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.WHITE), begin, begin + item.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    //内容+n个空格组成的一个片断跑马灯
                    begin += contentAndBlank.length();
                }
            }
        }
        return new SpannableString(builder);
    }

    /**
     * Lazily created on first call; creation also sizes the paint and the blank prefix from the
     * screen width at that moment.
     */
    public static MarqueeManager getInstance() {
        if (instance == null) {
            instance = new MarqueeManager();
            instance.initPaint();
        }
        return instance;
    }

    /**
     * 创建由空格组成的item,宽度不小于maxWidth
     */
    private Laba createBlankItem(int maxWidth){
        String blank = App.getContext().getString(R.string.blank);
        int w_one_blank = measureTextWidth("1");
        // Counts from the width of "1": for maxWidth 1000 and a 7 px digit, 1000/7 = 142 plus 10
        // gives 152, and the remainder 6 adds one, for 153 copies of the blank string.
        int n_add = maxWidth / w_one_blank + 10;//可容纳的空格数
        if(maxWidth % w_one_blank != 0){
            n_add++;
        }
        String allBlankText = "";
        for (int i = 0; i < n_add; i++) {
            allBlankText += blank;
        }
        Laba blankItem = new Laba();
        blankItem.setUrl("");
        blankItem.setId(AppUtils.generateUuid());
        blankItem.setPlay_count(1);
        blankItem.setContent(allBlankText);
        return blankItem;
    }

    //设置跑马灯宽度,设配小屏手机
    private void initPaint() {
        // Sets up a white 12sp paint, takes the visible width as the screen width minus 58 dp in
        // pixels, and derives blankText from it, so both follow the screen size at first use.
        final Context context = App.getContext();
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AppUtils.spToPx(context, 12));

        //总宽度
        baseWidth = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 58);

        Laba blankItem = createBlankItem(baseWidth);
        blankText = blankItem.getContent();
    }

    private void scrollAllLayouts(final int offset) {
        synchronized (lock) {
            for (final MarquessLayout layout : layouts) {
                if (layout != null) {
                    // Each scroll is posted to the main thread because ticks arrive on the timer's
                    // thread; the offset is captured per tick, so later ticks do not change it.
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            layout.getMarquessTextView().scrollTo(offset, 0);
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops the timer and then clears, which hides all layouts and empties items; tick calls this
     * when the batch finishes or the width is not positive.
     */
    private void cancelTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        timerSubscription = null;

        clear();
    }

    private void startTimer() {
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            // One tick runs immediately so the first frame appears without waiting for the
            // interval.
            tick();

            // Observable.interval emits on RxJava's computation scheduler by default, so tick runs
            // off the main thread.
            timerSubscription = Observable.interval(30, TimeUnit.MILLISECONDS)
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                                timerSubscription.unsubscribe();
                            }
                            timerSubscription = null;
                        }
                    })
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            tick();
                        }
                    });
        }
    }

    private void tick() {
        synchronized (lock) {
            // Example: with totalWidth 3900 and scrollStep 1, the batch lasts 3900 ticks, about
            // 117 seconds at 30 ms each.
            if (totalWidth <= 0) {
                cancelTimer();
            } else {
                if (scrollX >= totalWidth) {
                    cancelTimer();
                } else {
                    scrollAllLayouts(scrollX);
                    scrollX += scrollStep;
                }
            }
        }
    }

    public void setBaseOffset(int offset) {
        baseOffset = offset;
    }


    public void addItem(Laba item) {
        synchronized (lock) {
            // Adding to an empty list restarts scrolling from zero; adding during a running batch
            // keeps the current offset and only lengthens the text.
            if (EmptyUtil.isEmpty(items)) {
                baseOffset = 0;
                scrollX = 0;
            }

            items.add(item);

            //刷新文字和布局
            SpannableString spannableContent = buildSpannableText(App.getContext());
            // The text built with the application context is used only for measuring; each layout
            // then gets its own copy built with its own context.
            totalWidth = baseWidth + measureTextWidth(spannableContent.toString());
            for (MarquessLayout layout : layouts) {
                if (layout != null) {
                    //设置父容器可见,否则防止点击无效
                    if (layout.getVisibility() == View.GONE) {
                        // A layout left hidden by clear is shown again so its clickable spans can
                        // receive taps.
                        layout.setVisibility(View.VISIBLE);
                    }
                    layout.getMarquessTextView().setMarqueeText(buildSpannableText(layout.getContext()));
                }
            }

            if (EmptyUtil.isNotEmpty(items)) {
                // startTimer does nothing if the timer is already running.
                startTimer();
            }
        }
    }

    public void addLayout(MarquessLayout layout) {
        synchronized (lock) {
            if (layout == null) {
                return;
            }

            // Null and duplicate layouts are ignored; a layout added mid-batch gets the current
            // text and jumps to the current offset, so it stays in step with the others.
            if (!layouts.contains(layout)) {
                if (EmptyUtil.isNotEmpty(items)) {
                    layout.setVisibility(View.VISIBLE);
                    layout.getMarquessTextView().setMarqueeText(buildSpannableText(layout.getContext()));
                    layout.getMarquessTextView().scrollTo(scrollX, 0);
                }
                layouts.add(layout);
            }
        }
    }

    /**
     * Hiding is posted to the main thread while items and the timer are reset at once; scrollX and
     * totalWidth keep their old values until the next addItem.
     */
    public void clear() {
        synchronized (lock) {
            for (final MarquessLayout layout : layouts) {
                new MainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                    }
                });
            }
            items.clear();

            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
            timerSubscription = null;
        }
    }

    /**
     * Stops future scrolls from reaching the layout; its text and visibility are left as they
     * were.
     */
    public void removeLayout(MarquessLayout layout) {
        synchronized (lock) {
            layouts.remove(layout);
        }
    }

}
