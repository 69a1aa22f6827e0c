/*
 * Lays out a single GridView of eight columns whose adapter yields one image per emoji plus a
 * final delete key; the start and end bounds drive the item count, the token text and the drawable
 * lookup alike. Taps go through the item click listener to whatever EmojiListener was last set,
 * and are dropped while none is set.
 */
package com.selmedex.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynovia.order.HeadTitleStyles.EmojiResources;

/**
 * One page of the emoji keyboard: the emojis f{start}..f{end} (inclusive) in a grid, followed by
 * a delete key. A tap on an emoji passes its token ("[f000]") to the listener.
 */
public class EmojiPageView extends LinearLayout {
    private static final int COLUMNS = 8;

    public interface EmojiListener {
        void onEmojiSelected(String emoji);

        void onEmojiDelete();
    }

    private final int start;
    private final int end;
    private EmojiListener emojiListener;

    public EmojiPageView(Context context, int start, int end) {
        super(context);
        this.start = start;
        this.end = end;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setVerticalSpacing(dp(10));
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new EmojiAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (emojiListener == null) {
                    return;
                }
                // The delete key sits just past the emojis: with start 0 and end 20 there are 21
                // emojis at positions 0 to 20, and position 21 deletes.
                if (position == getEmojiCount()) {
                    emojiListener.onEmojiDelete();
                } else {
                    emojiListener.onEmojiSelected(getEmojiText(position));
                }
            }
        });
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    private int getEmojiCount() {
        return end - start + 1;
    }

    private String getEmojiText(int position) {
        // Zero-padded to three digits: start 5 and position 2 give "[f007]".
        return String.format("[f%03d]", start + position);
    }

    private int getEmojiResId(int position) {
        try {
            String name = String.format("f%03d", start + position);
            // Looks up the int field named like f007 on EmojiResources by reflection and reads it
            // from a fresh instance; the name must match a declared field exactly.
            return EmojiResources.class.getDeclaredField(name).getInt(new EmojiResources());
        } catch (Exception e) {
            // A missing or unreadable field yields 0 instead of an exception, so the grid still
            // builds.
            return 0;
        }
    }

    /**
     * Converts dp to pixels for this display, truncating any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The emojis of this page plus the delete key.
            return getEmojiCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused only when they are ImageViews; size and scale are set
            // again every time.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(dp(28), dp(28)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Same test as the click listener, so the image and the action of the last cell agree.
            if (position == getEmojiCount()) {
                imageView.setImageResource(android.R.drawable.ic_input_delete);
            } else {
                imageView.setImageResource(getEmojiResId(position));
            }
            return imageView;
        }
    }

}
