/*
 * Hosts video playback through AliVcMediaPlayer inside a black inner container that holds a render
 * view and a gesture controller view. setUp stores the URL and starts when idle. start requests
 * audio focus, creates the player and the render view, and attaches the view. Preparing is driven
 * later by onSurfaceTextureAvailable, which calls setupPlayer to bind a player to a Surface,
 * register listeners and call prepareToPlay. Player callbacks move playState through the codes
 * listed on that field and report each change to the controller via onSeekPreview, while
 * screen-mode changes go through onSeekProgress. Full screen and tiny modes move the container
 * between this view and the activity's content view, and release returns everything to idle.
 */
package com.selmedex.activity.vedioplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.selmedex.util.Logger;

public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,VideoPlayerControl{
    private Context context;
    private FrameLayout container;
    private String url;
    /**
     * Null until setOnClickBack; onBackPressed and onClosePressed call it without a check, so it
     * must be set before either runs.
     */
    OnBackListener backListener = null;

    /**
     * Must be set through setController before playback, since pause, restart, the mode switches
     * and the player listeners call it without a null check.
     */
    private VideoGestureView controller;
    private VideoRenderView renderView;
    /**
     * Holds the first texture the render view delivers, kept across re-attachments so the same
     * player output can be shown again; release clears it.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Built from surfaceTexture in setupPlayer only when absent, and released in release.
     */
    private Surface surface;
    private AudioManager audioManager;
    // 播放状态：0 空闲，1 准备中，2 准备完成，3 播放中，4 暂停，5 缓冲播放，6 缓冲暂停，7 完成，-1 出错
    private int playState = 0;
    // 屏幕模式：10 普通，11 全屏，12 小窗口
    private int screenMode = 10;
    private int bufferPercentage;      // 当前缓冲百分比
    private boolean looping = false;
    /**
     * Gates start; setPlayEnabled changes it and resetPlayer turns it back on.
     */
    private boolean controlsEnabled = true;
    private AliVcMediaPlayer mediaPlayer;


    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContainer();
    }

    private void initContainer() {
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The container, not this view, is what gets moved into the activity's content view for
        // full screen and back.
        this.addView(container, params);
    }

    public void setUp(String url) {
        this.url = url;
        // In any other state the URL is only stored; it is used by the next setupPlayer or by
        // restart in the pause states.
        if (playState == 0) {
            start();
        }
    }

    @Override
    public void start() {
        if (!controlsEnabled) {
            Logger.warn("VideoPlayer: playback is disabled until resetPlayer.");
        } else if (playState == 0) {
            requestAudioFocus();  // 请求音频焦点
            ensurePlayer();  // 创建播放器(如果还没创建的话)
            ensureRenderView();  // 创建RenderView(如果还没创建的话)
            // start does not prepare the stream itself: attaching the render view leads to
            // onSurfaceTextureAvailable, which calls setupPlayer.
            attachRenderView();  // 将RenderView添加到container中
        } else {
            Logger.warn("VideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
        }
    }

    @Override
    public void pause() {
        // Maps playing (3) to paused (4) and buffering-playing (5) to buffering-paused (6); other
        // states are left alone. The second check does not fire after the first, because 4 is not
        // 5.
        if (playState == 3) {
            mediaPlayer.pause();
            playState = 4;
            controller.onSeekPreview(playState, screenMode, looping);
            Logger.warn("STATE_PAUSED");
        }
        if (playState == 5) {
            mediaPlayer.pause();
            playState = 6;
            controller.onSeekPreview(playState, screenMode, looping);
            Logger.warn("STATE_BUFFERING_PAUSED");
        }
    }

    private void  attachRenderView(){
        // Removing first lets the same render view be re-added, since adding a view that already
        // has a parent throws IllegalStateException; index 0 keeps it below the controller view.
        container.removeView(renderView);
        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container.addView(renderView, 0, params);

    }

    private void ensureRenderView(){
        if (renderView == null) {
            renderView = new VideoRenderView(context);
            renderView.setSurfaceTextureListener(this);
        }

    }

    private void ensurePlayer(){
        if (mediaPlayer == null) {
            // On a first start surface is usually still null; setupPlayer later destroys this
            // instance and creates one bound to a real Surface.
            mediaPlayer = new AliVcMediaPlayer(context, surface);
        }

    }

    private void requestAudioFocus() {
        // 请求AudioFocus
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Focus is requested only when no manager is held; release nulls the manager, so the
            // next start requests focus again.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 设置是否循环播放
     *
     * @param looping 是否循环播放
     */
    public void setLooping(boolean looping) {
        // Controllers are notified only when the value actually changes.
        if (this.looping != looping) {
            this.looping = looping;
            if (controller != null) {
                controller.onSeekProgress(screenMode, playState, this.looping);
                controller.onSeekPreview(playState, screenMode, this.looping);
            }
        }
    }

    /**
     * 设置是否静音模式。.<br>
     * 如果true：静音。
     * @param isMuteMode 是否静音模式。.
     */
    @Override
    public void setMuteMode(boolean isMuteMode){
        if(mediaPlayer != null){
            mediaPlayer.setMuteMode(isMuteMode);
        }
    }
    public VideoGestureView getVideoPlayerController() {
        return controller;
    }
    public void setController(VideoGestureView controller) {
        container.removeView(this.controller);
        this.controller = controller;
        // The old controller is removed, and the new one is reset and linked back to this player
        // before being added above the render view.
        this.controller.onGestureStart();
        this.controller.setVideoPlayer(this);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(this.controller, params);
    }
    public interface OnBackListener {
        void onBackClick();
        void onCloseClick();
    }

    public void setOnClickBack(OnBackListener backCallback) {
        this.backListener = backCallback;
    }

    @Override
    public void onBackPressed() {
        backListener.onBackClick();
        // The listener is told first, and then playback is torn down and the mode forced back to
        // normal.
        stopPlayback();
    }

    @Override
    public void onClosePressed() {
        backListener.onCloseClick();
    }

    public void markPreparing() {
        if (controller != null) {
            controller.onControlsShow();
            // The state changes only when a controller is attached; without one, playState stays
            // as it was.
            playState = 1;
            controller.onSeekPreview(playState, screenMode, looping);
        }
    }

    public void markPrepared() {

        if (controller != null) {
            controller.onControlsHide();
            playState = 2;
            controller.onSeekPreview(playState, screenMode, looping);
        }
    }

    /**
     * While disabled, start() does nothing; resetPlayer enables it again.
     */
    public void setPlayEnabled(boolean enabled) {
        controlsEnabled = enabled;
    }

    /**
     * Releases the player back to idle and enables playback again, so the next setUp/start opens
     * the stream afresh.
     */
    public void resetPlayer() {
        release();
        controlsEnabled = true;
    }

    public void refreshController() {
        if (controller != null) {
            controller.onFullscreenToggle();
        }
    }

    public void stopPlayback() {
        // Only a completed video clears its saved position, to 0; active and paused states keep
        // theirs, and idle, preparing or error do nothing here.
        if (isPlaying() || isBufferingPlaying() || isBufferingPaused() || isPaused()) {
            // 播放中或暂停时不做处理
        } else if (isCompleted()) {
            // 清除保存的播放进度
            PlayerUiUtil.savePlayPosition(context, url, 0L);
        }
        // 退出全屏或小窗口
        if (isFullScreen()) {
            exitFullScreen();
        }
        if (isTinyScreen()) {
            exitTinyScreen();
        }
        screenMode = 10;
        // 释放播放器
        release();
        if (controller != null) {
            controller.onGestureStart();
        }
        // Asks the runtime to collect after the player and surfaces are freed.
        Runtime.getRuntime().gc();
    }

    @Override
    public void release() {
        // 释放audio focus
        if (audioManager != null) {
            // The order is audio focus, player, render view, Surface, then texture, and state ends
            // at idle. The render view object is kept for reuse, but surfaceTexture is null again,
            // so the next onSurfaceTextureAvailable takes the setupPlayer branch.
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        // 释放播放器
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
        // 移除显示视频的View
        container.removeView(renderView);
        // 释放Surface
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // 释放SurfaceTexture
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // 改变播放器的状态
        playState = 0;
    }

    /**
     * In pause states it calls prepareAndPlay on the stored URL and moves 4 to 3 or 6 to 5.
     * Completed or error states rebuild the player through setupPlayer. While playing, only the
     * controller is refreshed, and the fullscreen toggle fires only when not looping.
     */
    public void restart() {
        if (playState == 4) {
            mediaPlayer.prepareAndPlay(url);
            playState = 3;
            controller.onSeekPreview(playState, screenMode, looping);
            Logger.warn("STATE_PLAYING");
        } else if (playState == 6) {
            mediaPlayer.prepareAndPlay(url);
            playState = 5;
            controller.onSeekPreview(playState, screenMode, looping);
            Logger.warn("STATE_BUFFERING_PLAYING");
        } else if (playState == 7 || playState == -1) {
            // setupPlayer destroys this instance and creates a new one, so reset only clears it
            // before that.
            mediaPlayer.reset();
            setupPlayer();
        } else if (playState == 3) {
            if (!looping) {
                refreshController();
            }
            controller.onSeekPreview(playState, screenMode, looping);
        } else {
            Logger.warn("NiceVideoPlayer在mCurrentState == " + playState + "时不能调用restart()方法.");
        }

    }

    /**
     * Needs mediaPlayer to be non-null and surfaceTexture to be set, which
     * onSurfaceTextureAvailable and restart provide.
     */
    private void setupPlayer() {

        // The URL is set on the current instance, which is then released and replaced below. The
        // URL used for loading is the one passed to prepareToPlay.
        mediaPlayer.setUrl(url);
        mediaPlayer.stop();
        mediaPlayer.destroy();


        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }

        mediaPlayer = new AliVcMediaPlayer(context, surface);
        if (mediaPlayer != null) {
            mediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }

        // Keeps the screen awake from preparing until the completed callback turns it off.
        container.setKeepScreenOn(true);

        //准备完成
        mediaPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback begins as soon as preparation ends, with no wait for a user action.
                playState = 2;
                // 这里改变了状态，需要通知mController更新状态
                controller.onSeekPreview(playState, screenMode, looping);
                // 直接开始
                mediaPlayer.play();
            }
        });
        mediaPlayer.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // Code 3 is logged as rendering start and marks playing. 101 and 102 are logged as
                // buffering start and end, and any other code is only logged.
                if (what == 3) {
                    playState = 3;
                    // 这里改变了状态，需要通知mController更新状态
                    controller.onSeekPreview(playState, screenMode, looping);
                    Logger.warn("onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
                }else if(what == 101){
                    // Buffering keeps the pause distinction: from 4 or 6 the state becomes 6, and
                    // from any other state, for example prepared (2), it becomes 5.
                    if (playState == 4 || playState == 6) {
                        playState = 6;
                        Logger.warn("onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
                    } else {
                        playState = 5;
                        Logger.warn("onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
                    }
                    controller.onSeekPreview(playState, screenMode, looping);
                }else if(what == 102){
                    // Buffering end returns 5 to 3 and 6 to 4, and leaves other states unchanged.
                    // After 5 becomes 3, the next check for 6 no longer matches.
                    if (playState == 5) {
                        // 先进入了缓冲播放状态 又进入MEDIA_INFO_BUFFERING_END说明缓冲结束
                        playState = 3;
                        controller.onSeekPreview(playState, screenMode, looping);
                        Logger.warn("onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
                    }
                    if (playState == 6) {
                        // 缓冲暂停状态的处理
                        playState = 4;
                        controller.onSeekPreview(playState, screenMode, looping);
                        Logger.warn("onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
                    }
                }else {
                    Logger.warn("onInfo ——> what："+what);
                }
            }
        });
        mediaPlayer.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            @Override
            public void onFrameInfoListener() {

            }
        });

        mediaPlayer.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                playState = 7;
                controller.onSeekPreview(playState, screenMode, looping);
                Logger.warn("onCompletion ——> STATE_COMPLETED");
                //播放完成后,保持终端进入睡眠状态.
                container.setKeepScreenOn(false);

            }
        });
        mediaPlayer.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int i, String s) {
                // The error state is recoverable through restart, which rebuilds the player.
                playState = -1;
                controller.onSeekPreview(playState, screenMode, looping);
            }
        });
        mediaPlayer.setVideoSizeChangeListener(new MediaPlayer.MediaPlayerVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(int w, int h) {

               renderView.adaptVideoSize(w,h);
            }
        });
        //开始加载
        mediaPlayer.prepareToPlay(url);
        // Preparing is set after prepareToPlay returns; the prepared listener later moves the
        // state to 2.
        playState = 1;
        controller.onSeekPreview(playState, screenMode, looping);
        Logger.warn("STATE_PREPARING");
    }

    @Override
    public boolean exitFullScreen() {
        // Acts only in full screen. It restores portrait and moves the container back from the
        // activity content view into this view, returning whether anything changed.
        if (screenMode == 11) {
            PlayerUiUtil.hideSupportActionBar(context);
            PlayerUiUtil.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup contentView = (ViewGroup) PlayerUiUtil.getActivity(context).findViewById(android.R.id.content);
            contentView.removeView(container);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(container, params);
            screenMode = 10;
            controller.onSeekProgress(screenMode, playState, looping);
            Logger.warn("MODE_NORMAL");
            return true;
        }
        return false;
    }

    @Override
    public boolean exitTinyScreen() {
        // Like exitFullScreen but without the orientation change; it returns false unless in tiny
        // mode.
        if (screenMode == 12) {
            ViewGroup contentView = (ViewGroup) PlayerUiUtil.getActivity(context).findViewById(android.R.id.content);
            contentView.removeView(container);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(container, params);
            screenMode = 10;
            controller.onSeekProgress(screenMode, playState, looping);
            Logger.warn("MODE_NORMAL");
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return playState == 3;
    }
    @Override
    public boolean isPaused() {
        return playState == 4;
    }
    @Override
    public boolean isIdle() {
        return playState == 0;
    }

    @Override
    public boolean isPreparing() {
        return playState == 1;
    }

    @Override
    public boolean isPrepared() {
        return playState == 2;
    }

    @Override
    public boolean isBufferingPlaying() {
        return playState == 5;
    }

    @Override
    public boolean isBufferingPaused() {
        return playState == 6;
    }

    @Override
    public boolean isError() {
        return playState == -1;
    }

    @Override
    public boolean isCompleted() {
        return playState == 7;
    }

    @Override
    public boolean isFullScreen() {
        return screenMode == 11;
    }

    @Override
    public boolean isTinyScreen() {
        return screenMode == 12;
    }

    @Override
    public boolean isNormalScreen() {
        return screenMode == 10;
    }

    @Override
    public int getVolume() {
        // The volume calls return 0 or do nothing while no AudioManager is held, that is before
        // start and after release.
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }
    @Override
    public void setVolume(int volume) {
        if (audioManager != null) {
            // Flags 0 changes the volume without showing system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }
    @Override
    public int getMaxVolume() {
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }
    public int getBufferPercentage() {
        return bufferPercentage;
    }


    @Override
    public void enterFullScreen() {
        if (screenMode != 11) {
            // 隐藏ActionBar，并横屏
            PlayerUiUtil.hideSupportActionBar(context);
            PlayerUiUtil.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ViewGroup contentView = (ViewGroup) PlayerUiUtil.getActivity(context).findViewById(android.R.id.content);
            // The container is detached from whichever parent holds it: the content view in tiny
            // mode, or this view otherwise.
            if (screenMode == 12) {
                contentView.removeView(container);
            } else {
                removeView(container);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentView.addView(container, params);
            screenMode = 11;
            controller.onSeekProgress(screenMode, playState, looping);
            Logger.warn("MODE_FULL_SCREEN");
        }
    }

    //绑定surface
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is stored and triggers player setup. Later callbacks, after the render
        // view is re-attached, put the stored texture back on it so the existing player keeps
        // drawing without a new setup.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            setupPlayer();
        } else {
            renderView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is held tells TextureView not to release it; once
        // release has cleared the field, true lets the view free the new one.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
