package com.cynovia.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {
    public static SoundPool soundPool = null;
    public static int streamId = 0;

    public static SoundPool getSoundPool() {
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        }
        return soundPool;
    }

    public static void play(Context context, int resId) {
        try {
            if (getSoundPool() == null)
                return;

            final int soundId = soundPool.load(context, resId, 0);

            // Playback waits until loading completes. The pool keeps a single listener, so each
            // call replaces the one set before.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(soundId, 5, 5, 0, 0, 1);
                }
            });
        } catch (Exception ex) {
            // Dropping the pool lets the next call build a new one through getSoundPool.
            soundPool = null;

            ex.printStackTrace();
        }
    }
}
