/*
 * Base screen delegate for a course the user has joined: it shows the course's message feed, a
 * live video or audio stream, order and share controls, and handles leaving the course. initView
 * reads the Course from the launching Intent, wires the views, builds the list adapter through the
 * subclass's createAdapter and then calls bindCourse, so subclasses work on a ready screen.
 * Messages enter through setMessages for a full reload and through onMessageReceived for live
 * pushes. Both keep allMessages, visibleMessages and messageById in step, with visibleMessages
 * derived from allMessages by filterMode, and live pushes are held in pendingMessages while
 * bufferingMessages is true. Playback goes through setPlayState and playVideoUrl, which asks
 * before using mobile data; the state is saved per course in UserSession on destroy and restored
 * by the next initView. Leaving a majorType 1 course first asks the server whether any positions
 * are still open.
 */
package com.selmedex.activity.classes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.selmedex.api2.AccountApi;
import com.selmedex.api2.ShareApi;
import com.selmedex.api2.TeacherApi;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.BaseMessageContent;
import com.selmedex.entity.CTExchangeInfo;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.CourseTrade;
import com.selmedex.entity.EventData;
import com.selmedex.entity.FxMessageContent;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.ShareContent;
import com.selmedex.entity.StuOrder;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.share.ShareInfo;
import com.selmedex.share.ShareListener;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BlurBackground;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.ImageBindingAdapters;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.Logger;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.UserSession;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.BountyView;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.InClassesOrderView;
import com.selmedex.widget.MarquessLayout;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.ShareDialog;
import com.selmedex.widget.StudentMessageView;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;
import com.cynovia.personal.SmsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the list adapter, the course binding and a hook for message changes; this
 * class owns the shared message collections and the player state.
 */
public abstract class InClassesBaseActivity extends BaseViewDelegate {


    /**
     * 课程播放状态枚举
     */
    public enum PlayState{

        NO(0),
        OPEN(1),
        OPENING(2),
        VIDEO(3),
        AUDIO(4),
        CLOSE(5);

        private int code;

        PlayState(int code) {
            this.code = code;
        }
    }

    /**
     * Status icon for the stream. setPlayState shows or hides it and swaps its image for each
     * state, and initView may later swap in an animated image when the restored state is AUDIO.
     */
    public ImageView liveStatusView;
    protected ImageView shareTipView;
    protected ImageView messageRedView;
    //显示过滤模式
    private boolean filterMode = false;

    /**
     * initView may overwrite this with the value stored in UserSession for this course, and
     * onDestroy stores it back.
     */
    protected PlayState state = PlayState.NO;
    /**
     * Read by setMessages: when true, the intro, the auth tip and, for majorType 1 courses, the
     * price tip are added to the reloaded list.
     */
    public Boolean showIntro = false;
    private VideoPlayer videoPlayer;
    private StudentMessageView studentView;
    private InClassesOrderView orderView;
    private TextView bottomOrderNumberView;
    private TextView bottomOrderMoneyView;
    private LinearLayout mainLayout;
    public ShareListener classState;

    /**
     * Set true by the dialog listener that goes on to play the video, so later off-Wi-Fi calls to
     * playVideoUrl play without asking again. It is reset to false on Wi-Fi and by the dialog's
     * other listener.
     */
    private boolean userDeclinedVideo = false;
    /**
     * Mobile-data warning dialog that is currently open. Both of its listeners clear it, and
     * playVideoUrl builds a new one only when this is null or not showing.
     */
    private TipDialog tipDialog;
    /**
     * Last non-empty stream address. playVideo and setPlayState keep the earlier value when they
     * are given an empty string.
     */
    private String videoUrl;
    /**
     * Passed to setLooping each time playback starts or the state changes to VIDEO or AUDIO.
     */
    private boolean authorized;
    //图文消息的显示列表
    protected List<MessageBody> visibleMessages = new ArrayList<>();
    //全部图文消息列表
    protected List<MessageBody> allMessages = new ArrayList<>();
    //以message id 为key的消息mapping
    protected Map<String, MessageBody> messageById = new HashMap<>();
    /**
     * While true, onMessageReceived queues this course's messages in pendingMessages instead of
     * applying them. setMessages lowers the flag and replays the queue.
     */
    public boolean bufferingMessages = false;
    //简介消息ID
    private String introMsgId = AppUtils.generateUuid();
    /**
     * Like the intro id, these random per-instance ids tag the locally built tip messages, so the
     * build methods can find an existing copy in allMessages and avoid adding a second one.
     */
    private String authTipMsgId = AppUtils.generateUuid();
    private String priceTipMsgId = AppUtils.generateUuid();
    //课程实体
    protected Course course;

    /**
     * Built by the subclass in initView. Every change to the lists here is followed by
     * notifyDataSetChanged on this adapter.
     */
    public HeaderFooterAdapter adapter;
    //等待显示的消息
    public List<MessageBody> pendingMessages = new ArrayList<>();
    //列表容器
    private RecyclerView listView;
    private int messageCursor = 0;
    private int spareCount = 0;
    /**
     * Created on the first call to showMoreMenu and reused afterwards, so its action listener is
     * attached only once.
     */
    private ClassesIngPopWinMoreHandle moreMenuHandle;

