/*
 * Drives the in-class live course screen: it reads the Course from the launching Intent, fills the
 * header views, plays the course stream and keeps the chat list. The chat is held in three
 * structures. allMessages is the full history, displayMessages backs the adapter and holds either
 * everything or only type 3 order messages, and messageById is the duplicate index. Incoming
 * messages go through addMessage; while holdMessages is true they wait in pendingMessages until
 * setMessages replaces the history and replays them. Playback changes go through setLiveState,
 * which sizes the VideoPlayer and calls playWithNetworkCheck to decide whether to play now or ask
 * about mobile data first. initView registers the EventBus subscribers and restores the cached
 * live state; onDestroy unregisters them and caches liveState per course in UserSession.
 */
package com.selmedex.activity.classes;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.easysoft.shell.R;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.activity.vedioplayer.LiveVideoPlayerView;
import com.selmedex.activity.vedioplayer.VideoPlayer;
import com.selmedex.api2.ShareApi;
import com.selmedex.api2.TeacherApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.CourseTrade;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.ShareContent;
import com.selmedex.entity.StuOrder;
import com.selmedex.share.ShareInfo;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BlurBackground;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.ImageBindingAdapters;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.UserSession;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.BountyView;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.InClassesOrderView;
import com.selmedex.widget.MarquessLayout;
import com.selmedex.widget.ShareDialog;
import com.selmedex.widget.StudentMessageView;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;
import com.cynovia.base.util.DateUtil;
import com.cynovia.order.binding.ItemInClassesOrderBinding;
import com.cynovia.personal.SmsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InClassesActivity2 extends BaseViewDelegate {
    /**
     * Live-state icon; setLiveState sets its visibility, image, background and padding for each
     * state.
     */
    public ImageView liveStatusImage;

    /**
     * Adapter over displayMessages with one footer view added in initView, so positions past the
     * message count belong to the footer.
     */
    public HeaderFooterAdapter messageAdapter;
    private Course course;
    /**
     * Rows currently shown. The adapter is built over this list, and the class only clears and
     * adds to it in place; it never reassigns it.
     */
    private List<MessageBody> displayMessages = new ArrayList<>();
    /**
     * Every message received for the course, plus the locally built trade tip and auth tip;
     * filterMessages rebuilds displayMessages from this list.
     */
    private List<MessageBody> allMessages = new ArrayList<>();
    /**
     * Duplicate index. Type 3 messages are keyed by their MessageContent id and all other types by
     * msgID, so a resent order replaces the existing entry instead of adding a second one.
     */
    private Map<String, MessageBody> messageById = new HashMap<>();
    private InClassesOrderView orderView;
    private StudentMessageView studentView;
    private VideoPlayer videoPlayer;
    private TextView bottomOrderNumber;
    private TextView bottomOrderMoney;
    private LinearLayout mainLayout;
    private ImageView shareTipImage;
    private ImageView messageRedImage;
    private RecyclerView listView;
    /**
     * Created on first use in showMoreMenu and reused afterwards.
     */
    private ClassesIngPopWinMoreHandle morePopWin;
    /**
     * Starts as NO; initView replaces it with the value UserSession cached for this course in an
     * earlier onDestroy.
     */
    private InClassesBaseActivity.PlayState liveState = InClassesBaseActivity.PlayState.NO;
    /**
     * Last non-empty stream address; playVideo and setLiveState keep it when they are called with
     * an empty url.
     */
    private String videoUrl;
    private boolean fullscreen;
    /**
     * When true, setMessages appends the trade tip and refreshes the auth tip after loading
     * history.
     */
    public Boolean showTradeTip = false;
    /**
     * Trade-only filter, flipped by menu action 2; when true, only type 3 messages reach
     * displayMessages through filterMessages.
     */
    private boolean onlyTrade = false;
    /**
     * Mobile-data warning currently offered; kept so a second warning is not created while one is
     * showing, and cleared by either dialog button.
     */
    private TipDialog authDialog;
    /**
     * Set once the user accepts playback over mobile data. It is reset to false whenever playback
     * finds Wi-Fi, so the warning comes back after leaving Wi-Fi again.
     */
    private boolean skipAuth = false;
    /**
     * While true, addMessage only queues into pendingMessages; setMessages clears it and replays
     * the queue.
     */
    public boolean holdMessages = false;
    /**
     * Random id per instance, used to find the trade tip in allMessages so buildTradeTip never
     * adds it twice.
     */
    private String tradeTipId = AppUtils.generateUuid();
    /**
     * Random id per instance, used by updateAuthTip to find and replace its own tip message.
     */
    private String authTipId = AppUtils.generateUuid();
    public List<MessageBody> pendingMessages = new ArrayList<>();

    /**
     * Starts or restarts playback. If the player is already playing it only restarts. Otherwise it
     * stops the previous stream, sets up videoUrl with a new controller titled with the course,
     * and then starts.
     */
    private void playVideo(String url) {
        //等于空不做处理
        if (EmptyUtil.isNotEmpty(url)) {
            videoUrl = url;
        }
        this.videoPlayer.setVisibility(View.VISIBLE);
        // A running player is restarted in place, so the controller and back listeners are not
        // rebuilt.
        if (videoPlayer.isPlaying()) {
            videoPlayer.setLooping(isFullscreen());
            videoPlayer.restart();
        } else {
            // A controller exists only after an earlier setUp, so the previous stream is stopped
            // before the new address is loaded.
            if (videoPlayer.getVideoPlayerController() != null) {
                videoPlayer.stopPlayback();
            }
            videoPlayer.setUp(videoUrl);
            LiveVideoPlayerView controller = new LiveVideoPlayerView(getActivity());
            controller.setTitle(course.getTitle());
            videoPlayer.setController(controller);
            videoPlayer.setOnClickBack(new VideoPlayer.OnBackListener() {
                @Override
                public void onBackClick() {
                    // Back returns to OPEN, which through setLiveState hides and releases the
                    // player and shows the open icon.
                    setLiveState(InClassesBaseActivity.PlayState.OPEN,"");
                }

                @Override
                public void onCloseClick() {
                    ViewGroup.LayoutParams params = getVideoPlayer().getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int screenWidth = AppUtils.getScreenWidth(getActivity());
                    int screenHeight = AppUtils.getScreenHeight(getActivity());
                    // Restores the inline 16:9 height from the shorter screen side so the result
                    // matches in either orientation; e.g. 1080x1920 gives 1080*9/16 = 607.5,
                    // truncated to 607.
                    params.height = Float.valueOf(Math.min(screenWidth, screenHeight) * 9 / 16f).intValue();
                    getVideoPlayer().setLayoutParams(params);
                }
            });
            // Looping follows the fullscreen flag set through setFullscreen.
            videoPlayer.setLooping(isFullscreen());
            videoPlayer.start();
        }
    }

    private void stopVideo(){
        // hideVideo pauses, releases and hides the player; playback is then stopped as well.
        // Called from onDestroy.
        if (videoPlayer != null) {
            hideVideo();
            videoPlayer.stopPlayback();
        }
    }

    private void showMoreMenu() {
        // The popup is anchored to the img_more view; the current course and filter flag are
        // passed on every show.
        if (morePopWin == null) {
            morePopWin = ClassesIngPopWinMoreHandle.create(getActivity(), findViewById(R.id.img_more));
            morePopWin.setMoreListener(new ClassesIngPopWinMoreHandle.MoreActionListener() {
                @Override
                public void onAction(int type) {
                    // Popup action codes: 0 toggles following, 1 opens SmsActivity, 2 flips the
                    // trade-only filter, 3 asks to leave the class, and 4 clicks the share button
                    // so sharing runs through the one click handler in initView.
                    switch (type) {
                        case 0:
                            toggleFollow();
                            break;
                        case 1:
                            Intent intent = new Intent(getActivity(), SmsActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 2:
                            onlyTrade = !onlyTrade;
                            refreshList();
                            break;
                        case 3:
                            showExitDialog();
                            break;
                        case 4:
                            View view = findViewById(R.id.bottom_share_btn);
                            view.performClick();
                            break;
                    }
                }
            });
        }
        morePopWin.showForCourse(course, onlyTrade);
    }

    private void refreshList() {
        filterMessages(onlyTrade);

    }

    //关注的逻辑
    private void toggleFollow() {
        // Any non-zero follow flag counts as followed; the request sends "2" when followed and "1"
        // when not.
        final boolean followed = course.getIsFollowDocent() != 0;
        TeacherApi teacherApi = new TeacherApi();
        teacherApi.updateTeacherInfo(getActivity(), "操作中，请稍等...", followed ? "2" : "1", course.getUserid(), new CompletionCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The flag is read again and flipped (non-zero to 0, 0 to 1) only on success.
                // onComplete is empty, so if no onSuccess arrives the local follow state stays as
                // it was.
                boolean followed = course.getIsFollowDocent() != 0;
                course.setIsFollowDocent(followed ? 0 : 1);

            }

            @Override
            public void onComplete(Object o, String s) {
            }
        });

    }

    private void showExitDialog() {
        // Leaving needs a connected message client; otherwise a toast asks the user to retry and
        // no dialog opens.
        if (!MessageManager.getInstance().getClient().isConnected()) {
            AppUtils.showToast(getActivity(), "正在建立通讯连接，请稍后重试");
            return;
        }
        TipDialog dialog = new TipDialog(getActivity());
        // Cost label for the dialog: 0 pearls shows the free text, and e.g. 30 shows "30珍珠".
        final String pearlTotalCost = course.getCoursePearl() == 0 ? "免费" : String.format("%d珍珠", course.getCoursePearl());
        dialog.showExitClasses(pearlTotalCost, new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog1, View view) {
                dialog1.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog1, View view) {
                dialog1.dismiss();
                // After confirmation, leaveCourse runs. On success the state reset and the
                // course-state-change event (status 300) are posted to the main thread, and the
                // activity is finished directly from the callback. onComplete shows the failure
                // toast and also finishes, so the screen closes on either callback.
                MessageManager.getInstance().leaveCourse(course.getId(), new CompletionCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
                        mainThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                setLiveState(InClassesBaseActivity.PlayState.NO,"");
                                CourseMessage courseMessage = new CourseMessage();
                                courseMessage.setCourse_id(course.getId());
                                courseMessage.setStatus(300);
                                EventBusProvider.getEventBus().post(new EventData<CourseMessage>(courseMessage, "com.selmedex.course.state.change"));
                            }
                        });
                        getActivity().finish();
                    }

                    @Override
                    public void onComplete(Integer integer, String s) {
                        AppUtils.showToast(getActivity(), "退出课堂失败，请稍后重试...");
                        getActivity().finish();
                    }
                });

            }
        }).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_in_classes;
    }

    /**
     * Central switch for live state. NO hides the icon and releases the video. Every other state
     * first resets the icon's background and padding, then adjusts player size and playback, and
     * writes the layout params back once at the end.
     */
    public void setLiveState(InClassesBaseActivity.PlayState state, String url) {

        // Only a non-empty url replaces the stored address, so setLiveState(state, "") keeps the
        // last stream.
        if (EmptyUtil.isNotEmpty(url)) {
            videoUrl = url;
        }
        liveState = state;
        if (state == InClassesBaseActivity.PlayState.NO) {
            liveStatusImage.setVisibility(View.GONE);
            hideVideo();
        } else {
            liveStatusImage.setVisibility(View.VISIBLE);
            liveStatusImage.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
            liveStatusImage.setPadding(0,0,0,0);
            // Params are read once before the branches and applied after them, so each state only
            // edits their size.
            ViewGroup.LayoutParams params = getVideoPlayer().getLayoutParams();
            if (state == InClassesBaseActivity.PlayState.VIDEO) {    //视频状态
                videoPlayer.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(getActivity(), R.mipmap.live_video, liveStatusImage);
                if (videoPlayer != null && !videoPlayer.isFullScreen()) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Inline video takes the full width at 16:9, e.g. a 1080 px wide screen gives
                    // a height of 607. A fullscreen player keeps its size.
                    params.height = Float.valueOf(AppUtils.getScreenWidth(getActivity()) * 9 / 16f).intValue();
                }
                videoPlayer.setLooping(isFullscreen());
                // Receives the raw url argument, not videoUrl; playWithNetworkCheck does nothing
                // for an empty url, so VIDEO with "" shows the player without starting a stream.
                playWithNetworkCheck(url,false);

            } else if (state == InClassesBaseActivity.PlayState.AUDIO) { //音频状态
                videoPlayer.setVisibility(View.VISIBLE);
                // Audio keeps the player in the layout at 1x1 px, so sound continues while no
                // picture is visible.
                params.height = 1;
                params.width = 1;
                liveStatusImage.setBackground(getActivity().getResources().getDrawable(R.mipmap.live_btn_bg));
                int iconPadding = AppUtils.dpToPx(getActivity(),8);
                int iconPadding1 = AppUtils.dpToPx(getActivity(),14);
                liveStatusImage.setPadding(iconPadding,iconPadding1,iconPadding,iconPadding1);
                videoPlayer.setLooping(isFullscreen());
                // An audio stream that is already running is not restarted by repeated AUDIO
                // updates.
                if (!videoPlayer.isPlaying()) {
                    playWithNetworkCheck(url,false);
                }
                // The static frame is shown at once, and the GIF then loads over it into the same
                // view.
                liveStatusImage.setImageResource(R.mipmap.live_audio_1);
                ImageLoader.loadGifResource(getActivity(), R.mipmap.live_audio_1,R.drawable.live_audio,liveStatusImage);
            } else if (state == InClassesBaseActivity.PlayState.OPEN || state == InClassesBaseActivity.PlayState.OPENING) {//点击打开状态
                // OPEN and OPENING hide the player and release it through hideVideo, leaving only
                // the open icon.
                videoPlayer.setVisibility(View.GONE);
                ImageLoader.loadResource(getActivity(), R.mipmap.live_open, liveStatusImage);
                hideVideo();
            }
            getVideoPlayer().setLayoutParams(params);
        }
    }



    public void addMessage(MessageBody messageBody) {

        // Messages for another course, or arriving before course is set, are ignored.
        if (course != null && course.getId().equals(messageBody.getCourseID())) {
            // Clears this course from the static unread list in MainActivity. When the list
            // becomes empty and no red point is shown, an event is posted to close it.
            if (MainActivity.pendingCourseIds != null) {
                MainActivity.pendingCourseIds.remove(course.getId());
                if (MainActivity.pendingCourseIds.size() == 0) {
                    MainActivity.hasNewClassMessage = false;
                }
                if (!MainActivity.hasNewClassMessage && !MainActivity.redPointShown) {
                    EventBus.getDefault().post(new EventData<Object>("com.selmedex.main.redpoint.close"));
                }
            }
            // During history loading, messages are queued unparsed; setMessages replays them in
            // arrival order.
            if (holdMessages) {
                pendingMessages.add(messageBody);
            } else if (messageBody.getContentType() == 3) {
                if (messageBody.getContentData() == null) {
                    messageBody.setContentData(JsonUtil.fromJson(messageBody.getContent(), MessageContent.class));
                }
                MessageContent messageContent = (MessageContent) messageBody.getContentData();
                //如果消息不存在
                if (!messageById.containsKey(messageContent.getId())) {
                    messageById.put(messageContent.getId(), messageBody);
                    displayMessages.add(messageBody);
                    allMessages.add(messageBody);
                    messageAdapter.notifyDataSetChanged();
                    if (displayMessages.size() > 0) {
                        // Scrolls to displayMessages.size() + 2, past the last message, e.g.
                        // target 12 for 10 messages, so the footer spacer comes into view.
                        listView.smoothScrollToPosition(displayMessages.size() + 2);
                    }
                } else {
                    MessageBody old = messageById.get(messageContent.getId());
                    // Resent order: the server content replaces the old text, but the student-side
                    // fields (order type, money, manual flag, trade description and trade flag)
                    // are copied from the old parsed data, because a fresh parse would not keep
                    // them. If the old message has no content, only a refresh happens.
                    if (EmptyUtil.isNotEmpty(old.getContent())) {
                        MessageContent contentData = (MessageContent) old.getContentData();
                        if (contentData == null) {
                            contentData = JsonUtil.fromJson(old.getContent(), MessageContent.class);
                        }
                        old.setContent(messageBody.getContent());
                        MessageContent newContentData = JsonUtil.fromJson(old.getContent(), MessageContent.class);
                        newContentData.setStuOrderType(contentData.getStuOrderType());
                        newContentData.setStuOrderMoney(contentData.getStuOrderMoney());
                        newContentData.setManualOrder(contentData.getManualOrder());
                        newContentData.setTradeorderDesc(contentData.getTradeorderDesc());
                        newContentData.setTradeOrder(contentData.isTradeOrder());
                        old.setContentData(newContentData);
                    }
                    messageAdapter.notifyDataSetChanged();
                }

                // Recounted after every type 3 change and shown as successes over the course order
                // total, e.g. "3/10".
                int totalCountOrder = countSuccessOrders();
                TextView textView = (TextView) findViewById(R.id.order_number_textview);
                String stringBuilder = totalCountOrder + "/" + course.getOrderNum();
                textView.setText(stringBuilder);

            } else if (!messageById.containsKey(messageBody.getMsgID())) {//普通消息

                // Types 4, 5 and 6 announce a student order change for this course before any
                // other handling.
                if (messageBody.getContentType() == 5 || messageBody.getContentType() == 6 || messageBody.getContentType() == 4) {
                    EventData eventData = new EventData(course.getId(), "com.selmedex.student.order.change");
                    EventBusProvider.getEventBus().post(eventData);
                }

                // The id is stored before the type 4 branch, so a repeated type 4 is skipped even
                // if its first copy matched no order or failed to parse.
                messageById.put(messageBody.getMsgID(), messageBody);
                // Type 4 is never listed as a row. Parsed as CourseTrade, it marks the first type
                // 3 message whose content id equals order_id as traded and stores its description.
                // It then re-serialises that content, so a later re-parse of the message keeps
                // both fields.
                if (messageBody.getContentType() == 4) {
                    CourseTrade incomeTrade = JsonUtil.fromJson(messageBody.getContent(), CourseTrade.class);
                    if (incomeTrade == null) {
                        return;
                    }
                    boolean updated = false;
                    for (MessageBody item : allMessages) {
                        if (item.getContentType() == 3) {
                            if (item.getContentData() == null && EmptyUtil.isNotEmpty(item.getContent())) {
                                item.setContentData(JsonUtil.fromJson(item.getContent(), MessageContent.class));
                            }
                            if (item.getContentData() != null && EmptyUtil.isEqual(((MessageContent) item.getContentData()).getId(), incomeTrade.getOrder_id())) {
                                ((MessageContent) item.getContentData()).setTradeorderDesc(incomeTrade.getContent());
                                ((MessageContent) item.getContentData()).setTradeOrder(true);
                                item.setContent(JsonUtil.toJson(item.getContentData()));
                                updated = true;
                                break;
                            }
                        }
                    }
                    if (updated) {
                        messageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Kept in the history always; shown at once only when the filter is off or the
                    // type is -1, and filterMessages later drops type -1 again while trade-only is
                    // active.
                    allMessages.add(messageBody);
                    if (!onlyTrade || messageBody.getContentType() == -1) {
                        displayMessages.add(messageBody);
                        messageAdapter.notifyDataSetChanged();
                        if (displayMessages.size() > 0) {
                            listView.smoothScrollToPosition(displayMessages.size() + 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the header from the course: title, "(12人)" style pay count, start time reformatted to
     * HH:mm, "onOrder/orderNum", "$-payon/payoff", profit text, bounty pearls and teacher head
     * image. It then refreshes the order button.
     */
    public void showCourse(Course course) {
        TextView txvCourseTitle = (TextView) findViewById(R.id.txt_title_name);
        txvCourseTitle.setText(course.getTitle());

        TextView txvPayCount = (TextView) findViewById(R.id.txt_number_view);
        txvPayCount.setText("(" + course.getPayCount() + "人)");

        TextView txvStartTime = (TextView) findViewById(R.id.time_textview);
        txvStartTime.setText(DateUtil.reformat(course.getStartTime(), "HH:mm"));

        TextView txvOrderNumber = (TextView) findViewById(R.id.order_number_textview);
        txvOrderNumber.setText(course.getOnOrder() + "/" + course.getOrderNum());

        TextView txvBountyNumber = (TextView) findViewById(R.id.bounty_money_textview);
        txvBountyNumber.setText(course.getRewardPearl()+"");

        TextView txvBetween = (TextView) findViewById(R.id.between_textview);
        txvBetween.setText("$-" + course.getPayon() + "/" + course.getPayoff());

        TextView txvProfit = (TextView) findViewById(R.id.profit_textview);
        txvProfit.setText(course.getPayoffMoneyFormat());

        // Loads the teacher image, or the default head resource when no image is given, using the
        // application context.
        ImageLoader.loadUrlOrResource(App.getContext(), course.getLongSquareHead(), R.mipmap.ic_default_head, (ImageView) findViewById(R.id.teacher_head_imageview));

        updateOrderButton();
    }

    public void setCourseTitle(String title) {
        TextView txvCourseTitle = (TextView) findViewById(R.id.txt_title_name);
        txvCourseTitle.setText(title);
    }


    /**
     * Empty url: nothing happens. Offline: falls back to OPEN and stores the url. Wi-Fi: plays and
     * clears skipAuth. Mobile data after an accepted warning: plays. Otherwise it pauses or hides
     * the player and asks first.
     */
    public void playWithNetworkCheck(final String url, boolean fullScreen) {
        if(!EmptyUtil.isEmpty(url)){
            if (!AppUtils.isNetworkConnected(getActivity())) {
                setLiveState(InClassesBaseActivity.PlayState.OPEN,url);
                return;
            }

            if (AppUtils.isWifiConnected(getActivity())) {
                playVideo(url);

                skipAuth = false;
            } else if (skipAuth) {
                playVideo(url);
            } else {
                // A running stream is paused while the warning is up; if nothing is playing, the
                // player is hidden instead.
                if(getVideoPlayer()!=null&&getVideoPlayer().isPlaying()){
                    getVideoPlayer().pause();
                }else{
                    videoPlayer.setVisibility(View.GONE);
                }

                // A warning that is already showing is reused instead of stacked; show is called
                // in both cases.
                if (authDialog == null || !authDialog.isShowing()) {
                    authDialog = new TipDialog(getActivity()).showMobileDataWarning(new DialogClickListener() {
                        // Declining falls back to OPEN with the url kept and skipAuth false;
                        // accepting sets skipAuth so later non-Wi-Fi plays skip the warning, then
                        // plays.
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            authDialog = null;
                            setLiveState(InClassesBaseActivity.PlayState.OPEN,url);
                            skipAuth = false;

                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            authDialog = null;
                            skipAuth = true;
                            playVideo(url);

                        }
                    });
                }
                authDialog.show();

            }
        }

    }

    /**
     * Replaces the whole history. It clears all three structures, copies the list, parses and
     * indexes every type 3 message by content id, optionally appends the tips, and rebuilds the
     * visible list.
     */
    public void setMessages(List<MessageBody> messages) {
        allMessages.clear();
        displayMessages.clear();
        messageById.clear();
        allMessages.addAll(messages);
        this.messageCount = 0;
        for (MessageBody item : messages) {
            if (item.getContentType() == 3) {
                MessageContent messageContent = JsonUtil.fromJson(item.getContent(), MessageContent.class);
                item.setContentData(messageContent);
                messageById.put(messageContent.getId(), item);
            }
        }
        // The trade tip and the auth tip are added after history, so they appear at the end of the
        // list.
        if (showTradeTip) {
            MessageBody messageBody = buildTradeTip();
            if (messageBody != null) {
                allMessages.add(messageBody);
            }
            updateAuthTip(course.isAuth());
        }

        filterMessages(onlyTrade);
        // The hold is lifted before the replay, because each addMessage call would otherwise add
        // to pendingMessages while it is being iterated and fail. The queue is emptied afterwards.
        holdMessages = false;
        for (MessageBody item : pendingMessages) {
            addMessage(item);
        }
        pendingMessages.clear();
    }


    /**
     * Only reset in setMessages within this class.
     */
    private int messageCount = 0;
    private int reservedCount = 0;


    /**
     * Read by the looping setup in playVideo and setLiveState.
     */
    public void setFullscreen(boolean val) {
        this.fullscreen = val;
    }

    @Override
    public void initView() {
        super.initView();
        // The Intent must carry a Course under "course"; it is used below without a null check.
        course = (Course) getActivity().getIntent().getSerializableExtra("course");
        videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
        liveStatusImage = (ImageView) findViewById(R.id.live_status);

        // Restores the live state cached for this course by onDestroy, so reopening the class
        // keeps the last playback mode.
        if(UserSession.getInstance().getCallback(course.getId())!=null){
                liveState =  UserSession.getInstance().getCallback(course.getId());
        }
        orderView = (InClassesOrderView) findViewById(R.id.order_view);
        orderView.setCourse(course);
        studentView = (StudentMessageView) findViewById(R.id.student_view);
        studentView.setCourse(course);

        mainLayout = (LinearLayout) findViewById(R.id.main_layout);


        BountyView dashangBountyView = (BountyView) findViewById(R.id.bounty_view);//打赏
        // The course is handed to the bounty view as its tag.
        dashangBountyView.setTag(course);

        bottomOrderNumber = (TextView) findViewById(R.id.bottom_order_number_textview);
        bottomOrderMoney = (TextView) findViewById(R.id.bottom_order_money_textview);
        shareTipImage = (ImageView) findViewById(R.id.btn_share_tip);
        messageRedImage = (ImageView) findViewById(R.id.btn_message_red);
        listView = (RecyclerView) findViewById(R.id.list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        listView.setLayoutManager(layoutManager);

        listView.addItemDecoration(new ClassesDividerDecoration(getActivity(), AppUtils.dpToPx(getActivity(), 2)));

        // The content type is used directly as the view type. 5, 6, -90, -1, -88, -87 and -85
        // render as tip rows, 1 as image, 2 as text, 3 as an order row through data binding, and
        // -86 with the bounty layout. Any other type gets an empty View, so unknown types show as
        // blank rows.
        messageAdapter = new HeaderFooterAdapter<MessageBody>(getActivity(), displayMessages) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                if (viewType == 5 || viewType == 6 || viewType == -90) {
                    viewHolder = new ClassesTipMessageHolder(getActivity(), R.layout.item_in_classes_tip, parent, viewType);
                } else if (viewType == 1) {
                    viewHolder = new ImageMessageHolder(getActivity(), course.getNickname(), parent, viewType);
                } else if (viewType == 2) {
                    viewHolder = new ClassesTextMessageHolder(getActivity(), course.getNickname(), parent, viewType);
                } else if (viewType == 3) {
                    ItemInClassesOrderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.item_in_classes_order, parent, false);
                    viewHolder = new ShortOrderMessageHolder(getActivity(), course, binding.getRoot());

                } else if (viewType == -1) {
                    viewHolder = new ClassesTipMessageHolder(getActivity(), R.layout.item_in_classes_tip, parent, viewType);
                } else if (viewType == -88 || viewType == -87 || viewType == -85) {
                    viewHolder = new ClassesTipMessageHolder(getActivity(), R.layout.item_in_classes_tip, parent, viewType);
                } else if (viewType == -86) {
                    viewHolder = new TipMessageHolder(getActivity(), R.layout.item_in_classes_bounty, parent, viewType);
                } else {
                    viewHolder = new BaseViewHolder<>(getActivity(), new View(getActivity()));
                }
                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                // Positions past the messages belong to the footer, whose type comes from the base
                // adapter.
                if (position >= displayMessages.size()) {
                    return super.getItemViewType(position);
                } else {
                    return displayMessages.get(position).getContentType();

                }
            }
        };

        // Transparent 40 dp footer that keeps the last message clear of the bottom of the list.
        View footView = new View(getActivity());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back_up:
                        // Back first closes an open student view and only finishes the activity
                        // when that view is not visible.
                        if (getStudentView().getVisibility() == View.VISIBLE) {
                            getStudentView().setVisibility(View.GONE);
                        } else {
                            getActivity().finish();
                        }
                        break;
                    case R.id.bottom_share_btn:
                        ShareContent shareContent = new ShareContent();
                        shareContent.setCourseShare(course);

                        ShareDialog dlgShare = new ShareDialog(getActivity(), shareContent, course.getId(), course.getUserid(), "2").initView();
                        dlgShare.setClickListener(new DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
                        dlgShare.show();
                        break;
                    case R.id.img_more:
                        showMoreMenu();
                        break;
                }
            }
        };

        footView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getActivity(), 40));
        footView.setLayoutParams(param);
        messageAdapter.addFooterView(footView);
        listView.setAdapter(messageAdapter);
        // When a scroll settles while the student view is open, the background is blurred again at
        // once so the blur matches the new scroll position.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (getStudentView().getVisibility() == View.VISIBLE) {
                        blurBackground(false);
                    }
                }
            }
        });
        setOnClickListener(onClickListener, R.id.back_up, R.id.img_more, R.id.bottom_share_btn);

        showCourse(course);
        // The share tip is shown for any positive share reward; setShareTipVisible below then
        // re-evaluates it and hides it for course managers.
        if (course.getSharePearl() > 0) {
            shareTipImage.setVisibility(View.VISIBLE);
        }
        //初始化下单按钮的显示
        updateOrderButton();
        setShareTipVisible(course.getSharePearl() != 0);

        EventBusProvider.getEventBus().register(this);

        // When the restored state is AUDIO, the audio GIF is reloaded after 10 seconds on the main
        // thread, but only if the state is still AUDIO. The raw Action1 forwards to onTick with a
        // Long cast.
        if(liveState == InClassesBaseActivity.PlayState.AUDIO){
            Observable.timer(10000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public void onTick(Long item) {
                            if (liveState == InClassesBaseActivity.PlayState.AUDIO) {
                                ImageLoader.loadGifResource(getActivity(), R.mipmap.live_audio_1,R.drawable.live_audio,liveStatusImage);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            onTick((Long) o);
                        }
                    });
        }
    }

    //过滤显示的消息
    public void filterMessages(boolean onlyTrade) {
        // Stores the flag and rebuilds displayMessages from allMessages. With the filter on, only
        // type 3 rows remain, so the trade tip, the auth tip and type -1 rows are hidden.
        this.onlyTrade = onlyTrade;
        displayMessages.clear();
        if (onlyTrade) {
            for (MessageBody item : allMessages) {
                try {
                    if (3 == item.getContentType()) {
                        displayMessages.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            displayMessages.addAll(allMessages);
        }
        // Refreshes the adapter and scrolls past the end, as addMessage does.
        messageAdapter.notifyDataSetChanged();
        if (displayMessages.size() > 0) {
            listView.smoothScrollToPosition(displayMessages.size() + 2);
        }
    }

    @Override
    public void onDestroy() {
        MarquessLayout marquessLayout = (MarquessLayout) findViewById(R.id.marquess_layout);
        if (marquessLayout != null) {
            marquessLayout.stopMarquee();
        }
        // 缓存该课堂的直播状态
        UserSession.getInstance().registerCallback(course.getId(),liveState);
        stopVideo();
        EventBusProvider.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs only for courses with automatic or manual ordering started and for users who are not
     * course managers. If the user is authorised, an existing tip gets the new text in place. If
     * not, an existing tip is removed and a new one is appended at the end, so each call moves it
     * to the bottom.
     */
    public void updateAuthTip(boolean auth) {
        if ((course.isOrderAutoStart() || course.isOrderHandStart()) && !AppUtils.checkCourseManager(getActivity(), false)) {
            boolean exists = false;
            MessageBody messageBody = null;
            for (MessageBody item : allMessages) {
                if (authTipId.equals(item.getMsgID())) {
                    exists = true;
                    messageBody = item;
                    break;
                }
            }
            String content = "您尚未授权,去授权即可享受示例平台课堂下单服务";
            if (auth) { //已经认证过
                content = "示例平台已获得您的交易许可，尊享课堂内下单服务";
                if (exists) {
                    messageBody.setContent(content);
                    messageAdapter.notifyDataSetChanged();
                    return;
                }
            } else {
                if (exists) {
                    displayMessages.remove(messageBody);
                    allMessages.remove(messageBody);
                }
            }
            MessageBody messageBody1 = new MessageBody();
            messageBody1.setContentType(-85);
            messageBody1.setMsgID(authTipId);
            messageBody1.setCourseID(course.getId());
            messageBody1.setContent(content);
            allMessages.add(messageBody1);
            // Like other tips, it is added to the visible list only while the trade-only filter is
            // off.
            if (!onlyTrade) {
                displayMessages.add(messageBody1);
            }
            messageAdapter.notifyDataSetChanged();
        }
    }


    public InClassesOrderView getOrderView() {
        return orderView;
    }

    public void setMessageRedVisible(boolean visible) {
        // The unread dot is shown only while the student view is GONE; hiding it is always
        // allowed.
        if (visible) {
            if (studentView.getVisibility() == View.GONE) {
                messageRedImage.setVisibility(View.VISIBLE);
            }
        } else {
            messageRedImage.setVisibility(View.GONE);
        }
    }

    public StudentMessageView getStudentView() {
        return studentView;
    }

    public void setShareTipVisible(boolean visible) {
        // The share tip is never shown to course managers.
        if (visible && !AppUtils.checkCourseManager(getActivity(), false)) {
            shareTipImage.setVisibility(View.VISIBLE);
        } else {
            shareTipImage.setVisibility(View.GONE);
        }
    }

    public LinearLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * Adds a pre-draw listener that snapshots mainLayout's drawing cache into a blurred background
     * on blur_view. With showOrder, the capture waits 150 ms on the main thread and the listener
     * is removed then; without it, the listener removes itself and captures at once. onPreDraw
     * returns true so drawing continues.
     */
    public void blurBackground(final boolean showOrder) {
        ViewTreeObserver vto = getMainLayout().getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (showOrder) {
                    final ViewTreeObserver.OnPreDrawListener listener = this;
                    Observable.timer(150L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                public void onTick(Long item) {
                                    getMainLayout().getViewTreeObserver().removeOnPreDrawListener(listener);
                                    // The cache is built before reading the bitmap and destroyed
                                    // after blurring, so each blur starts from the current layout.
                                    getMainLayout().buildDrawingCache();
                                    Bitmap bitmap = getMainLayout().getDrawingCache();
                                    View blurView = findViewById(R.id.blur_view);
                                    BlurBackground.applyBlur(getActivity(),bitmap, blurView);
                                    getMainLayout().destroyDrawingCache();
                                }

                                @Override
                                public void call(Object o) {
                                    onTick((Long) o);
                                }
                            });
                } else {
                    getMainLayout().getViewTreeObserver().removeOnPreDrawListener(this);
                    getMainLayout().buildDrawingCache();
                    Bitmap bitmap = getMainLayout().getDrawingCache();
                    View blurView = findViewById(R.id.blur_view);
                    BlurBackground.applyBlur(getActivity(),bitmap, blurView);
                    getMainLayout().destroyDrawingCache();
                }
                return true;
            }
        });
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public InClassesBaseActivity.PlayState getLiveState() {
        return liveState;
    }


    /**
     * Pauses a running stream, releases the player and hides it; liveState is left unchanged.
     */
    public void hideVideo() {
        if (getVideoPlayer().isPlaying()) {
            getVideoPlayer().pause();
        }
        getVideoPlayer().release();
        getVideoPlayer().setVisibility(View.GONE);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * 更新课堂下单按钮的状态
     */
    public void updateOrderButton(){
        ImageView bgOrderImageView = (ImageView) findViewById(R.id.bg_order_imageview);
        // The student view refreshes its order state on every call, even when the button itself is
        // left as it is.
        if(getStudentView()!=null){
            getStudentView().refreshOrderState();
        }
        // Skipped when automatic ordering is on and the rotating background is already visible, so
        // the animation is not restarted. Otherwise auto mode shows the auto icon and starts
        // rotation, and any other mode shows the static icon and leaves the background GONE.
        if(!course.isOrderAutoStart()||bgOrderImageView.getVisibility()!=View.VISIBLE){
            if(course.isOrderAutoStart()){
                bgOrderImageView.setVisibility(View.VISIBLE);
                ImageView  orderImageView  = (ImageView) findViewById(R.id.order_imageview);
                orderImageView.setImageResource(R.drawable.icon_auto_order_selector);
                ImageBindingAdapters.startRotateAnimation(bgOrderImageView);
            }else{
                bgOrderImageView.setVisibility(View.INVISIBLE);
                ImageView  orderImageView  = (ImageView) findViewById(R.id.order_imageview);
                orderImageView.setImageResource(R.mipmap.icon71);
                bgOrderImageView.setVisibility(View.GONE);
            }
        }
    }

    /*
    * 返回状态为 1 的单据数
    * */
    public int countSuccessOrders() {
        int count = 0;
        for (MessageBody item : allMessages) {
            if (item.getContentType() == 3) {
                if (item.getContentData() == null && EmptyUtil.isNotEmpty(item.getContent())) {
                    item.setContentData(JsonUtil.fromJson(item.getContent(), MessageContent.class));
                }
                MessageContent messageContent = (MessageContent) item.getContentData();
                if (messageContent != null) {
                    // Status defaults to 1, so an order whose status does not parse as an integer
                    // is still counted; e.g. "1" and "x" count but "2" does not. Messages with no
                    // content data are skipped.
                    int status = 1;
                    try {
                        status = Integer.parseInt(messageContent.getStatus());
                    } catch (Exception e) {
                    }
                    if (status == 1) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns a new tip message with type -90 and the trade tip id, or null if one is already in
     * allMessages. It does not add the tip; setMessages and appendTradeTip do that.
     */
    public MessageBody buildTradeTip() {
        boolean exists = false;
        for (MessageBody item : allMessages) {
            if (tradeTipId.equals(item.getMsgID())) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            MessageBody messageBody1 = new MessageBody();
            messageBody1.setContentType(-90);
            messageBody1.setMsgID(tradeTipId);
            messageBody1.setCourseID(course.getId());
            String tip = "    ";
            // Picks the text from the two course flags: both 1, auto only, hand only, or any other
            // combination, including values other than 0 and 1, which gets the last text.
            if (course.getAutoTrade() == 1 && course.getHandTrade() == 1) {
                tip += "欢迎加入课程！若您已开启自动跟随，系统将同步所有讲师下单信息自动在MT4上进行交易！除非您的余额充足，否则在自动跟随时，建议不要在MT4上进行交易，或跟随其他课程。";
            } else if (course.getAutoTrade() == 1 && course.getHandTrade() == 0) {
                tip += " 欢迎加入课程！接经纪公司通知，本课程暂时关闭手动交易通道。当前若您开启自动跟随，系统将同步所有讲师下单信息自动在MT4上进行交易！给您带来的不便敬请谅解。";
            } else if (course.getAutoTrade() == 0 && course.getHandTrade() == 1) {
                tip += " 欢迎加入课程！接经纪公司通知，本课程暂时关闭自动交易通道。当前您可进行手动交易，无需打开MT4，即可轻松下单！给您带来的不便敬请谅解。";
            } else {
                tip += "欢迎加入课程！接经纪公司通知，本课程暂时关闭交易通道。如需交易，请在相应经纪公司MT4交易插件上进行，给您带来的不便敬请谅解。";
            }
            messageBody1.setContent(tip);
            return messageBody1;
        }
        return null;
    }

    public void appendTradeTip() {
        // The tip always goes into the history, but is shown and refreshed only while the
        // trade-only filter is off.
        MessageBody messageBody1 = buildTradeTip();
        if (messageBody1 != null) {
            allMessages.add(messageBody1);
            if (!onlyTrade) {
                displayMessages.add(messageBody1);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sticky subscriber, so a share result posted before registration is still delivered. On the
     * share-success flag it toasts, reports the share with the title and summary, shows the pearl
     * reward when the count is positive, and posts the callback-success event when the summary is
     * "2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceShareState(final EventData<ShareInfo> event) {
        if (course == null) {
            return;
        }
        if ("com.selmedex.share.wechat.success".equals(event.getFlag())) {
            AppUtils.showToast(App.getContext(), "分享成功");
            ShareApi shareApi = new ShareApi();
            shareApi.getShareCount(App.getContext(), null, course.getId(), course.getUserid(), event.getData().getTitle(), event.getData().getSummary(), new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer count) {
                    if (EmptyUtil.isNotNull(count)) {
                        if (count > 0) {
                            AppUtils.showToast(App.getContext(), "已获得" + count + "珍珠分享奖励");
                        }
                    }
                    if ("2".equals(event.getData().getSummary())) {
                        EventBus.getDefault().post(new EventData<String>("com.selmedex.share.callback.success"));
                    }
                }

                @Override
                public void onComplete(Integer integer, String s) {

                }
            });
        }
    }

    /**
     * Sticky subscriber that hides the share tip when the share callback success event arrives,
     * including one posted earlier by onReceShareState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceShareSuccess(final EventData<String> data) {
        if (course == null) {
            return;
        }
        if ("com.selmedex.share.callback.success".equals(data.getFlag())) {
            setShareTipVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceStuOrderData(EventData<StuOrder> event) {
        // Only the student order page-change flag is handled; a null flag would throw here.
        if (event != null && event.getFlag().equals("com.selmedex.student.order.page.change")) {
            if (event.getData() != null) {
                // Formats e.g. "5/$-12.5": the count before the slash takes color_808388, the
                // slash color_d5d9dc, and the rest green (color_3ab70e) when the money is zero or
                // more, red when it is below zero, as here.
                String formatString = event.getData().getProfitNumber() + "/$" + event.getData().getProfitMoney();
                SpannableString spannable = new SpannableString(formatString);
                int point = formatString.indexOf("/");
                spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_808388)), 0, point, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_d5d9dc)), point, point + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(Float.valueOf(event.getData().getProfitMoney()) >= 0 ? R.color.color_3ab70e : R.color.red_1)), point + 1, formatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bottomOrderNumber.setText(spannable);
            }
        }
    }
}
