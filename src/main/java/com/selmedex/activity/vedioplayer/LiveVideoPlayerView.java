/*
 * Builds and drives the control overlay that sits on top of a live video player, switching its
 * bars, loading spinner, audio ring, error panel and completed panel in response to callbacks from
 * the parent gesture view. onSeekPreview receives playback codes and shows the matching panels,
 * and onSeekProgress receives layout-mode codes 10, 11 and 12 and restyles the controls for each
 * mode. onClick turns button taps into calls on the inherited videoPlayer. Two CountDownTimer
 * fields share the overlay state: one hides the bars after eight seconds of playback, the other
 * keeps video muted for seven seconds after playback begins. topBottomVisible remembers whether
 * the bars are shown so that a tap on the overlay can toggle them.
 */
package com.selmedex.activity.vedioplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.util.AppUtils;
import com.cynovia.App;

/**
 * Control overlay of the live video player: top and bottom bars, loading, audio, error and completed states.
 */
public class LiveVideoPlayerView extends VideoGestureView implements View.OnClickListener {
    /**
     * App context.
     */
    private Context context;
    private LinearLayout staticsLayout;
    /**
     * Counter labels shown beside icons. setTopBottomVisible, settingPics and onSeekProgress each
     * rebuild their icon, text size and colour, so a change to their look has to be made in all of
     * these places.
     */
    private TextView onlineNum, pearlNum;
    /**
     * Center start button.
     */
    private ImageView centerStart;
    /**
     * Topbar and controls are visible.
     */
    private boolean topBottomVisible;
    /**
     * Cover image.
     */
    private ImageView coverImage;
    /**
     * Top bar.
     */
    private LinearLayout topLayout;
    /**
     * Back.
     */
    private ImageView backButton;
    /**
     * Title.
     */
    private TextView titleText;
    /**
     * Bottom bar.
     */
    private RelativeLayout bottomLayout;
    /**
     * Play/pause toggle.
     */
    private ImageView playPauseButton;
    /**
     * Full screen.
     */
    private ImageView fullScreenButton;
    /**
     * Loading bar and text.
     */
    private LinearLayout loadingLayout;
    /**
     * Label inside the loading panel; only its parent layout is shown or hidden here.
     */
    private TextView loadingText;
    /**
     * Holds an AnimationDrawable that is started whenever the loading panel appears and stopped
     * when it goes. Some of the start calls cast without a check, so this drawable must stay an
     * AnimationDrawable in the layout.
     */
    private ImageView loadingIcon;

    /**
     * Exchange video layout.
     */
    private LinearLayout exchangeVideoLayout;
    /**
     * Animated exchange video icon.
     */
    private ImageView exchangeVideoIcon;
    // audio
    private RelativeLayout audioLayout;
    /**
     * Ring that rotates during audio-only playback. It is given a full-screen or small image, and
     * its rotation is started and cleared in onSeekPreview and onSeekProgress.
     */
    private ImageView audioCircle;
    /**
     * Still image at the centre of the audio panel; its full-screen or small variant follows the
     * screen mode.
     */
    private ImageView audioCenter;
    /**
     * seek bar and text show when video gesture.
     */
    private LinearLayout positionLayout;
    /**
     * Brightness and volume panels are shown by their change callbacks and hidden by the matching
     * end callbacks.
     */
    private LinearLayout brightnessLayout;
    private ProgressBar brightnessProgress;
    private LinearLayout volumeLayout;
    private ProgressBar volumeProgress;
    /**
     * Error bar and text.
     */
    private LinearLayout errorLayout;
    /**
     * Retry button and error text are resized per screen mode: 16 sp with a 115x35 dp button in
     * full screen, 13 sp with a 91x28 dp button otherwise.
     */
    private TextView retryButton;
    private TextView errorText;
    /**
     * Swapped between the full-screen and small error icon at the same points where the error text
     * is resized.
     */
    private ImageView errorIcon;
    /**
     * Completed bar and text.
     */
    private LinearLayout completedLayout;
    /**
     * Replay restarts the stream through videoPlayer.restart(). The share view is looked up but
     * gets no listener here.
     */
    private TextView replayButton;
    private TextView shareButton;
    /**
     * Created lazily on first use and then reused. Each start restarts a single 8 s countdown
     * whose finish hides the bars.
     */
    private CountDownTimer hideTimer;
    /**
     * Created lazily and reused. Each start restarts a 7 s countdown whose finish unmutes the
     * player.
     */
    private CountDownTimer muteTimer;

