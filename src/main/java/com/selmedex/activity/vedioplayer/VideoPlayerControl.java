/*
 * Declares what a video player exposes to whoever drives it: commands for playback, muting, back
 * and close presses, release and screen mode. It also gives one boolean query per play state and
 * screen mode, and integer volume access with a maximum.
 */
package com.selmedex.activity.vedioplayer;

/**
 * Playback, screen-mode and volume controls a video player offers to its controller and screens.
 */
public interface VideoPlayerControl {

    void start();

    void pause();

    void setMuteMode(boolean isMuteMode);

    void onBackPressed();

    void onClosePressed();

    void release();

    void enterFullScreen();

    boolean exitFullScreen();

    boolean exitTinyScreen();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isPlaying();

    boolean isPaused();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isError();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isTinyScreen();

    boolean isNormalScreen();

    int getVolume();

    void setVolume(int volume);

    int getMaxVolume();
}
