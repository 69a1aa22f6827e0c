// Stand-in for the AliVc player's AliVcMediaPlayer (SDK not served): it decodes and draws nothing. On
// the main thread it reports the states the player reports: prepared after prepareToPlay, rendering
// started (info 3) after play, and an error when there is no stream URL to play. stop() and destroy()
// end it; nothing is reported after them.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class AliVcMediaPlayer implements MediaPlayer {

    /** Error code reported when there is no stream to play. */
    public static final int ERROR_NO_STREAM = 4003;

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5, DESTROYED = 6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private Surface mSurface;
    private String mUrl;
    private boolean mMute;
    private VideoScalingMode mScalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private int mState = IDLE;
    private MediaPlayerPreparedListener mPreparedListener;
    private MediaPlayerInfoListener mInfoListener;
    private MediaPlayerFrameInfoListener mFrameInfoListener;
    private MediaPlayerCompletedListener mCompletedListener;
    private MediaPlayerErrorListener mErrorListener;
    private MediaPlayerVideoSizeChangeListener mVideoSizeChangeListener;

    public AliVcMediaPlayer(Context context, Surface surface) {
        mContext = context;
        mSurface = surface;
    }

    /** Sets up the SDK for the application; nothing to do here. */
    public static void init(Context context, String businessId) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        mInfoListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        mFrameInfoListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        mCompletedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        mErrorListener = listener;
    }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener) {
        mVideoSizeChangeListener = listener;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        mScalingMode = mode;
    }

    public void setMuteMode(boolean mute) {
        mMute = mute;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Loads the stream; reports prepared, or an error when there is no URL. */
    public void prepareToPlay(String url) {
        if (mState == DESTROYED) {
            return;
        }
        mUrl = url;
        mState = PREPARING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != PREPARING) {
                    return;
                }
                if (mUrl == null || mUrl.trim().length() == 0) {
                    mState = IDLE;
                    if (mErrorListener != null) {
                        mErrorListener.onError(ERROR_NO_STREAM, "no stream to play");
                    }
                    return;
                }
                mState = PREPARED;
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared();
                }
            }
        });
    }

    /** Starts playing a prepared stream; reports rendering start (info 3). */
    public void play() {
        if (mState != PREPARED && mState != PAUSED) {
            return;
        }
        mState = STARTED;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STARTED && mInfoListener != null) {
                    mInfoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    /** Loads the stream and plays it once prepared. */
    public void prepareAndPlay(String url) {
        if (mState == DESTROYED) {
            return;
        }
        final MediaPlayerPreparedListener listener = mPreparedListener;
        mPreparedListener = new MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                mPreparedListener = listener;
                if (listener != null) {
                    listener.onPrepared();
                }
                play();
            }
        };
        prepareToPlay(url);
    }

    public void pause() {
        if (mState == STARTED) {
            mState = PAUSED;
        }
    }

    public void stop() {
        if (mState != DESTROYED) {
            mState = STOPPED;
        }
    }

    public void reset() {
        if (mState != DESTROYED) {
            mState = IDLE;
        }
    }

    public void destroy() {
        mState = DESTROYED;
        mHandler.removeCallbacksAndMessages(null);
        mSurface = null;
    }

    public boolean isPlaying() {
        return mState == STARTED;
    }
}