    /**
     * Inflates and wires the overlay during construction, so every view field is set before any
     * callback runs. videoPlayer is inherited and is touched only by later callbacks.
     */
    public LiveVideoPlayerView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    /**
     * Inflates the layout, looks up the child views and registers the click listeners.
     */
    private void initViews() {
        // Inflating with this as root and attachToRoot true makes the layout's views children of
        // this view, which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.hb_live_video_palyer_controller, this, true);
        // Set references to the views
        this.staticsLayout = (LinearLayout) this.findViewById(R.id.ll_statics);
        this.onlineNum = (TextView) this.findViewById(R.id.liveOnlineNum);
        this.pearlNum = (TextView) this.findViewById(R.id.livePearl);
        centerStart = (ImageView) this.findViewById(R.id.center_start);

        coverImage = (ImageView) this.findViewById(R.id.image);
        topLayout = (LinearLayout) this.findViewById(R.id.top);
        backButton = (ImageView) this.findViewById(R.id.back);

        titleText = (TextView) this.findViewById(R.id.title);
        bottomLayout = (RelativeLayout) this.findViewById(R.id.bottom);
        playPauseButton = (ImageView) this.findViewById(R.id.restart_or_pause);
        fullScreenButton = (ImageView) this.findViewById(R.id.full_screen);

        loadingLayout = (LinearLayout) this.findViewById(R.id.loading);
        loadingText = (TextView) this.findViewById(R.id.load_text);
        loadingIcon = (ImageView) this.findViewById(R.id.iv_loading);

        exchangeVideoLayout = (LinearLayout) this.findViewById(R.id.exchangeVideo);
        exchangeVideoIcon = (ImageView) this.findViewById(R.id.iv_exchangeVideo);

        audioLayout = (RelativeLayout) this.findViewById(R.id.rl_audio);
        audioCircle = (ImageView) this.findViewById(R.id.iv_audio_circle);
        audioCenter = (ImageView) this.findViewById(R.id.iv_audio_center);

        positionLayout = (LinearLayout) this.findViewById(R.id.change_position);

        brightnessLayout = (LinearLayout) this.findViewById(R.id.change_brightness);
        brightnessProgress = (ProgressBar) this.findViewById(R.id.change_brightness_progress);

        volumeLayout = (LinearLayout) this.findViewById(R.id.change_volume);
        volumeProgress = (ProgressBar) this.findViewById(R.id.change_volume_progress);

        errorLayout = (LinearLayout) this.findViewById(R.id.error);
        retryButton = (TextView) this.findViewById(R.id.retry);
        errorText = (TextView) this.findViewById(R.id.tv_err);
        errorIcon = (ImageView) this.findViewById(R.id.iv_err);

        completedLayout = (LinearLayout) this.findViewById(R.id.completed);
        replayButton = (TextView) this.findViewById(R.id.replay);
        shareButton = (TextView) this.findViewById(R.id.share);

        // Register click listeners on the buttons and on this view
        centerStart.setOnClickListener(this);
        backButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        // Listening on the overlay itself sends taps on empty space to onClick with v == this,
        // where they toggle the bars.
        setOnClickListener(this);
    }

