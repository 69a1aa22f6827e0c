/*
 * Wraps any listener given here in an EmojiPageView.EmojiListener that forwards each selected
 * emoji token and each delete-key tap under the names this interface uses.
 */
package com.selmedex.widget;

import android.content.Context;

/**
 * The emoji page of the live room: an EmojiPageView reporting through EmojiPage.EmojiListener.
 */
public class EmojiPage extends EmojiPageView {

    public interface EmojiListener {
        void onEmojiClick(String emoji);

        void onDelete();
    }

    public EmojiPage(Context context, int start, int end) {
        super(context, start, end);
    }

    public void setEmojiListener(final EmojiListener emojiListener) {
        // A null listener is passed on as null, which clears the page's listener so taps on it are
        // ignored.
        setEmojiListener(emojiListener == null ? null : new EmojiPageView.EmojiListener() {
            @Override
            public void onEmojiSelected(String emoji) {
                emojiListener.onEmojiClick(emoji);
            }

            @Override
            public void onEmojiDelete() {
                emojiListener.onDelete();
            }
        });
    }
}
