/*
 * Turns one-finger drags on the player surface into brightness, volume or seek gestures and
 * reports them to subclasses through the abstract callbacks. ACTION_DOWN records the start point
 * and clears the three mode flags. The first ACTION_MOVE whose offset reaches the threshold locks
 * in one mode for the rest of that gesture. ACTION_UP or ACTION_CANCEL then fires the matching end
 * callback. setVideoPlayer must be called before the first touch, because onTouch queries the
 * player on every event.
 */
package com.selmedex.activity.vedioplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class VideoGestureView extends FrameLayout implements View.OnTouchListener{
	private boolean	seeking;
	private boolean	adjustingVolume;
	private boolean	adjustingBrightness;
	private float	downX, downY;
	private int		startVolume;
	private float	startBrightness;
	protected VideoPlayer videoPlayer;
	private Context	context;
	
	public void setVideoPlayer(VideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	public VideoGestureView(Context context) {
		super(context);
		this.context = context;
		setOnTouchListener(this);
	}
	
	protected abstract void onControlsShow();

	protected abstract void onControlsHide();

	protected abstract void onBrightnessChanged(int brightness);

	protected abstract void onVolumeChanged(int volume);

	protected abstract void onVolumeEnd();

	protected abstract void onBrightnessEnd();

	protected abstract void onSeekEnd();

	protected abstract void onSeekProgress(int current, int duration, boolean isDragSeek);

	protected abstract void onSeekPreview(int current, int duration, boolean isDragSeek);

	protected abstract void onFullscreenToggle();

	/**
	 * Pixels of drag along one axis, measured from the down point, before a mode is chosen;
	 * shorter drags change nothing.
	 */
	private float	distance	= 80;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 播放器处于这些状态时不处理手势
		if (videoPlayer.isIdle() || videoPlayer.isError() || videoPlayer.isPreparing() || videoPlayer.isPrepared() || videoPlayer.isCompleted()) {
			// In states where gestures are ignored, all three end callbacks fire whatever was
			// active. Subclasses must therefore accept an end call with no gesture running.
			onSeekEnd();
			onBrightnessEnd();
			onVolumeEnd();
			return false;
		}
		
		
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				seeking = false;
				adjustingVolume = false;
				adjustingBrightness = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = x - downX, moveY = y - downY;
				float absMoveX = Math.abs(moveX), absMoveY = Math.abs(moveY);

				// Horizontal is tested first, so a drag that passes the threshold on both axes
				// seeks. A vertical drag picks brightness when it started on the left half and
				// volume otherwise.
				if (!seeking && !adjustingVolume && !adjustingBrightness) {
					if (absMoveX >= distance) {
						seeking = true;
					} else if (absMoveY >= distance) {
						if (downX < getWidth() * .5f) {
							adjustingBrightness = true;
							startBrightness = PlayerUiUtil.getActivity(context).getWindow().getAttributes().screenBrightness;
						} else {
							adjustingVolume = true;
							startVolume = videoPlayer.getVolume();
						}
					}
				}
				if (adjustingBrightness) {
					moveY = -moveY;
					// Screen y grows downward, so the sign is flipped to make an upward drag
					// brighten. A third of the view height spans the whole 0 to 1 range. For
					// example, with height 1000, start 0.5 and a 100 px drag up: 0.5 + 100*3/1000
					// = 0.8, reported as 80.
					float brightness = Math.max(0, Math.min(startBrightness + moveY * 3 / getHeight(), 1));
					WindowManager.LayoutParams lp = PlayerUiUtil.getActivity(context).getWindow().getAttributes();
					lp.screenBrightness = brightness;
					PlayerUiUtil.getActivity(context).getWindow().setAttributes(lp);
					onBrightnessChanged((int) (brightness * 100));
				}
				if (adjustingVolume) {
					int max = videoPlayer.getMaxVolume();
					// Uses the same scale as brightness, in volume steps. With max 15, height 900,
					// start 5 and a 150 px drag up, the offset is 7.5 and is truncated to 7. That
					// gives volume 12, reported as 80 percent.
					int volume = Math.max(0, Math.min(max, startVolume + (int) (-moveY * max * 3 / getHeight())));
					videoPlayer.setVolume(volume);
					onVolumeChanged((int) (volume * 100f / max));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (seeking) {
					onSeekEnd();
					return true;
				} else if (adjustingBrightness) {
					onBrightnessEnd();
					return true;
				} else if (adjustingVolume) {
					onVolumeEnd();
					return true;
				}
				break;
		}
		return false;
	}

	protected abstract void onGestureStart();

	public abstract void setOnlineNum(String onlineNum);

	public abstract void setPearNum(String pearNum);

	public abstract void setImage(int res);

	public abstract void setTitle(String title);
}
