/*
 * Plays a live stream in a VideoPlayer, with a live controller that shows a fixed sample title and
 * counts. The back key is handled here: in full screen it leaves full screen and closes, and
 * otherwise it goes back. The player's own back button only hides the player.
 */
package com.selmedex.activity.classes;

import com.selmedex.util.ApiClient;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.easysoft.shell.R;
import com.selmedex.activity.vedioplayer.LiveVideoPlayerView;
import com.selmedex.activity.vedioplayer.VideoPlayer;

public class LiveModeTestActivity extends AppCompatActivity {

    private VideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_mode_test);
        this.videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
        this.videoPlayer.setUp(ApiClient.serviceAddress("rtmp://live.hkstv.hk.lxdns.com/live/hks"));
        this.videoPlayer.setLooping(false);

        LiveVideoPlayerView videoPlayerView = new LiveVideoPlayerView(this);
        videoPlayerView.setTitle("测试");
        videoPlayerView.setOnlineNum("540");
        videoPlayerView.setPearNum("3453");

        this.videoPlayer.setController(videoPlayerView);
        this.videoPlayer.setOnClickBack(new VideoPlayer.OnBackListener() {
            @Override
            public void onBackClick() {
                // Only hides the player; the activity stays open, and this code stops playback
                // only in onDestroy.
                videoPlayer.setVisibility(View.GONE);
            }

            @Override
            public void onCloseClick() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            // Stops the stream when the activity is destroyed; the null check covers a player that
            // was never found.
            videoPlayer.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (videoPlayer != null) {
                    if (videoPlayer.isFullScreen()) {
                        this.videoPlayer.exitFullScreen();
                        this.videoPlayer.onClosePressed();
                    } else {
                        onBackPressed();
                    }
                }
                // The back key is always consumed, even when videoPlayer is null, so the default
                // key handling never runs for it.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