    /**
     * 退出课程前检查是否有持仓订单
     */
    private void quitCourse() {
        // Only majorType 1 courses are checked for open positions; any other course, or a null
        // course, goes straight to exitClass.
        if (course != null && course.getMajorType() == 1) {
            // The result arrives in onSuccess. onComplete here only shows a failure toast, so the
            // course is not left when the check fails.
            new AccountApi().getCTExchangeInfo(getActivity(), null, course.getId(), new CompletionCallback<CTExchangeInfo>() {
                @Override
                public void onSuccess(CTExchangeInfo data) {
                    boolean isExistHoldingOrders = false;
                    if (data != null && EmptyUtil.isNotEmpty(data.getTradeList())) {
                        for (TradCourseInfo info : data.getTradeList()) {
                            // 说明订单还有持仓
                            if (("1".equals(info.getTrans_status()) || "2".equals(info.getTrans_status())) && "0".equals(info.getSett_status())) {
                                isExistHoldingOrders = true;
                                break;
                            }
                        }
                    }
                    // One held order is enough to block leaving, and the dialog only dismisses
                    // itself. exitClass runs only when no order matched, or when the data or its
                    // trade list is null or empty.
                    if (isExistHoldingOrders) {
                        new TipDialog(getActivity()).showSingleConfirm("当前您尚有持仓订单，暂无法退出课程；您可通过订单详情进行平仓操作！", new DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        exitClass();
                    }
                }

                @Override
                public void onComplete(CTExchangeInfo data, String msg) {
                    AppUtils.showToast(getActivity(), "检查平仓数据失败，请稍后再试");
                }
            });

        } else {
            exitClass();
        }
    }
    /**
     * 播放
     */
    private void playVideo(String url) {
        // An empty url keeps the stored videoUrl, so a caller can replay the last stream.
        if (EmptyUtil.isNotEmpty(url)) videoUrl = url;
        videoPlayer.setVisibility(View.VISIBLE);
        // A stream that is already playing is restarted in place with the current looping setting,
        // keeping its controller and listeners.
        if (videoPlayer.isPlaying()) {
            videoPlayer.setLooping(isAuthorized());
            videoPlayer.restart();
        } else {
            // When nothing is playing, any earlier playback is stopped before setUp, so the player
            // starts fresh with a new controller titled with the course name.
            if (videoPlayer.getVideoPlayerController() != null)
                videoPlayer.stopPlayback();
            videoPlayer.setUp(videoUrl);
            LiveVideoPlayerView controller = new LiveVideoPlayerView(getActivity());
            controller.setTitle(course.getTitle());
            videoPlayer.setController(controller);
            videoPlayer.setOnClickBack(new VideoPlayer.OnBackListener() {
                @Override
                public void onBackClick() {
                    // Back from the player drops the state to OPEN with an empty url, which hides
                    // and releases the video but keeps videoUrl.
                    setPlayState(PlayState.OPEN, "");
                }

                @Override
                public void onCloseClick() {
                    ViewGroup.LayoutParams layoutParams = getVideoPlayer().getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The height is 9/16 of the shorter screen side, so the 16:9 box fits in
                    // either orientation. For example, a 1080 x 1920 screen gives 1080 * 9 / 16 =
                    // 607 px after the int cast.
                    layoutParams.height = (int) (Math.min(AppUtils.getScreenWidth(getActivity()), AppUtils.getScreenHeight(getActivity())) * 9f / 16);
                    getVideoPlayer().setLayoutParams(layoutParams);
                }
            });
            videoPlayer.setLooping(isAuthorized());
            videoPlayer.start();
        }
    }

    private void releaseVideo() {
        // Called from onDestroy. hideVideo stops a playing stream, releases the player and hides
        // it before stopPlayback runs here.
        if (videoPlayer != null) {
            hideVideo();
            videoPlayer.stopPlayback();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_in_classes;
    }

    /**
     * 隐藏视频
     */
    public void hideVideo(){
        // The player is stopped only if it is playing, but it is always released and hidden.
        // setPlayState and releaseVideo use this on every path that ends playback.
        if(getVideoPlayer().isPlaying())
            getVideoPlayer().stopPlayback();
        getVideoPlayer().release();
        getVideoPlayer().setVisibility(View.GONE);
    }

    /**
     * 构建简介图文消息
     */
    public MessageBody buildIntroMessage() {
        // Returns null when allMessages already holds a message with introMsgId, so callers can
        // add a non-null result without creating a duplicate.
        boolean hasIntro=false;
        for (MessageBody mb : allMessages) {
            if (introMsgId.equals(mb.getMsgID())){
                hasIntro=true;
                break;
            }
        }
        if(!hasIntro){
            MessageBody message = new MessageBody();
            // -90 is the content type that both local notices, the intro and the price tip, are
            // built with.
            message.setContentType(-90);
            message.setMsgID(introMsgId);
            // Unlike buildPriceTipMessage, this reads course without a null check, so it must run
            // only after initView has loaded the course.
            message.setCourseID(course.getId());
            String content="";
            // The text is chosen from the two trade flags. Auto 1 with hand 1 gives the full
            // welcome, auto 1/hand 0 and auto 0/hand 1 each describe one closed channel, and any
            // other pair, including both 0, falls to the last text.
            if(course.getAutoTrade()==1&&course.getHandTrade()==1){
                content="欢迎加入课程！若您已开启自动跟随，系统将同步所有讲师下单信息自动在MT4上进行交易！除非您的余额充足，否则在自动跟随时，建议不要在MT4上进行交易，或跟随其他课程。";
            }else if(course.getAutoTrade()==1&&course.getHandTrade()==0){
                content=" 欢迎加入课程！接经纪公司通知，本课程暂时关闭手动交易通道。当前若您开启自动跟随，系统将同步所有讲师下单信息自动在MT4上进行交易！给您带来的不便敬请谅解。";
            }else if(course.getAutoTrade()==0&&course.getHandTrade()==1){
                content=" 欢迎加入课程！接经纪公司通知，本课程暂时关闭自动交易通道。当前您可进行手动交易，无需打开MT4，即可轻松下单！给您带来的不便敬请谅解。";
            }else{
                content="欢迎加入课程！接经纪公司通知，本课程暂时关闭交易通道。如需交易，请在相应经纪公司MT4交易插件上进行，给您带来的不便敬请谅解。";
            }
            message.setContent("    "+content);
            return message;
        }else{
            return null;
        }
    }
    /**
     * 构建价格提示消息
     */
    public MessageBody buildPriceTipMessage() {
        // Only majorType 1 courses get a price tip. Null is returned for other courses, for a null
        // course, and when a message with priceTipMsgId is already in allMessages.
        if (course!=null && course.getMajorType() == 1){
            boolean isExit = false;
            for (MessageBody mb : allMessages) {
                if (priceTipMsgId.equals(mb.getMsgID())){
                    isExit = true;
                    break;
                }
            }
            if(!isExit){
                MessageBody message = new MessageBody();
                message.setContentType(-90);
                message.setMsgID(priceTipMsgId);
                message.setCourseID(course.getId());
                message.setContent("提示：实际成交价格可能会和请求价格有一定的差异");
                return message;
            }else{
                return null;
            }
        }else{
            return null;
        }

    }

    /**
     * 添加价格提示
     */
    public void addPriceTip() {
        // The tip always goes into allMessages but into visibleMessages only outside filter mode,
        // matching what applyMessageFilter would keep. The adapter is refreshed only when the
        // visible list changed.
        MessageBody priceTipMessage = buildPriceTipMessage();
        if(priceTipMessage!=null) {
            allMessages.add(priceTipMessage);
            if (!filterMode) {
                visibleMessages.add(priceTipMessage);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 添加简介提示
     */
    public void addIntroMessage() {
        // Same pattern as addPriceTip. Repeated calls add nothing, because buildIntroMessage
        // returns null once the intro is present.
        MessageBody introMessage = buildIntroMessage();
        if (introMessage != null) {
            allMessages.add(introMessage);
            if (!filterMode) {
                visibleMessages.add(introMessage);
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void showMoreMenu() {
        if (moreMenuHandle == null) {
            moreMenuHandle = ClassesIngPopWinMoreHandle.create(getActivity(), findView(R.id.img_more));
            moreMenuHandle.setMoreListener(new ClassesIngPopWinMoreHandle.MoreActionListener() {
                @Override
                public void onAction(int action) {
                    // Menu actions by index: 0 toggles following the course's teacher, 1 opens the
                    // SMS list, 2 flips filterMode and rebuilds the visible list, 3 opens the exit
                    // dialog, and 4 triggers the share button's own click handling.
                    switch (action) {
                        case 0:
                            toggleFollowDocent();
                            break;
                        case 1:
                            getActivity().startActivity(new Intent(getActivity(), SmsActivity.class));//跳转到短信列表界面
                            break;
                        case 2:
                            filterMode = !filterMode;
                            applyFilter();
                            break;
                        case 3:
                            showPearlDialog();
                            break;
                        case 4:
                            findView(R.id.bottom_share_btn).performClick();
                            break;
                    }
                }
            });
        }

        // The menu receives the current course and filterMode each time it opens, so it reflects
        // the latest filter and follow state.
        moreMenuHandle.showForCourse(course, filterMode);
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitle(String title){
        ((TextView)findView(R.id.txt_title_name)).setText(title);
    }
    /**
     * Called once near the end of initView, after all views and the adapter exist.
     */
    public abstract void bindCourse(Course course);

    /**
     * 根据网络状态播放视频，移动网络下先弹窗确认
     */
    public void playVideoUrl(final String url,boolean isLive) {
        // Empty urls are ignored here, unlike playVideo, which falls back to the stored url.
        if(EmptyUtil.isEmpty(url))
            return;
        // When offline there is no playback: the state becomes OPEN, which hides the player and
        // stores the url for later.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            setPlayState(PlayState.OPEN,url);
            return;
        }
        // Wi-Fi plays at once and clears the earlier mobile-data consent, so switching back to
        // mobile data asks again.
        if (AppUtils.isWifiConnected(getActivity())) {
            playVideo(url);
            userDeclinedVideo = false;
        } else if (userDeclinedVideo) {
            playVideo(url);
        } else {
            // On mobile data without consent, a playing stream is paused rather than stopped, and
            // an idle player is hidden while the dialog asks.
            if (getVideoPlayer() != null && getVideoPlayer().isPlaying()) {
                getVideoPlayer().pause();
            }else{
                videoPlayer.setVisibility(View.GONE);
            }
            // A new dialog is built only if none is showing; show is still called on an existing
            // one.
            if (tipDialog == null || !tipDialog.isShowing()) {
                // The first listener declines, setting the state to OPEN with the url and leaving
                // consent off. The second listener records consent and plays.
                tipDialog = new TipDialog(getActivity()).showMobileDataWarning(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        tipDialog = null;
                        setPlayState(PlayState.OPEN,url);
                        userDeclinedVideo = false;
                    }
                }, new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        tipDialog = null;
                        userDeclinedVideo = true;
                        playVideo(url);
                    }
                });
            }

            tipDialog.show();
        }
    }

    /**
     * 设置图文消息
     * @param messages 消息列表
     */
    public void setMessages(List<MessageBody> messages) {
        // Full reload: all three collections are emptied and rebuilt from messages. Anything added
        // locally before, such as tips or live pushes, is dropped unless it is re-added below or
        // waiting in pendingMessages.
        allMessages.clear();
        visibleMessages.clear();
        messageById.clear();

        allMessages.addAll(messages);

        messageCursor = 0;


        for (MessageBody message : messages) {
            // Each message is stamped with the course's majorType, as onMessageReceived also does.
            // Only type 3 messages that have contentData are indexed, keyed by the content id
            // rather than the message id.
            message.setMajorType(course.getMajorType());
            if (message.getContentType() == 3) {

                if(message.getContentData()!=null)
                    messageById.put(message.getContentData().getId(), message);
            }
        }
        // Because allMessages was just cleared, the intro is always rebuilt here. The order is
        // server messages, then the intro, then the auth tip if ordering applies, then the price
        // tip for majorType 1.
        if (showIntro) {
            MessageBody introMessage = buildIntroMessage();
            if (introMessage != null) {
                allMessages.add(introMessage);
            }
            // showOrderTip also touches visibleMessages, but applyMessageFilter below rebuilds
            // that list from allMessages, so only the order in allMessages matters here.
            showOrderTip(course.isAuth());
            //majorType为1时追加价格提示
            if(course!=null && course.getMajorType() == 1){
                MessageBody priceTipMessage = buildPriceTipMessage();
                if (priceTipMessage != null) {
                    allMessages.add(priceTipMessage);
                }
            }
        }

        // Rebuilds visibleMessages from allMessages under the current filter and scrolls to the
        // end.
        applyMessageFilter(filterMode);

        // Buffering ends only after the lists are rebuilt. Queued messages are then replayed in
        // arrival order through onMessageReceived, which now applies them directly.
        bufferingMessages = false;

        for (MessageBody message : pendingMessages) {
            onMessageReceived(message);
        }
        // With buffering off, onMessageReceived no longer appends to pendingMessages, so the
        // replay loop does not grow the list it walks; it is cleared afterwards.
        pendingMessages.clear();
    }

    /**
     * Called once from initView; the result is stored in adapter and attached to the list.
     */
    protected abstract HeaderFooterAdapter createAdapter() ;

    /**
     * 接收到消息时触发
     * @param message 消息
     */
    public void onMessageReceived(MessageBody message) {
        // Messages for other courses are ignored entirely. Matching ones are stamped with
        // majorType before anything else.
        if (course != null && course.getId().equals(message.getCourseID())) {
            message.setMajorType(course.getMajorType());
            // A message for this course removes it from MainActivity's static pending set. When
            // the set is empty the global flag goes false, and if the red point is also not shown,
            // a close event is posted.
            if(MainActivity.pendingCourseIds != null){
                MainActivity.pendingCourseIds.remove(course.getId());
                if(MainActivity.pendingCourseIds.size() == 0 ){
                    MainActivity.hasNewClassMessage = false;
                }
                if(!MainActivity.hasNewClassMessage && !MainActivity.redPointShown){
                    EventBus.getDefault().post(
                            new EventData<>("com.selmedex.main.redpoint.close"));
                }
            }

            // Buffered messages are queued before any dedup or update work, so they are handled
            // later by the replay in setMessages.
            if (bufferingMessages) { //缓存消息，直到bufferingMessages = false为止
                pendingMessages.add(message);
            } else if (message.getContentType() == 3) {
                /**
                 * 更新策略
                 */
                BaseMessageContent contentData = message.getContentData();
                // Type 3 messages are keyed by their contentData id. A new id is appended to both
                // lists regardless of filterMode, since the filter keeps type 3 anyway.
                if (!messageById.containsKey(contentData.getId())) {//该编号的推送消息尚未有过，则新增该推送消息
                    messageById.put(contentData.getId(), message);
                    visibleMessages.add(message);
                    allMessages.add(message);
                    adapter.notifyDataSetChanged();

                    if (visibleMessages.size() > 0) {
                        // The scroll target is visibleMessages.size() + 2, for example position 7
                        // after the fifth visible message.
                        listView.smoothScrollToPosition(visibleMessages.size() + 2);
                    }
                } else {
                    //oldData[B]
                    MessageBody oldMessage = messageById.get(contentData.getId());

                    // A repeated content id updates the stored message in place rather than adding
                    // a row. Only stored messages with non-empty content are updated.
                    if (EmptyUtil.isNotEmpty(oldMessage.getContent())) {

                        //newData[B]
                        if (course.getMajorType() == 1) {//短仓
                            // The old parsed content is read before setContent replaces the raw
                            // text. Its order volume, manual order flag, trade description and
                            // trade-order flag are then copied onto the freshly parsed content, so
                            // they survive the update.
                            FxMessageContent oldTextContent = oldMessage.getFxMessageContent();
                            oldMessage.setContent(message.getContent());
                            FxMessageContent newTextContent = JsonUtil.fromJson(oldMessage.getContent(), FxMessageContent.class);
                            //进行相关属性数据覆盖
                            newTextContent.setStuOrderVol(oldTextContent.getStuOrderVol());
                            newTextContent.setManualOrder(oldTextContent.getManualOrder());
                            newTextContent.setTradeorderDesc(oldTextContent.getTradeorderDesc());
                            newTextContent.setTradeOrder(oldTextContent.isTradeOrder());
                            //重置新的获取
                            oldMessage.setContentData(newTextContent);
                        } else {//超短仓
                            // Same merge for the other major type, which also keeps the order type
                            // and order money from the old content.
                            MessageContent oldTextContent = oldMessage.getShortMessageContent();
                            oldMessage.setContent(message.getContent());
                            MessageContent newTextContent = JsonUtil.fromJson(oldMessage.getContent(), MessageContent.class);
                            //进行相关属性数据覆盖
                            newTextContent.setStuOrderType(oldTextContent.getStuOrderType());
                            newTextContent.setStuOrderMoney(oldTextContent.getStuOrderMoney());
                            newTextContent.setManualOrder(oldTextContent.getManualOrder());
                            newTextContent.setTradeorderDesc(oldTextContent.getTradeorderDesc());
                            newTextContent.setTradeOrder(oldTextContent.isTradeOrder());
                            //重置新的获取
                            oldMessage.setContentData(newTextContent);
                        }
                    }
                    // The adapter is refreshed whether or not the stored message was changed.
                    adapter.notifyDataSetChanged();
                }
                // Subclasses are told about every applied type 3 message, new or updated; other
                // types do not reach this hook.
                onMessagesChanged();
            } else if (!messageById.containsKey(message.getMsgID())) {
                // Other types are deduplicated by message id in the same map. Types 4, 5 and 6
                // also post an order-change event for this course before any further handling.
                if (message.getContentType() == 5 || message.getContentType() == 6 || message.getContentType() == 4) {
                    EventBusProvider.getEventBus().post(new EventData<>(course.getId(), "com.selmedex.student.order.change"));
                }
                // The id is registered before the type 4 branch can return, so a repeat of the
                // same message id is skipped even though type 4 messages never enter the lists.
                messageById.put(message.getMsgID(), message);

                if (message.getContentType() == 4) {
                    // Type 4 carries a CourseTrade whose order_id is matched against the content
                    // id of type 3 messages. The first match gets the trade text and manual order
                    // flag 2, then the method returns; unmatched or unparsable type 4 messages
                    // also return without being shown.
                    CourseTrade ct = JsonUtil.fromJson(message.getContent(), CourseTrade.class);
                    if (ct == null) return;
                    for (MessageBody msg : allMessages) {
                        if (msg.getContentType() == 3) {
                            if (course.getMajorType() == 1) {
                                if (msg.getFxMessageContent() != null && EmptyUtil.isEqual(msg.getFxMessageContent().getId(), ct.getOrder_id())) {
                                    msg.getFxMessageContent().setTradeorderDesc(ct.getContent());
                                    msg.getFxMessageContent().setManualOrder(2);
                                    // The raw content is re-serialized from the edited object, so
                                    // the stored text matches it.
                                    msg.setContent(JsonUtil.toJson(msg.getFxMessageContent()));

                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            } else {
                                if (msg.getShortMessageContent() != null && EmptyUtil.isEqual(msg.getShortMessageContent().getId(), ct.getOrder_id())) {
                                    msg.getShortMessageContent().setTradeorderDesc(ct.getContent());
                                    msg.getShortMessageContent().setManualOrder(2);
                                    msg.setContent(JsonUtil.toJson(msg.getShortMessageContent()));

                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                    return;
                } else if (message.getContentType() == 6) {
                    // Type 6 sets manual order flag 2 on the first matching type 3 message, and
                    // only for majorType 0 courses, without touching the raw content. Unlike type
                    // 4, it then falls through and is added to the lists.
                    CourseTrade ct = JsonUtil.fromJson(message.getContent(), CourseTrade.class);
                    if (ct != null) {
                        for (MessageBody msg : allMessages) {
                            if (msg.getContentType() == 3 && course.getMajorType() == 0) {// 0为超短仓课程，1为短仓课程
                                if (msg.getShortMessageContent() != null) {
                                    // 根据订单ID查找对应的图文消息
                                    if (EmptyUtil.isEqual(msg.getShortMessageContent().getId(), ct.getOrder_id())) {
                                        msg.getShortMessageContent().setManualOrder(2);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // New messages of any type except 3 and 4 always enter allMessages here.
                allMessages.add(message);

                // In filter mode only type -1 is let into the visible list; otherwise every new
                // message is shown and the list scrolls to the end.
                if (!filterMode || message.getContentType() == -1) {
                    visibleMessages.add(message);
                    adapter.notifyDataSetChanged();

                    if (visibleMessages.size() > 0) {
                        listView.smoothScrollToPosition(visibleMessages.size() + 2);
                    }
                }
            }
        }
    }

    /**
     * 消息列表变动
     */
    public abstract void onMessagesChanged();
    
    /**
     * 应用过滤标签
     * @param filter 是否只显示图文消息
     */
    public void applyMessageFilter(boolean filter) {
        // Stores the flag, then rebuilds visibleMessages from allMessages: with the filter, only
        // type 3 messages; without it, every message in allMessages order.
        this.filterMode = filter;
        visibleMessages.clear();

        if (filter) {
            for (MessageBody message : allMessages) {
                // Each message is checked on its own, so an exception from one is printed and
                // skipped without stopping the rest.
                try {
                    if (3 == message.getContentType()) visibleMessages.add(message);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            visibleMessages.addAll(allMessages);
        }

        adapter.notifyDataSetChanged();
        // Scrolls only when something is visible, using the same size + 2 target as
        // onMessageReceived.
        if (visibleMessages.size() > 0) {
            listView.smoothScrollToPosition(visibleMessages.size() + 2);
        }
    }

    /**
     * 应用过滤标签
     */
    private void applyFilter() {
        // Reapplies the current filterMode; the menu flips the flag before calling this.
        applyMessageFilter(filterMode);
    }
    /**
     * 设置是否授权标识
     * @param authorized 是否授权
     */
    public void setAuthorized(boolean authorized) {
        // Takes effect at the next setLooping call in playVideo or setPlayState.
        this.authorized = authorized;
    }

    @Override
    public void initView() {
        super.initView();


        // The course comes from the launching Intent's "course" extra. Code from bindCourse
        // onwards reads it without a null check, so the extra must be present.
        course = (Course) getActivity().getIntent().getSerializableExtra("course");

        ViewStub heardStub = (ViewStub) findView(R.id.view_stub_layout);
        // The header layout is chosen by majorType: 0 gets the short header, and any other value
        // or a missing course gets the fx header.
        if (course != null && course.getMajorType() == 0) {
            heardStub.setLayoutResource(R.layout.in_classes_short_head);
            heardStub.inflate();
        } else {
            heardStub.setLayoutResource(R.layout.in_classes_fx_head);
            heardStub.inflate();
        }
        videoPlayer = (VideoPlayer) findView(R.id.video_player);
        liveStatusView = ((ImageView) findView(R.id.live_status));
        // Restores the play state that onDestroy saved for this course, so reopening the screen
        // resumes, for example, AUDIO.
        if(course != null && UserSession.getInstance().getCallback(course.getId()) != null){
            state = UserSession.getInstance().getCallback(course.getId());
        }

        orderView = ((InClassesOrderView) findView(R.id.order_view));
        orderView.setCourse(course);
        studentView = ((StudentMessageView) findView(R.id.student_view));
        studentView.setCourse(course);
        mainLayout = ((LinearLayout) findView(R.id.main_layout));
        BountyView bountyView = ((BountyView) findView(R.id.bounty_view));
        bountyView.setTag(course);
        bottomOrderNumberView = findView(R.id.bottom_order_number_textview);
        bottomOrderMoneyView = findView(R.id.bottom_order_money_textview);
        shareTipView = findView(R.id.btn_share_tip);
        messageRedView = findView(R.id.btn_message_red);

        listView = findView(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Items are separated by a 2 dp divider decoration.
        listView.addItemDecoration(new ClassesDividerDecoration(getActivity(), AppUtils.dpToPx(getActivity(), 2)));
        adapter = createAdapter();
        listView.setAdapter(adapter);

        // When scrolling stops while the student panel is visible, the blur behind the panel is
        // redrawn from the current list contents.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getStudentView().getVisibility() == View.VISIBLE)
                    blurMainLayout(false);
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                switch (v.getId()) {
                    case R.id.back_up:
                        // Back first closes the student panel if it is open; only the next press
                        // finishes the activity.
                        if (getStudentView().getVisibility() == View.VISIBLE) getStudentView().setVisibility(View.GONE);
                        else getActivity().finish();
                        break;
                    case R.id.img_more:
                        showMoreMenu();
                        break;
                }
            }
        }, R.id.back_up, R.id.img_more);


        //分享按钮逻辑
        setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    case R.id.bottom_share_btn:
                        ShareContent content = new ShareContent();
                        content.setCourseShare(course);
                        // The share type is "2" for majorType 0 courses and "3" otherwise.
                        ShareDialog shareDialog = new ShareDialog(getActivity(), content, course.getId(), course.getUserid(), course.getMajorType() == 0 ? "2" : "3").initView();//分享
                        shareDialog.setClickListener(new DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
                        shareDialog.show();
                        break;
                }
            }
        }, R.id.bottom_share_btn);

        bindCourse(course);
        // setShareTipVisible two lines below decides the final visibility: any non-zero share
        // reward shows the tip unless AppUtils.checkCourseManager returns true.
        if (course.getSharePearl() > 0) shareTipView.setVisibility(View.GONE);
        refreshOrderButton();
        setShareTipVisible(course.getSharePearl() != 0);
        // Registering after the views exist lets sticky share events, which are delivered at
        // registration, update shareTipView. onDestroy unregisters.
        EventBusProvider.getEventBus().register(this);
        // If the restored state is AUDIO, then after 10 seconds, on the main thread, the animated
        // audio image is loaded into the status icon, provided the state is still AUDIO at that
        // time.
        if (state == PlayState.AUDIO) {
            Observable.timer(10000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.immediate())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (state == PlayState.AUDIO) {
                        ImageLoader.loadGifResource(getActivity(), R.mipmap.live_audio_1, R.drawable.live_audio, liveStatusView);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The marquee is stopped if the layout exists. The current state is then saved per course
        // before the player is released, so the next initView for this course can restore it.
        MarquessLayout layout = findView(R.id.marquess_layout);
        if (layout != null) layout.stopMarquee();
        //记录最后的课程播放状态
        UserSession.getInstance().registerCallback(course.getId(), state);
        releaseVideo();
        EventBusProvider.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * 显示订单提示信息标签
     * @param isAuth 是否授权
     */
    public void showOrderTip(boolean isAuth) {
        // Runs only when the course allows automatic or manual ordering and checkCourseManager
        // returns false; otherwise any existing tip is left as it is.
        if ((course.isOrderAutoStart() || course.isOrderHandStart()) && !AppUtils.checkCourseManager(getActivity(), false)) {
            MessageBody authTipMessage = null;
            for (MessageBody mb : allMessages) {
                if (authTipMsgId.equals(mb.getMsgID())) {
                    authTipMessage = mb;
                    break;
                }
            }
            String tipString = "您尚未授权,去授权即可享受蓝鲸平台课堂下单服务";
            // Authorized with an existing tip: the text is updated in place and nothing moves. Not
            // authorized with an existing tip: the tip is removed and a fresh one appended at the
            // end. With no existing tip, either case appends a new one.
            if(isAuth) {
                tipString = "蓝鲸平台已获得您的交易许可，尊享课堂内下单服务";
                if(authTipMessage!=null) {
                    authTipMessage.setContent(tipString);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            } else if(authTipMessage!=null){
                visibleMessages.remove(authTipMessage);
                allMessages.remove(authTipMessage);
            }
            authTipMessage = new MessageBody();
            // -85 is the type this tip is built with; authTipMsgId lets later calls find and reuse
            // it.
            authTipMessage.setContentType(-85);
            authTipMessage.setMsgID(authTipMsgId);
            authTipMessage.setCourseID(course.getId());
            authTipMessage.setContent(tipString);
            allMessages.add(authTipMessage);
            if (!filterMode) {
                visibleMessages.add(authTipMessage);
            }
            this.adapter.notifyDataSetChanged();
        }
    }




    public InClassesOrderView getOrderView() {
        return orderView;
    }

    /**
     * Showing is skipped while the student panel is visible; hiding always applies.
     */
    public void setRedPointVisible(boolean visible) {
        if (visible) {
            if (studentView.getVisibility() == View.GONE) messageRedView.setVisibility(View.VISIBLE);
        } else {
            messageRedView.setVisibility(View.GONE);
        }
    }

    public StudentMessageView getStudentView() {
        return studentView;
    }

    /**
     * The tip is shown only when requested and checkCourseManager returns false.
     */
    public void setShareTipVisible(boolean visible) {
        if (visible && !AppUtils.checkCourseManager(getActivity(), false)) shareTipView.setVisibility(View.VISIBLE);
        else shareTipView.setVisibility(View.GONE);
    }

    public LinearLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * Defers the blur to the next pre-draw of the main layout, so the drawing cache reflects the
     * laid-out view. With blur true, capture waits a further 150 ms and the listener is removed
     * only then, so each pre-draw in that window schedules its own capture; with false, the
     * listener is removed and capture happens at once.
     */
    public void blurMainLayout(final boolean blur) {

        getMainLayout().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (blur) {
                    final ViewTreeObserver.OnPreDrawListener preDrawListener = this;

                    Observable.timer(150L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            getMainLayout().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                            // The cache is built, blurred into blur_view and destroyed right away,
                            // so the captured bitmap is released after use.
                            getMainLayout().buildDrawingCache();

                            Bitmap bitmap = getMainLayout().getDrawingCache();
                            View blurView = findView(R.id.blur_view);
                            BlurBackground.applyBlur(getActivity(), bitmap, blurView);

                            getMainLayout().destroyDrawingCache();
                        }
                    });
                } else {
                    getMainLayout().getViewTreeObserver().removeOnPreDrawListener(this);
                    getMainLayout().buildDrawingCache();

                    Bitmap bitmap = getMainLayout().getDrawingCache();
                    View blurView = findView(R.id.blur_view);
                    BlurBackground.applyBlur(getActivity(), bitmap, blurView);

                    getMainLayout().destroyDrawingCache();
                }


                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public PlayState getPlayState() {
        return state;
    }
    /**
     * 设置课程直播播放的状态
     * @param state 播放状态
     * @param url 播放地址
     */
    public void setPlayState(PlayState state, String url) {
        // The url, if non-empty, and the state are stored first. NO hides the status icon and the
        // player; every other state shows the icon with a transparent, unpadded background before
        // its own setup.
        if (EmptyUtil.isNotEmpty(url)) this.videoUrl = url;
        this.state = state;
        if (state == PlayState.NO) {
            liveStatusView.setVisibility(View.GONE);
            hideVideo();
        } else {
            liveStatusView.setVisibility(View.VISIBLE);
            liveStatusView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
            liveStatusView.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams layoutParams = getVideoPlayer().getLayoutParams();
            // VIDEO shows the player at full width and 9/16 of the screen width tall unless it is
            // fullscreen; for example, 1080 px wide gives 607 px. playVideoUrl gets the argument,
            // not videoUrl, so an empty url starts nothing.
            if (state == PlayState.VIDEO) {
                videoPlayer.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(getActivity(), R.mipmap.live_video,liveStatusView);
                if (videoPlayer != null && !videoPlayer.isFullScreen()) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) (AppUtils.getScreenWidth(getActivity()) * 9f / 16);
                }
                videoPlayer.setLooping(isAuthorized());
                playVideoUrl(url,false);
            } else if (state == PlayState.AUDIO) {
                videoPlayer.setVisibility(View.VISIBLE);
                // AUDIO keeps the player visible but shrinks it to 1 x 1 px, so the stream keeps
                // running while taking almost no space. The icon gets a padded button background
                // and an animated image.
                layoutParams.height = 1;
                layoutParams.width = 1;
                liveStatusView.setBackground(getActivity().getResources().getDrawable(R.mipmap.live_btn_bg));
                int padding = AppUtils.dpToPx(getActivity(), 8);
                int padding1 = AppUtils.dpToPx(getActivity(), 14);
                liveStatusView.setPadding(padding, padding1, padding, padding1);
                videoPlayer.setLooping(isAuthorized());
                // Playback starts only if it is not already running, so a switch from VIDEO to
                // AUDIO keeps the current stream.
                if (!videoPlayer.isPlaying()) {
                    playVideoUrl(url,false);
                }
                liveStatusView.setImageResource(R.mipmap.live_audio_1);
                ImageLoader.loadGifResource(getActivity(), R.mipmap.live_audio_1, R.drawable.live_audio, liveStatusView);
            } else if (state == PlayState.OPEN|| state == PlayState.OPENING) {
                videoPlayer.setVisibility(View.GONE);
                ImageLoader.loadResource(getActivity(), R.mipmap.live_open,liveStatusView);
               hideVideo();
            }
            // Layout params are written back for every state except NO, applying any size set
            // above.
            getVideoPlayer().setLayoutParams(layoutParams);
        }
    }

    public boolean isAuthorized() {
        return authorized;
    }
    public List<MessageBody> getVisibleMessages() {
        return visibleMessages;
    }

    /**
     * The student view's order state is refreshed first. The button is left alone when automatic
     * ordering is on and it is already visible, so the rotation is not restarted. Otherwise it is
     * shown with the auto icon and starts rotating, or hidden with the default icon.
     */
    public void refreshOrderButton() {
        final ImageView booBtn = findView(R.id.bg_order_imageview);
        if (getStudentView() != null) getStudentView().refreshOrderState();


        if (course.isOrderAutoStart() && booBtn.getVisibility() == View.VISIBLE) {

        } else {
            if (course.isOrderAutoStart()) {
                booBtn.setVisibility(View.VISIBLE);
                ImageView orderIcon = (ImageView) findView(R.id.order_imageview);
                orderIcon.setImageResource(R.drawable.icon_auto_order_selector);
                ImageBindingAdapters.startRotateAnimation(booBtn);
            } else {
                booBtn.setVisibility(View.INVISIBLE);
                ImageView orderIcon = (ImageView) findView(R.id.order_imageview);
                orderIcon.setImageResource(R.mipmap.icon71);
                booBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 退出课堂
     */
    private void exitClass() {
        // On success, resetting the play state and posting the course status event with status 300
        // are handed to the main thread, while finish runs right away. On failure a toast is shown
        // and the activity finishes as well, so the screen closes in both cases.
        MessageManager.getInstance().leaveCourseWithType(course.getId(), course.getMajorType(), new CompletionCallback<Integer>() {//退出课堂
            @Override
            public void onSuccess(Integer data) {
                new MainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        setPlayState(PlayState.NO,"");
                        CourseMessage result = new CourseMessage();
                        result.setCourse_id(course.getId());
                        result.setStatus(300);
                        EventBusProvider.getEventBus().post(new EventData<>(result, "com.selmedex.course.state.change"));
                    }
                });
                getActivity().finish();
            }

            @Override
            public void onComplete(Integer data, String msg) {
                AppUtils.showToast(getActivity(), "退出课堂失败，请稍后重试...");
                getActivity().finish();
            }
        });
    }

    /**
     * 显示珍珠弹窗
     */
    private void showPearlDialog() {
        // Needs a connected messaging client; otherwise a toast asks the user to retry and no
        // dialog opens.
        if (!MessageManager.getInstance().getClient().isConnected()) {
            AppUtils.showToast(getActivity(), "正在建立通讯连接，请稍后重试");
            return;
        }

        if (course != null) {
            // The price label is "免费" for 0 pearls; otherwise, for example, 30 gives "30珍珠". The
            // first listener only closes the dialog; the second closes it and runs quitCourse.
            TipDialog dialog = new TipDialog(getActivity()).showExitClasses(course.getCoursePearl() == 0 ? "免费" : (String.format("%d珍珠", course.getCoursePearl())), new DialogClickListener() {//退出对话框
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            quitCourse();
                        }
                    }
            );
            dialog.show();
        }
    }

    /**
     * 切换是否关注讲师状态
     */
    private void toggleFollowDocent() {

        // The request type follows the state before the call: a non-zero flag, meaning following,
        // sends "2", and zero sends "1". On success the local flag is flipped from its value at
        // that moment; on failure it is left unchanged.
        final boolean curState = course.getIsFollowDocent()==0?false:true;
        final String type = curState ? "2" : "1";
        new TeacherApi().updateTeacherInfo(getActivity(), "操作中，请稍等...", type, course.getUserid(), new CompletionCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                boolean follow = course.getIsFollowDocent()==0?false:true;
                course.setIsFollowDocent(follow ? 0 : 1);
            }

            @Override
            public void onComplete(Object data, String msg) {

            }
        });
    }

    /**
     * Sticky, so a share success posted before this screen registered is still delivered at
     * registration. The share is reported to the server, a toast shows the earned pearls when the
     * count is positive, and the tip is hidden unless the shared summary is "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onReceShareState(final EventData<ShareInfo> data) {
        if (course!=null && "com.selmedex.share.wechat.success".equals(data.getFlag())) {
            AppUtils.showToast(App.getContext(), "分享成功");
            new ShareApi().getShareCount(App.getContext(), null, course.getId(), course.getUserid(), data.getData().getTitle(), data.getData().getSummary(), new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer data1) {
                    if (EmptyUtil.isNotNull(data1) && data1 > 0) {
                        AppUtils.showToast(App.getContext(), "已获得" + data1 + "珍珠分享奖励");
                    }
                    if (!"1".equals(data.getData().getSummary())) {
                        setShareTipVisible(false);
                    }
                }

                @Override
                public void onComplete(Integer data, String msg) {
                    Logger.info("===");
                }
            });

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onReceShareSuccess(EventData<String> data) {
        // Any callback-success share event hides the tip while a course is loaded.
        if (course != null && "com.selmedex.share.callback.success".equals(data.getFlag())) setShareTipVisible(false);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceStuOrderData(EventData<StuOrder> data) {
        // Only page-change events for this course are handled. The text is profit number, "/$",
        // profit money; for example, "3/$12.5" gets color_808388 before the slash, color_d5d9dc on
        // the slash, and color_3ab70e or red_1 after it, depending on whether the money is at
        // least 0.
        if (data != null && data.getFlag().equals("com.selmedex.student.order.page.change") && data.getData() != null && course != null && course.getId().equals(data.getData().getCourseID())) {
            String order = data.getData().getProfitNumber() + "/$" + data.getData().getProfitMoney();
            SpannableString string = new SpannableString(order);
            int index = order.indexOf("/");
            string.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_808388)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_d5d9dc)), index, index+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(Float.valueOf(data.getData().getProfitMoney()) >= 0 ? R.color.color_3ab70e : R.color.red_1)), index+1, order.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottomOrderNumberView.setText(string);
            bottomOrderNumberView.setTag(data.getData());
        }
    }

}
