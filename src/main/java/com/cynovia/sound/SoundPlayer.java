package com.cynovia.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
    public static SoundPool soundPool = null;
    public static int streamId = 0;
    private static final Map<Integer, Integer> soundIds = new HashMap<>();
    // The pool the cached ids were loaded into; soundPool is public and may be replaced.
    private static SoundPool idsPool = null;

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

            // Sample ids belong to one pool, so ids cached for a replaced pool are dropped.
            if (idsPool != soundPool) {
                soundIds.clear();
                idsPool = soundPool;
            }
            Integer loadedId = soundIds.get(resId);
            if (loadedId != null) {
                soundPool.play(loadedId, 5, 5, 0, 0, 1);
                return;
            }

            final int soundId = soundPool.load(context, resId, 0);
            soundIds.put(resId, soundId);

            // The first playback of a sound waits until loading completes. The pool keeps a single
            // listener, so each call replaces the one set before.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        soundPool.play(sampleId, 5, 5, 0, 0, 1);
                    }
                }
            });
        } catch (Exception ex) {
            // Dropping the pool lets the next call build a new one through getSoundPool.
            soundPool = null;
            soundIds.clear();

            ex.printStackTrace();
        }
    }
}