    /**
     * Cancels any running countdown before starting, so repeated calls push the hide back to a
     * full 8 s from the latest call rather than stacking timers.
     */
    private void startHideTimer() {
        cancelHideTimer();
        if (hideTimer == null) {
            // Interval and total are both 8000 ms, so onTick does nothing useful and only onFinish
            // matters; it fires once, 8 s after start.
            hideTimer = new CountDownTimer(8000, 8000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Runs on the looper thread that created the timer, and hides the bars through
                    // the same path as a user tap, which also cancels this timer.
                    setTopBottomVisible(false);
                }
            };
        }
        hideTimer.start();
    }

    /**
     * Safe to call before the timer exists: it does nothing until the first startHideTimer has
     * created it.
     */
    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * Shows or hides the top and bottom bars, restyles the counter labels, toggles system UI,
     * records the new state and arms or cancels the auto-hide. The counters stay on screen either
     * way: visible bars give them the selected icons in opaque white, hidden bars give them the
     * unselected icons in white with alpha 0x80, about half opacity.
     */
    private void setTopBottomVisible(boolean visible) {
        if (videoPlayer.isFullScreen()) {
            // Full screen uses 13 sp labels and the _full icons; any other mode uses 10 sp and the
            // _small icons.
            pearlNum.setTextSize(13);
            onlineNum.setTextSize(13);
            if (visible) {
                // 选中
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_full_p);
                // setCompoundDrawables draws the drawable using its current bounds, so the bounds
                // are set to its minimum size first; without them the icon has zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                onlineNum.setCompoundDrawables(drawable, null, null, null);
                onlineNum.setTextColor(Color.parseColor("#ffffff"));
                Drawable drawable_01 = context.getResources().getDrawable(R.mipmap.ic_live_pearl_full_p);
                drawable_01.setBounds(0, 0, drawable_01.getMinimumWidth(), drawable_01.getMinimumHeight());
                pearlNum.setCompoundDrawables(drawable_01, null, null, null);
                pearlNum.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // 未选中
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_full_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                onlineNum.setCompoundDrawables(drawable, null, null, null);
                // In the #AARRGGBB form, 80 is the alpha byte (128 of 255), so the hidden-bar
                // counters are drawn in half-transparent white.
                onlineNum.setTextColor(Color.parseColor("#80ffffff"));
                Drawable drawable_01 = context.getResources().getDrawable(R.mipmap.ic_live_pearl_full_n);
                drawable_01.setBounds(0, 0, drawable_01.getMinimumWidth(), drawable_01.getMinimumHeight());
                pearlNum.setCompoundDrawables(drawable_01, null, null, null);
                pearlNum.setTextColor(Color.parseColor("#80ffffff"));
            }
        } else {
            pearlNum.setTextSize(10);
            onlineNum.setTextSize(10);
            if (visible) {
                // 选中
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_small_p);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                onlineNum.setCompoundDrawables(drawable, null, null, null);
                onlineNum.setTextColor(Color.parseColor("#ffffff"));
                Drawable drawable_01 = context.getResources().getDrawable(R.mipmap.ic_live_pearl_small_p);
                drawable_01.setBounds(0, 0, drawable_01.getMinimumWidth(), drawable_01.getMinimumHeight());
                pearlNum.setCompoundDrawables(drawable_01, null, null, null);
                pearlNum.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // 未选中
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_small_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                onlineNum.setCompoundDrawables(drawable, null, null, null);
                onlineNum.setTextColor(Color.parseColor("#80ffffff"));
                Drawable drawable_01 = context.getResources().getDrawable(R.mipmap.ic_live_pearl_small_n);
                drawable_01.setBounds(0, 0, drawable_01.getMinimumWidth(), drawable_01.getMinimumHeight());
                pearlNum.setCompoundDrawables(drawable_01, null, null, null);
                pearlNum.setTextColor(Color.parseColor("#80ffffff"));
            }
        }
        // The bars use GONE rather than INVISIBLE, so they take no space while hidden.
        topLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        // System UI is shown with the bars in every mode, but it is hidden again only in full
        // screen. In normal or tiny mode, hiding the bars leaves the system UI as it is.
        if (visible) {
            PlayerUiUtil.showSystemUI(context);
        } else {
            if (videoPlayer.isFullScreen()) {
                PlayerUiUtil.hideSystemUI(context);
            }
        }

        // Recorded before the timer logic, so the tap toggle in onClick reads the new value even
        // if the timer later fires.
        topBottomVisible = visible;

        if (visible) {
            // While the player is paused or buffering-paused the bars stay up until the next tap,
            // because no hide timer is armed.
            if (!videoPlayer.isPaused() && !videoPlayer.isBufferingPaused()) {
                startHideTimer();
            }
        } else {
            // Cancels a pending auto-hide so it cannot fire later while the bars are already
            // hidden.
            cancelHideTimer();
        }
    }

    /**
     * Resets the overlay to its idle look: cover shown, centre start and bottom bar hidden, top
     * bar and back button shown, and the loading, error and completed panels hidden. It marks the
     * bars as hidden. onSeekPreview code -1 and the play/pause restart path reuse it after
     * releasing the player.
     */
    @Override
    protected void onGestureStart() {
        topBottomVisible = false;
        centerStart.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(GONE);

        // The screen-mode icon is reset to enlarge, so after this reset the overlay presents the
        // non-full-screen button until a mode callback changes it.
        fullScreenButton.setImageResource(R.mipmap.ic_player_enlarge);
        topLayout.setVisibility(VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        completedLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the volume panel and passes the value straight to the progress bar, so its range must
     * match the bar's max set in the layout. onVolumeEnd hides the panel again.
     */
    @Override
    protected void onVolumeChanged(int volumePercent) {
        volumeLayout.setVisibility(View.VISIBLE);
        volumeProgress.setProgress(volumePercent);
    }

    /**
     * Switches on a playback code; screenType 11 selects full-screen sizing and any other value
     * selects small sizing, and audio chooses between the rotating audio panel and the video path.
     * Codes without a case, including 2, leave the overlay unchanged.
     */
    @Override
    protected void onSeekPreview(int state, int screenType, boolean audio) {
        switch (state) {
            // Releases the player, resets the overlay, stops the spinner and shows the error panel
            // sized for the current screen mode.
            case -1:
                // Only this release and reset is guarded against a null player; the
                // setTopBottomVisible call below still reads videoPlayer.isFullScreen().
                if (videoPlayer != null) {
                    videoPlayer.release();
                    // 停止时，执行与手势开始相同地初始化方法
                    this.onGestureStart();
                    // 释放完播放器后，提示执行gc
                    Runtime.getRuntime().gc();
                }
                // The spinner is hidden and its animation stopped separately, because
                // onGestureStart only hides the layout and leaves the drawable running.
                loadingLayout.setVisibility(View.GONE);
                if (loadingIcon.getDrawable() != null && loadingIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) loadingIcon.getDrawable()).stop();
                }
                // Hiding the bars also cancels the hide timer and, in full screen, hides system
                // UI. The top bar is then forced back on so the back button stays reachable next
                // to the error panel.
                setTopBottomVisible(false);
                topLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);

                if (11 == screenType) {
                    errorIcon.setImageResource(R.mipmap.ic_video_err_full);
                    errorText.setTextSize(16);
                    // The error text gets fresh LinearLayout params because only its top margin
                    // changes: 29 dp in full screen here, against 22 dp in the small branch.
                    LinearLayout.LayoutParams default_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    default_params.topMargin = AppUtils.dpToPx(App.getContext(), 29);
                    errorText.setLayoutParams(default_params);

                    retryButton.setTextSize(16);
                    // Reusing the variable for a second params object gives the retry button a
                    // fixed 115x35 dp size with a 25 dp top margin in full screen.
                    default_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(App.getContext(), 115),
                            AppUtils.dpToPx(App.getContext(), 35));
                    default_params.topMargin = AppUtils.dpToPx(App.getContext(), 25);
                    retryButton.setLayoutParams(default_params);
                } else {
                    errorIcon.setImageResource(R.mipmap.ic_video_err);
                    errorText.setTextSize(13);
                    LinearLayout.LayoutParams default_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    default_params.topMargin = AppUtils.dpToPx(App.getContext(), 22);
                    errorText.setLayoutParams(default_params);

                    retryButton.setTextSize(13);
                    default_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(App.getContext(), 91), AppUtils.dpToPx(App.getContext(), 28));
                    default_params.topMargin = AppUtils.dpToPx(App.getContext(), 20);
                    retryButton.setLayoutParams(default_params);
                }

                break;
            // Enters the loading look: the cover goes, the spinner shows and starts, and every
            // other panel and both bars are hidden, including the centre start button.
            case 1:
                coverImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingIcon.getDrawable()).start();
                audioLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                completedLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                centerStart.setVisibility(View.GONE);
                break;
            // Shows the pause icon (full or small variant) with the matching screen-mode icon, and
            // restores the counters to their selected style through settingPics.
            case 3:
                if (11 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_pause_full);
                    fullScreenButton.setImageResource(R.mipmap.ic_player_shrink);
                } else {
                    playPauseButton.setImageResource(R.mipmap.ic_player_pause);
                    fullScreenButton.setImageResource(R.mipmap.ic_player_enlarge);
                }
                settingPics(screenType);
                // Audio streams hide the spinner at once and spin the ring. Video keeps the
                // spinner until the mute timer finishes.
                if (audio) {
                    loadingLayout.setVisibility(View.GONE);
                    if (loadingIcon.getDrawable() != null && loadingIcon.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) loadingIcon.getDrawable()).stop();
                    }
                    audioLayout.setVisibility(View.VISIBLE);
                    if (11 == screenType) {
                        audioCenter.setImageResource(R.mipmap.audio_center_full);
                        audioCircle.setImageResource(R.mipmap.audio_circle_full);
                    } else {
                        audioCenter.setImageResource(R.mipmap.audio_center);
                        audioCircle.setImageResource(R.mipmap.audio_circle);
                    }
                    // The rotation comes from the animation resource; the linear interpolator
                    // keeps the ring turning at a constant speed instead of easing at each cycle
                    // boundary.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.audio_image_rotate);

                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    audioCircle.startAnimation(animation);
                } else {
                    audioLayout.setVisibility(View.GONE);
                    // Video starts muted. The loading panel is not hidden here, so it stays over
                    // the picture for the 7 s the timer runs.
                    videoPlayer.setMuteMode(true);
                    // Cancelling before the null check lets a repeated code 3 restart the 7 s
                    // window on the same timer instead of overlapping a second one.
                    if (muteTimer != null) {
                        muteTimer.cancel();
                    }
                    if (muteTimer == null) {
                        // Keeps the player muted for seven seconds, then hides loading and restores the volume
                        muteTimer = new CountDownTimer(7 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                loadingLayout.setVisibility(View.GONE);
                                if (loadingIcon.getDrawable() != null && loadingIcon.getDrawable() instanceof AnimationDrawable) {
                                    ((AnimationDrawable) loadingIcon.getDrawable()).stop();
                                }
                                videoPlayer.setMuteMode(false);
                                // Unmuting is followed by re-applying the player's own stored
                                // volume, so the level in effect before muting comes back.
                                videoPlayer.setVolume(videoPlayer.getVolume());
                            }
                        };
                    }
                    // start() begins a full 7 s countdown each time; the 1 s tick does nothing.
                    muteTimer.start();
                }
                // Arms the 8 s auto-hide whenever this code arrives, whether or not the bars are
                // currently shown.
                startHideTimer();
                break;
            // Shows the start icon, hides and stops the spinner, freezes the audio ring, and
            // cancels the hide timer so the bars stay while in this state.
            case 4:
                loadingLayout.setVisibility(GONE);
                if (loadingIcon.getDrawable() != null && loadingIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) loadingIcon.getDrawable()).stop();
                }
                if (11 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_start_full);
                    fullScreenButton.setImageResource(R.mipmap.ic_player_shrink);
                } else {
                    playPauseButton.setImageResource(R.mipmap.ic_player_start);
                    fullScreenButton.setImageResource(R.mipmap.ic_player_enlarge);
                }
                settingPics(screenType);
                if (audio) {
                    audioLayout.setVisibility(View.VISIBLE);
                    if (11 == screenType) {
                        audioCenter.setImageResource(R.mipmap.audio_center_full);
                        audioCircle.setImageResource(R.mipmap.audio_circle_full);
                    } else {
                        audioCenter.setImageResource(R.mipmap.audio_center);
                        audioCircle.setImageResource(R.mipmap.audio_circle);
                    }
                    audioCircle.clearAnimation();
                } else {
                    audioLayout.setVisibility(GONE);
                }
                // Any pending hide is cancelled here, which pairs with setTopBottomVisible
                // refusing to arm the timer while the player reports paused.
                cancelHideTimer();
                break;
            // Shows the spinner over the pause icon and keeps the auto-hide running. The audio
            // panel is not touched.
            case 5:
                loadingLayout.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingIcon.getDrawable()).start();

                if (11 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_pause_full);
                    fullScreenButton.setImageResource(R.mipmap.ic_player_shrink);
                } else {
                    playPauseButton.setImageResource(R.mipmap.ic_player_pause);
                    fullScreenButton.setImageResource(R.mipmap.ic_player_enlarge);
                }
                settingPics(screenType);
                // Restarts the 8 s hide even though the spinner is showing.
                startHideTimer();
                break;
            // Shows the spinner with the start icon and cancels the auto-hide, like code 4 but
            // with loading visible.
            case 6:
                loadingLayout.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingIcon.getDrawable()).start();

                if (11 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_start_full);
                    fullScreenButton.setImageResource(R.mipmap.ic_player_shrink);
                } else {
                    playPauseButton.setImageResource(R.mipmap.ic_player_start);
                    fullScreenButton.setImageResource(R.mipmap.ic_player_enlarge);
                }
                settingPics(screenType);
                cancelHideTimer();
                break;
            // Hides the bars through setTopBottomVisible (so the timer is cancelled) and shows the
            // cover image with the completed panel holding the replay button.
            case 7:
                setTopBottomVisible(false);
                coverImage.setVisibility(View.VISIBLE);
                completedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides the position panel. Nothing in this class shows it, so only the parent's gesture
     * handling can bring it up.
     */
    @Override
    protected void onSeekEnd() {
        positionLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the brightness panel and passes the value unchanged to its bar; onBrightnessEnd hides
     * it.
     */
    @Override
    protected void onBrightnessChanged(int brightnessPercent) {
        brightnessLayout.setVisibility(View.VISIBLE);
        brightnessProgress.setProgress(brightnessPercent);
    }

    /**
     * Restyles the overlay for a layout mode: the first argument selects 10, 11 or 12, and the
     * second carries the same playback codes that onSeekPreview switches on (3, 4, 5, 6, -1). For
     * example, (11, 4, false) gives a visible title, the full back icon, the shrink icon, 13 sp
     * counters, the full-screen start icon and a hidden audio panel.
     */
    @Override
    protected void onSeekProgress(int position, int screenType, boolean audio) {
        // Any other mode value leaves everything unchanged.
        switch (position) {
            // small
            case 10:
                titleText.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                backButton.setImageResource(R.mipmap.ic_liveroom_back);
                fullScreenButton.setVisibility(View.VISIBLE);
                fullScreenButton.setImageResource(R.mipmap.ic_player_enlarge);
                pearlNum.setTextSize(10);
                onlineNum.setTextSize(10);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_small_p);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                onlineNum.setCompoundDrawables(drawable, null, null, null);
                onlineNum.setTextColor(Color.parseColor("#ffffff"));
                Drawable drawable_01 = context.getResources().getDrawable(R.mipmap.ic_live_pearl_small_p);
                drawable_01.setBounds(0, 0, drawable_01.getMinimumWidth(), drawable_01.getMinimumHeight());
                pearlNum.setCompoundDrawables(drawable_01, null, null, null);
                pearlNum.setTextColor(Color.parseColor("#ffffff"));

                // Codes 3 and 5 show the pause icon and 4 and 6 the start icon. Other codes keep
                // whichever icon is already set.
                if (3 == screenType || 5 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_pause);
                } else if (4 == screenType || 6 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_start);
                }

                // Only resizes the error panel for this mode; whether it is visible is left to
                // onSeekPreview.
                if (-1 == screenType) {
                    errorIcon.setImageResource(R.mipmap.ic_video_err);
                    errorText.setTextSize(13);
                    LinearLayout.LayoutParams default_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    default_params.topMargin = AppUtils.dpToPx(App.getContext(), 22);
                    errorText.setLayoutParams(default_params);

                    retryButton.setTextSize(13);
                    default_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(App.getContext(), 91), AppUtils.dpToPx(App.getContext(), 28));
                    default_params.topMargin = AppUtils.dpToPx(App.getContext(), 20);
                    retryButton.setLayoutParams(default_params);
                }

                // Starting the rotation here, as well as in onSeekPreview, keeps the ring turning
                // after a mode change rebuilds the audio images during playback.
                if (audio) {
                    audioLayout.setVisibility(View.VISIBLE);
                    audioCenter.setImageResource(R.mipmap.audio_center);
                    audioCircle.setImageResource(R.mipmap.audio_circle);
                    if (3 == screenType || 5 == screenType) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.audio_image_rotate);
                        LinearInterpolator lin = new LinearInterpolator();
                        animation.setInterpolator(lin);
                        audioCircle.startAnimation(animation);
                    } else if (4 == screenType || 6 == screenType) {
                        audioCircle.clearAnimation();
                    }
                } else {
                    audioLayout.setVisibility(GONE);
                }
                break;
            // full
            case 11:
                // Full-screen mode: the title becomes visible, and the _full back, shrink, counter
                // and audio images are used with the 13 sp and larger error sizing.
                titleText.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                backButton.setImageResource(R.mipmap.ic_liveroom_back_full);
                fullScreenButton.setVisibility(View.VISIBLE);
                fullScreenButton.setImageResource(R.mipmap.ic_player_shrink);
                pearlNum.setTextSize(13);
                onlineNum.setTextSize(13);
                Drawable drawable_full = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_full_p);
                drawable_full.setBounds(0, 0, drawable_full.getMinimumWidth(), drawable_full.getMinimumHeight());
                onlineNum.setCompoundDrawables(drawable_full, null, null, null);
                onlineNum.setTextColor(Color.parseColor("#ffffff"));
                Drawable drawable_01_full = context.getResources().getDrawable(R.mipmap.ic_live_pearl_full_p);
                drawable_01_full.setBounds(0, 0, drawable_01_full.getMinimumWidth(), drawable_01_full.getMinimumHeight());
                pearlNum.setCompoundDrawables(drawable_01_full, null, null, null);
                pearlNum.setTextColor(Color.parseColor("#ffffff"));

                if (3 == screenType || 5 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_pause_full);
                } else if (4 == screenType || 6 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_start_full);
                }

                if (-1 == screenType) {
                    errorIcon.setImageResource(R.mipmap.ic_video_err_full);
                    errorText.setTextSize(16);
                    LinearLayout.LayoutParams default_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    default_params.topMargin = AppUtils.dpToPx(App.getContext(), 29);
                    errorText.setLayoutParams(default_params);

                    retryButton.setTextSize(16);
                    default_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(App.getContext(), 115),
                            AppUtils.dpToPx(App.getContext(), 35));
                    default_params.topMargin = AppUtils.dpToPx(App.getContext(), 25);
                    retryButton.setLayoutParams(default_params);
                }

                if (audio) {
                    audioLayout.setVisibility(View.VISIBLE);
                    audioCenter.setImageResource(R.mipmap.audio_center_full);
                    audioCircle.setImageResource(R.mipmap.audio_circle_full);
                    if (3 == screenType || 5 == screenType) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.audio_image_rotate);
                        LinearInterpolator lin = new LinearInterpolator();
                        animation.setInterpolator(lin);
                        audioCircle.startAnimation(animation);
                    } else if (4 == screenType || 6 == screenType) {
                        audioCircle.clearAnimation();
                    }
                } else {
                    audioLayout.setVisibility(View.GONE);
                }
                break;
            // Uses the ic_player_back icon with small sizing. Unlike 10 and 11, it leaves the
            // audio and error panels unchanged.
            case 12:
                titleText.setVisibility(View.INVISIBLE);
                backButton.setVisibility(VISIBLE);
                backButton.setImageResource(R.mipmap.ic_player_back);
                fullScreenButton.setVisibility(VISIBLE);
                fullScreenButton.setImageResource(R.mipmap.ic_player_enlarge);
                pearlNum.setTextSize(10);
                onlineNum.setTextSize(10);
                Drawable drawable_p = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_small_p);
                drawable_p.setBounds(0, 0, drawable_p.getMinimumWidth(), drawable_p.getMinimumHeight());
                onlineNum.setCompoundDrawables(drawable_p, null, null, null);
                onlineNum.setTextColor(Color.parseColor("#ffffff"));
                Drawable drawable_01_p = context.getResources().getDrawable(R.mipmap.ic_live_pearl_small_p);
                drawable_01_p.setBounds(0, 0, drawable_01_p.getMinimumWidth(), drawable_01_p.getMinimumHeight());
                pearlNum.setCompoundDrawables(drawable_01_p, null, null, null);
                pearlNum.setTextColor(Color.parseColor("#ffffff"));

                // Same icon choice as the other modes, using the small variants.
                if (3 == screenType || 5 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_pause);
                } else if (4 == screenType || 6 == screenType) {
                    playPauseButton.setImageResource(R.mipmap.ic_player_start);
                }
                break;
        }
    }

    /**
     * Counterpart to onVolumeChanged; only hides the panel and leaves the bar's last value in
     * place.
     */
    @Override
    protected void onVolumeEnd() {
        volumeLayout.setVisibility(View.GONE);
    }

    /**
     * Counterpart to onBrightnessChanged; only hides the panel.
     */
    @Override
    protected void onBrightnessEnd() {
        brightnessLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the exchange-video panel and starts its icon animation. The GONE check keeps a
     * repeated call from restarting an animation that is already running.
     */
    @Override
    protected void onControlsShow() {
        // This check sees only GONE; an INVISIBLE panel would be skipped and stay hidden.
        if (exchangeVideoLayout.getVisibility() == GONE) {
            exchangeVideoLayout.setVisibility(VISIBLE);
            ((AnimationDrawable) exchangeVideoIcon.getDrawable()).start();
        }
    }

    /**
     * Hides the exchange-video panel and stops its animation; the instanceof check lets this run
     * even if the icon holds a different drawable.
     */
    @Override
    protected void onControlsHide() {
        exchangeVideoLayout.setVisibility(GONE);
        if (exchangeVideoIcon.getDrawable() != null && exchangeVideoIcon.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) exchangeVideoIcon.getDrawable()).stop();
        }
    }

    /**
     * Shows the spinner and starts it only when the loading panel is GONE, so repeated calls do
     * not restart it.
     */
    @Override
    protected void onFullscreenToggle() {
        // The cast on the next line assumes the loading icon holds an AnimationDrawable, as in the
        // layout.
        if (loadingLayout.getVisibility() == GONE) {
            loadingLayout.setVisibility(VISIBLE);
            ((AnimationDrawable) loadingIcon.getDrawable()).start();
        }
    }

    /**
     * Maps each tapped view to a player call. The videoPlayer state queries decide which call is
     * made, so a tap in the wrong state does nothing.
     */
    @Override
    public void onClick(View v) {
        // The centre button only starts an idle player; in any other state the tap is ignored.
        if (v == centerStart) {
            if (videoPlayer.isIdle()) {
                videoPlayer.start();
            }
        } else if (v == backButton) {
            // The exit call depends on the screen mode. Full screen also calls onClosePressed
            // after exitFullScreen.
            if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen();
                videoPlayer.onClosePressed();
            } else if (videoPlayer.isTinyScreen()) {
                videoPlayer.exitTinyScreen();
            } else if (videoPlayer.isNormalScreen()) {
                videoPlayer.onBackPressed();
            }
        } else if (v == playPauseButton) {
            // A playing or buffering-playing stream is paused in place.
            if (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying()) {
                videoPlayer.pause();
            } else if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused()) {
                // Resuming does not continue from the pause: the player is released, the overlay
                // reset, and playback started fresh, so the UI goes through the load path again.
                videoPlayer.release();
                // 停止时，执行与手势开始相同地初始化方法
                this.onGestureStart();
                // 释放完播放器后，提示执行gc
                Runtime.getRuntime().gc();
                // Runs after onGestureStart, so the overlay sits in its idle look until the player
                // reports the next playback code.
                videoPlayer.start();
            }
        } else if (v == fullScreenButton) {
            // Tiny and normal modes both go to full screen; leaving full screen also calls
            // onClosePressed, the same pair used by the back button.
            if (videoPlayer.isNormalScreen() || videoPlayer.isTinyScreen()) {
                videoPlayer.enterFullScreen();
            } else if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen();
                videoPlayer.onClosePressed();
            }
        } else if (v == retryButton) {
            // Retry calls start() directly with no state check, so it depends on the player
            // accepting start after the release done for code -1.
            videoPlayer.start();
        } else if (v == replayButton) {
            // After completion (state 7) the player is not idle, so start() would refuse;
            // restart() resets it and loads the stream again.
            videoPlayer.restart();
        } else if (v == this) {
            // Taps on the overlay toggle the bars only while playing, paused or buffering; during
            // idle, loading, error or completed they do nothing.
            if (videoPlayer.isPlaying() || videoPlayer.isPaused() || videoPlayer.isBufferingPlaying() || videoPlayer.isBufferingPaused()) {
                setTopBottomVisible(!topBottomVisible);
            }
        }
    }

    /**
     * Sets the cover image that is shown while idle, after release and on completion.
     */
    @Override
    public void setImage(int imgResId) {
        coverImage.setImageResource(imgResId);
    }

    /**
     * 设置直播间的实时在线人数
     */
    @Override
    public void setOnlineNum(String num) {
        if (onlineNum != null) {
            onlineNum.setText(num);
        }
    }

    /**
     * 设置当前直播间珍珠消费数
     */
    @Override
    public void setPearNum(String num) {
        if (pearlNum != null) {
            pearlNum.setText(num);
        }
    }

    /**
     * The title is set in every mode but shown only in full screen (mode 11).
     */
    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }


    /**
     * Always applies the selected counter style in opaque white, sized by mode: 13 sp with _full
     * icons when screenType is 11, else 10 sp with _small icons. Called from codes 3 to 6, so a
     * playback change brings the counters back to full brightness.
     */
    void settingPics(int screenType) {
        // Any value other than 11 falls to the small branch.
        if (11 == screenType) {
            // 选中
            pearlNum.setTextSize(13);
            onlineNum.setTextSize(13);
            Drawable drawable_f = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_full_p);
            drawable_f.setBounds(0, 0, drawable_f.getMinimumWidth(), drawable_f.getMinimumHeight());
            onlineNum.setCompoundDrawables(drawable_f, null, null, null);
            onlineNum.setTextColor(Color.parseColor("#ffffff"));

            Drawable drawable_01_f = context.getResources().getDrawable(R.mipmap.ic_live_pearl_full_p);
            drawable_01_f.setBounds(0, 0, drawable_01_f.getMinimumWidth(), drawable_01_f.getMinimumHeight());
            pearlNum.setCompoundDrawables(drawable_01_f, null, null, null);
            pearlNum.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // 选中
            pearlNum.setTextSize(10);
            // Same small-style values that setTopBottomVisible uses for visible bars outside full
            // screen.
            onlineNum.setTextSize(10);
            Drawable drawable_f = context.getResources().getDrawable(R.mipmap.ic_live_onlinenum_small_p);
            drawable_f.setBounds(0, 0, drawable_f.getMinimumWidth(), drawable_f.getMinimumHeight());
            onlineNum.setCompoundDrawables(drawable_f, null, null, null);
            onlineNum.setTextColor(Color.parseColor("#ffffff"));
            Drawable drawable_01_f = context.getResources().getDrawable(R.mipmap.ic_live_pearl_small_p);
            drawable_01_f.setBounds(0, 0, drawable_01_f.getMinimumWidth(), drawable_01_f.getMinimumHeight());
            pearlNum.setCompoundDrawables(drawable_01_f, null, null, null);
            pearlNum.setTextColor(Color.parseColor("#ffffff"));

        }
    }

}
