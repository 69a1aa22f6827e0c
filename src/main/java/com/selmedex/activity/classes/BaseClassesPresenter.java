/*
 * Runs the in-class screen for one live course. It loads the course passed in the launching
 * intent, joins that course's message channel and loads message history. While resumed, it
 * refetches the course every minute. It also reacts to bus events about messages, live-stream
 * state, trade authorization, socket state and course end. Subclasses only supply requestCourse;
 * every other step works through the shared course field and the delegate activity, whose views,
 * adapter and play state this presenter reads and changes. Because EventBus matches subscribers by
 * the erased EventData class, each handler receives every EventData posted and picks its own work
 * by comparing the flag string.
 */
package com.selmedex.activity.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxbinding.view.RxView;
import com.easysoft.shell.R;
import com.google.gson.reflect.TypeToken;
import com.selmedex.activity.classes.InClassesBaseActivity.PlayState;
import com.selmedex.activity.rhaccount.ExchangeAuthActivity;
import com.selmedex.api2.CourseApi;
import com.selmedex.api2.LivePushApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.entity.IMLivePush;
import com.selmedex.entity.LivePush;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.TradeAgent;
import com.selmedex.trade.MessageManager;
import com.selmedex.trade.TradeManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.CountdownManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.UserSession;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.InClassesOrderView;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.OrderFXKeyboardView;
import com.selmedex.widget.OrderKeyboardView;
import com.selmedex.widget.ProfitView;
import com.selmedex.widget.PromptDialog;
import com.selmedex.widget.StudentMessageView;
import com.selmedex.widget.TipDialog;
import com.share.format.PriceFormatter;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;
import com.cynovia.ui.classesing.ClosePromptDialog;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseClassesPresenter<V extends InClassesBaseActivity> extends
        Presenter<V> {

    /**
     * One-minute polling timer that calls fetchCourse. It is started in onResume and cancelled in
     * onPause, showEndDialog and onDestroy, so the course is only refetched while the screen is in
     * front and the course has not ended.
     */
    private Subscription refreshSubscription;
    /**
     * Three-second polling timer created only after a burst of publish notices. It stops itself
     * once publishing has been quiet for five seconds, and onStop and onDestroy also cancel it.
     */
    private Subscription delaySubscription;
    /**
     * Time in milliseconds of the latest publish notice. Zero means no recent publish, which makes
     * the next notice take the direct path that checks the stream at once.
     */
    private long lastPublishTime = 0;
    /**
     * Disconnect dialog. It is kept so that repeated join-fail events do not stack dialogs and so
     * that a later join success can dismiss it.
     */
    private ClosePromptDialog exitDialog;

    /**
     * Read from the intent in onCreate and then kept as the same instance. fetchCourse updates it
     * in place through copyData, and event handlers change single fields on it, so views given
     * this reference see the new values.
     */
    protected Course course;
    /**
     * 直播开启提示
     */
    private TipDialog liveOpenDialog;

    /**
     * Subclasses fetch the latest course and report through callback. Only onSuccess with a
     * non-null value changes anything, inside fetchCourse.
     */
    protected abstract void requestCourse(CompletionCallback<Course> callback);

    /**
     * Ends the session. It stops the refresh timer so no further fetchCourse runs, removes this
     * course's callback and flag from the session, then shows a dialog that back and outside taps
     * cannot close, so OK, which finishes the activity, is the only way out.
     */
    private void showEndDialog(SpannableString msg) {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        // 移除回调事件
        UserSession.getInstance().removeCallback(course.getId());
        UserSession.getInstance().removeFlag(course.getId());
        ClosePromptDialog dialog = new ClosePromptDialog(delegate.getActivity(), msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOkayListener(new PromptDialog.ClickCallback() {
            @Override
            public void onClick() {
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }

    /**
     * Fetches message history for the course, with index counting attempts. onSuccess hands the
     * list to the delegate, while each onComplete starts another attempt until index reaches 3.
     * Starting from 0, that allows at most four fetches: 0, 1, 2, 3.
     */
    private void loadMessages(final int index) {
        // Flags the delegate as buffering while fetches are in flight. The flag is cleared only on
        // the last onComplete path.
        delegate.bufferingMessages = true;
        CourseApi courseApi = new CourseApi();
        courseApi.fetchMessages(null, null, course.getId(), "",
                "" + course.getMajorType(), new CompletionCallback<List<MessageBody>>() {
            @Override
            public void onSuccess(List<MessageBody> object) {
                delegate.setMessages(object);
            }

            @Override
            public void onComplete(List<MessageBody> object, String msg) {
                // With index 3, the loop ends: buffering is turned off and an empty list is passed
                // so the delegate can finish any pending display work.
                if (index < 3) {
                    loadMessages(index + 1);
                } else {
                    delegate.bufferingMessages = false;
                    delegate.setMessages(new ArrayList<MessageBody>());
                }
            }
        });
    }

    /**
     * Used on first creation and after every socket reconnect, so course state and message history
     * are reloaded together.
     */
    private void initData() {
        fetchCourse();
        loadFirstMessages();
    }

    /**
     * 加入课程
     */
    private void joinCourse() {
        // A null course means the intent carried none. The screen then stays open but never joins
        // the channel.
        if (course == null) {
            AppUtils.showToast(context,"有课程才能加入课程");
            return;
        }
        // Channel type sent with the join: course major type 1 maps to 2, and every other major
        // type maps to 0. onReceCourseState uses the same mapping when leaving.
        int lessonclass = 0;
        if (course.getMajorType() == 1) {
            lessonclass = 2;
        }
        MessageManager.getInstance().joinCourseWithType(course.getId(), lessonclass, new CompletionCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                //加入课程成功忽略处理
            }

            // The onComplete path is handled as a failed join. It resets the message socket by
            // closing the client and starting a new one, tells the user, and closes the screen.
            @Override
            public void onComplete(Integer integer, String s) {
                MessageManager.getInstance().getClient().close();
                MessageManager.getInstance().startSocket();
                AppUtils.showToast(context,"加入课程失败，请稍后重新....");
                delegate.getActivity().finish();
            }
        });
    }

    private void loadFirstMessages() {
        loadMessages(0);
    }

    /**
     * Refreshes course data through the subclass request and then updates only the parts of the UI
     * whose inputs changed. The first successful load also adds the intro message, the order tip
     * and the price tip.
     */
    private void fetchCourse() {
        requestCourse(new CompletionCallback<Course>() {
            @Override
            public void onSuccess(Course object) {
                if (object != null) {
                    // The old values are captured before copyData overwrites them. Without this,
                    // the comparisons below could never see a change.
                    int handTrade = course.getHandTrade();
                    int interactType = course.getInteractType();
                    course.copyData(object);
                    // 刷新已接单列表
                    if (object.getHandTrade() != handTrade) {
                        // A change in hand-trade mode is the only case that redraws the
                        // accepted-order list and the auto-order tip.
                        delegate.adapter.notifyDataSetChanged();
                        delegate.getOrderView().refreshAutoTip();
                    }
                    //刷新全员禁言
                    if (object.getInteractType() != interactType) {
                        delegate.getStudentView().setCourse(course);
                    }
                    delegate.bindCourse(course);
                    // showIntro makes the intro block run once per delegate, even though
                    // fetchCourse runs every minute and after reconnects.
                    if (!delegate.showIntro) {
                        delegate.showIntro = true;
                        delegate.addIntroMessage();
                        delegate.showOrderTip(course.isAuth());
                        delegate.addPriceTip();
                        if (course.isAuth()) {
                            autoStartOrder();
                        }
                    }
                    // The share tip is hidden only when sharePearl is exactly 0; any other value,
                    // including a negative one, shows it.
                    if (object.getSharePearl() == 0) {
                        delegate.setShareTipVisible(false);
                    } else {
                        delegate.setShareTipVisible(true);
                    }
                }
            }

            @Override
            public void onComplete(Course object, String msg) {

            }
        });
    }

    /**
     * Cancels any earlier timer so repeated onResume calls never leave two pollers running.
     */
    private void startRefreshTimer() {
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        // Observable.interval emits first after one full period. So the first refetch comes one
        // minute after resuming, not immediately.
        refreshSubscription = Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long time) {
                        fetchCourse();
                    }
                });
    }

    /**
     * Called when trade reconnection or agent join fails. It marks the socket authorization off
     * and hides the order tip, but leaves isAuth and the stored password unchanged.
     */
    private void onAuthExpired() {
        AppUtils.showToast(context, "授权已失效，请重新授权");
        course.setWebSocketAuth(false);
        delegate.showOrderTip(false);
    }

    /**
     * All four must hold: auto or hand start is enabled, the current user is not the course
     * manager, an auth password is set, and the course is authorized.
     */
    public void autoStartOrder() {
        if ((course.isOrderAutoStart() || course.isOrderHandStart()) && !AppUtils
                .checkCourseManager(context, false) && !EmptyUtil
                .isEmpty(course.getAuthPwd()) && course.isAuth()) {
            // Only hand-start courses with an agent number join a trade agent. With auto start
            // alone, the conditions pass but nothing happens here.
            if (EmptyUtil.isNotEmpty(course.getUserAgentNum()) && course.isOrderHandStart()) {
                TradeAgent agent = new TradeAgent(course.getUserAgentNum(), course.getMt4Account(),
                        course.getAuthPwd());
                TradeManager.getInstance().joinAgent(agent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the Tencent SDK, which reports to delegate.classState as its
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, delegate.classState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setIndex(Integer.MAX_VALUE);
        // The course comes from the launching intent's "course" extra. Later methods read
        // course.getId() directly, so most of them need that extra to be present.
        course = (Course) delegate.getActivity().getIntent().getSerializableExtra("course");
        // throttleFirst passes the first tap and drops any other tap within the next 1000 ms, so a
        // double tap opens the panel only once.
        RxView.clicks(delegate.findView(R.id.btn_order_layout))
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                delegate.getOrderView().setVisibility(View.VISIBLE);
            }
        });
        RxView.clicks(delegate.findView(R.id.bottom_bounty_btn))
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                delegate.findView(R.id.bounty_view).setVisibility(View.VISIBLE);
            }
        });
        RxView.clicks(delegate.findView(R.id.bottom_message_btn))
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                delegate.getStudentView().setVisibility(View.VISIBLE);
                delegate.setRedPointVisible(false);
                delegate.blurMainLayout(false);
            }
        });
        // When auto follow stops, orders are started again if the conditions in autoStartOrder
        // still hold, and the order button is redrawn.
        delegate.getOrderView().setListener(new InClassesOrderView.OrderViewListener() {
            @Override
            public void onAutoFollowStopped() {
                autoStartOrder();
                delegate.refreshOrderButton();
            }

            @Override
            public void onVisibilityChanged(int visibility) {

            }
        });
        delegate.getStudentView().setListener(new StudentMessageView.MessageViewListener() {
            //聊天界面中的下单消息点击
            @Override
            public void onOrderClick() {
                delegate.getOrderView().setVisibility(View.VISIBLE);
            }

            //聊天界面中赏金信点击
            @Override
            public void onBountyClick() {
                delegate.findView(R.id.bounty_view).setVisibility(View.VISIBLE);
            }

            @Override
            public void onVisibilityChanged(int visibility) {
                // While the chat panel is visible, the bottom bar is hidden and the blur layer is
                // shown. Hiding the panel reverses this and resets the blur background to
                // transparent.
                if (visibility == View.VISIBLE) {
                    delegate.findView(R.id.bottom_layout).setVisibility(View.GONE);
                    delegate.findView(R.id.blur_view).setVisibility(View.VISIBLE);
                } else {
                    delegate.findView(R.id.bottom_layout).setVisibility(View.VISIBLE);
                    delegate.findView(R.id.blur_view).setVisibility(View.GONE);
                    delegate.findView(R.id.blur_view).setBackgroundResource(R.drawable.transparent_bg);
                }
            }

            @Override
            public void onFocusChanged(boolean focus) {
                delegate.blurMainLayout(true);
            }
        });
        // Tapping the live status view steps through play states. OPEN goes to OPENING and
        // rechecks the stream. VIDEO and AUDIO swap with each other. Any other state hides the
        // view.
        delegate.liveStatusView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PlayState playState = delegate.getPlayState();
                if (playState == PlayState.OPEN) {
                    delegate.setPlayState(PlayState.OPENING, "");
                    checkLiveStatus(false);
                } else if (playState == PlayState.VIDEO) {
                    delegate.setPlayState(PlayState.AUDIO, "");
                } else if (playState == PlayState.AUDIO) {
                    delegate.setPlayState(PlayState.VIDEO, "");
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        });
        // Registration comes before joinCourse and initData so that bus events caused by the join
        // already reach this presenter.
        EventBusProvider.getEventBus().register(this);
        joinCourse();
        initData();
    }

    /**
     * Asks the live-push service whether the course is streaming. When it is, the method either
     * asks the user to open the stream or refreshes the stream URL for the current state. Errors
     * and non-streaming results change nothing.
     */
    public void checkLiveStatus(boolean isShowOpenDialog) {
        if (course != null) {
            new LivePushApi().getLivePush(context, null, course.getId(), new ResultListener<LivePush>() {
                @Override
                public void onError(int errorCode, String msg) {

                }

                @Override
                public void onSuccess(final LivePush livePush) {
                    // Only an active push with at least one pull URL continues, because both
                    // branches below read the first pull URL's sd address.
                    if (EmptyUtil.isNotNull(livePush) && livePush.isPushing() && EmptyUtil
                            .isNotEmpty(livePush.getPullurl())) {
                        delegate.setAuthorized(livePush.isOnlyAudio());
                        PlayState playState = delegate.getPlayState();
                        // With no state yet, NO or OPENING, the user is prompted. The course is
                        // first registered in the session as NO.
                        if (playState == null || playState == PlayState.NO || playState == PlayState.OPENING) {
                            UserSession.getInstance()
                                    .registerCallback(course.getId(), PlayState.NO);
                            // A prompt still showing is reused rather than replaced, so rapid
                            // checks do not stack dialogs. Each button clears liveOpenDialog, so
                            // the next check builds a fresh one.
                            if (liveOpenDialog == null || !liveOpenDialog.isShowing()) {
                                liveOpenDialog = new TipDialog(context)
                                        .showLiveShareConfirm(new DialogClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, View v) {
                                                dialog.dismiss();
                                                liveOpenDialog = null;
                                                MessageBody message = new MessageBody();
                                                message.setMsgID(AppUtils.generateUuid());
                                                message.setContentType(-88);
                                                message.setContent(context.getString(R.string.live_open_tip));
                                                message.setCourseID(course.getId());
                                                delegate.onMessageReceived(message);
                                                // The confirm button adds a local tip with content
                                                // type -88 and sets OPEN. The other button adds a
                                                // tip with content type -87 and sets VIDEO, both
                                                // using the first pull URL's sd address.
                                                delegate.setPlayState(PlayState.OPEN,livePush.getPullurl().get(0).getSd());
                                            }
                                        }, new DialogClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, View v) {
                                                dialog.dismiss();
                                                liveOpenDialog = null;
                                                if (EmptyUtil.isNotNull(livePush) && EmptyUtil.isNotEmpty(livePush.getPullurl())) {
                                                    MessageBody message = new MessageBody();
                                                    message.setMsgID(AppUtils.generateUuid());
                                                    message.setContentType(-87);
                                                    message.setContent(context.getString(R.string.live_opening_tip));
                                                    message.setCourseID(course.getId());
                                                    delegate.onMessageReceived(message);
                                                    delegate.setPlayState(PlayState.VIDEO,livePush.getPullurl().get(0).getSd());
                                                }
                                            }
                                        });
                            }
                            liveOpenDialog.show();
                        } else {
                            // When a state is already chosen, the state kind is kept and only the
                            // URL is refreshed. OPENING becomes VIDEO because the stream is now
                            // known to be live.
                            String url = livePush.getPullurl().get(0).getSd();
                            if (playState == PlayState.OPEN) {
                                delegate.setPlayState(PlayState.OPEN, url);
                            } else if (playState == PlayState.OPENING || playState == PlayState.VIDEO) {
                                delegate.setPlayState(PlayState.VIDEO, url);
                            } else if (playState == PlayState.AUDIO) {
                                delegate.setPlayState(PlayState.AUDIO, url);
                            } else {
                                delegate.setPlayState(PlayState.NO, url);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        // Only the publish-burst poller is stopped here; the refresh timer is already stopped in
        // onPause.
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        // Polling restarts and the stream is rechecked every time the screen comes back to the
        // front.
        startRefreshTimer();
        checkLiveStatus(true);
    }

    @Override
    public boolean canGoBack() {
        // Back closes one layer at a time, in this order: full-screen video, which is also
        // stopped; the bounty panel; the order panel; then the chat panel, which also hides the
        // other two. Each case returns false to consume the back press.
        if (delegate != null && delegate.getVideoPlayer() != null && delegate.getVideoPlayer()
                .isFullScreen()) {
            delegate.getVideoPlayer().exitFullScreen();
            delegate.getVideoPlayer().stopPlayback();
            return false;
        } else if (delegate != null && delegate.findView(R.id.bounty_view).getVisibility() == View.VISIBLE) {
            delegate.findView(R.id.bounty_view).setVisibility(View.GONE);
            return false;
        } else if (delegate != null && delegate.getOrderView().getVisibility() == View.VISIBLE) {
            delegate.getOrderView().setVisibility(View.GONE);
            return false;
        } else if (delegate != null && delegate.getStudentView() != null && delegate.getStudentView().getVisibility() == View.VISIBLE) {
            delegate.getStudentView().setVisibility(View.GONE);
            delegate.getOrderView().setVisibility(View.GONE);
            delegate.findView(R.id.bounty_view).setVisibility(View.GONE);
            return false;
        }
        return super.canGoBack();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further events from reaching a presenter whose activity is
        // going away.
        EventBusProvider.getEventBus().unregister(this);
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
        // Leaving the course and removing its countdown timers both key on the course id, so
        // nothing is done without a course.
        if (course != null) {
            //退出课程
            MessageManager.getInstance().cancelCourse(course.getId());
            // 停止剩余时间倒计时
            CountdownManager.getInstance().removeCourseTimers(course.getId());
        }
    }

    @Override
    public void onPause() {
        // Stopping the refresh timer here is paired with startRefreshTimer in onResume.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (delegate.getVideoPlayer() != null && delegate.getVideoPlayer().isPlaying()) {
            delegate.getVideoPlayer().pause();
        }
    }

    @Override
    public void onStart() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyBoardData(final EventData<TextView> event) {
        // The short-order flag opens the number keyboard for the sent TextView. When input is
        // complete, the typed amount is stored on the view's tag and the keyboard is hidden.
        if (event.getFlag().equals("com.habei.keyboard.short.order.number")) {
            OrderKeyboardView keyboardView = (OrderKeyboardView) delegate
                    .findView(R.id.number_keyboard_view);
            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.setTargetView(event.getData());
            keyboardView.setKeyBoardListener(new OrderKeyboardView.CompleteListener() {
                @Override
                public void onComplete() {
                    // The tag is cast to MessageContent, so any TextView sent with this flag must
                    // carry a MessageContent tag.
                    TextView view = event.getData();
                    if (view != null) {
                        ((MessageContent)view.getTag()).setStuOrderMoney(view.getText().toString());
                    }
                    delegate.findView(R.id.number_keyboard_view).setVisibility(View.GONE);

                }
            });
        } else if (event.getFlag().equals("com.habei.keyboard.fx.order.number")) {
            // The FX flag only opens the FX keyboard; no completion listener is set here.
            OrderFXKeyboardView keyboardView = (OrderFXKeyboardView) delegate
                    .findView(R.id.number_fx_keyboard_view);
            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.setTargetView(event.getData());
        }
    }

    //动态修改下单界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderData(EventData<String> event) {
        if (event.getFlag().equals("com.selmedex.course.order.view.display")) {
            delegate.getOrderView().setVisibility(View.VISIBLE);
        } else if (event.getFlag().equals("com.selmedex.course.order.auto.fail")) {
            // Auto-follow failure for this course sets flowme to 0 on the course, pushes it to
            // both the chat and order views, redraws the order button and then tries to start
            // orders again.
            if (course.getId().equals(event.getData())) {
                course.setFlowme(0);
                delegate.getStudentView().setCourse(course);
                delegate.getOrderView().setCourse(course);
                //id一致,重新刷新跟单视图
                delegate.refreshOrderButton();
                autoStartOrder();
            }
        } else if ("com.selmedex.live.open".equals(event.getFlag())) {
            // A live-open event is ignored while video is already playing. Otherwise the state
            // becomes OPENING and the stream is checked.
            if (course != null && course.getId().equals(event.getData())) {
                if (!delegate.getVideoPlayer().isPlaying()) {
                    delegate.setPlayState(PlayState.OPENING, "");
                    checkLiveStatus(false);
                }
            }
        } else if ("com.selmedex.network.change".equals(event.getFlag())) {
            //切换了网络
            if (delegate.getPlayState() == PlayState.VIDEO || delegate.getPlayState() ==
                    PlayState.AUDIO) {
                // After a network change, the stream is rechecked only while it is in use as VIDEO
                // or AUDIO, so the URL can be refreshed.
                checkLiveStatus(false);
            }
        } else if ("com.selmedex.socket.connect.success".equals(event.getFlag())) {
            // A new socket connection needs a fresh join plus a reload of the course and messages.
            joinCourse();
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceAuth(EventData<Map<String, String>> event) {
        if ("com.selmedex.trade.auth.success".equals(event.getFlag()) && EmptyUtil
                .isNotEmpty(event.getData())) {
            // Applies authorization only for this course. It stores the password, marks socket
            // authorization and isAuth, shows the order tip and then tries to start orders.
            if (course.getId().equals(event.getData().get("course_id"))) {
                course.setUnEncodeAthPWd(event.getData().get("pwd"));
                course.setWebSocketAuth(true);
                course.setIsAuth(1);
                delegate.showOrderTip(true);
                autoStartOrder();
            }
        }
    }

    //接受课程转态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceCourseState(EventData<CourseMessage> ev) {
        if (ev.getFlag().equals("com.selmedex.course.state.change")) {
            //课程状态改变
            CourseMessage data = ev.getData();
            // For this course, a state change always leaves the channel and stops playback. Then
            // statuses 3, 1 and 2 each set a title and show the end dialog. Any other status only
            // leaves the channel and stops playback.
            if (course.getId().equals(data.getCourse_id()))
            {
                //课程结束后掉LeaveCOurse
                int lessonclass =0;
                if (course.getMajorType() ==1){
                    lessonclass = 2;
                }
                MessageManager.getInstance().leaveCourseWithType(course.getId(), lessonclass, new CompletionCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {

                    }

                    @Override
                    public void onComplete(Integer integer, String s) {

                    }
                });
                delegate.setPlayState(PlayState.NO, "");
                switch(data.getStatus()){
                    case 3:
                        delegate.setTitle("课程已结束");
                        showEndDialog(new SpannableString("课程已结束，谢谢您的参与！"));
                        break;
                    case 1:
                        delegate.setTitle("课程已结束");
                        final String payoffMoney =  PriceFormatter.formatPrice(""
                                +data.getPayoff_money());
                        String message = context.getString(R.string.course_status_tip,
                                data.getOrder_count(), payoffMoney);
                        // The color span starts one character before the last occurrence of the
                        // formatted payoff and ends before the message's final character. For
                        // example, with a 20-character message and the payoff found at 14,
                        // characters 13 to 18 are colored.
                        int index = message.lastIndexOf(payoffMoney);
                        SpannableString str = new SpannableString(message);
                        // Color resource color_3ab70e is used for a zero or positive payoff, and
                        // red_1 for a negative one.
                        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                                data.getPayoff_money() >= 0 ?
                                        R.color.color_3ab70e : R.color.red_1)),
                                index - 1, message.length() - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        showEndDialog(str);
                        break;
                    case 2:
                        delegate.setTitle("课程已取消");
                        showEndDialog(new SpannableString("课程已结束，谢谢您的参与！"));
                        break;
                }
            }
        }
    }

    //消息接受监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceMessageData(EventData<MessageBody> ev) {
        if (ev.getFlag().equals("com.selmedex.course.in.classess.new.message")) {
            final MessageBody messageBody = ev.getData();
            // Messages for this course with content type -89 carry live-stream state as JSON. All
            // other messages under this flag go to the chat list.
            if (course != null && course.getId().equals(messageBody.getCourseID()) && messageBody.getContentType()
                    == -89) {
                //直播状态
                if (EmptyUtil.isNotEmpty(messageBody.getContent())) {
                    IMLivePush iMLivePush = JsonUtil
                            .fromJson(messageBody.getContent(), IMLivePush.class);
                    if (iMLivePush != null) {
                        // For a publish notice, one arriving within 5000 ms of the previous one
                        // counts as a burst. Playback is halted until notices have been quiet for
                        // five seconds.
                        if ("publish".equals(iMLivePush.getAction())) {
                            if (lastPublishTime != 0 && System.currentTimeMillis()
                                    - lastPublishTime < 5000) {
                                if (System.currentTimeMillis()
                                        - lastPublishTime < 5000 && delegate.getVideoPlayer() !=
                                        null) {
                                    // markPreparing is posted through MainThreadExecutor, while
                                    // the calls after it run right away on this main-thread
                                    // handler.
                                    new MainThreadExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            delegate.getVideoPlayer().markPreparing();
                                        }
                                    });
                                    delegate.getVideoPlayer().setPlayEnabled(false);
                                    if (delegate.getVideoPlayer().isFullScreen()) {
                                        delegate.getVideoPlayer().exitFullScreen();
                                    }
                                    if (delegate.getVideoPlayer().isPlaying()) {
                                        delegate.getVideoPlayer().stopPlayback();
                                    }
                                }
                                lastPublishTime = System.currentTimeMillis();
                                // Example: a publish at 2 s starts the poller, which ticks at 5 s,
                                // when 3 s have passed, under 5000, so it waits, and at 8 s, when
                                // 6 s have passed. Then playback is reset, the stream is rechecked
                                // and the poller stops. A newer publish moves lastPublishTime and
                                // delays this.
                                if (delaySubscription == null || delaySubscription.isUnsubscribed()) {
                                    delaySubscription = Observable.interval(3, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Long>() {
                                                @Override
                                                public void call(Long time) {
                                                    if (System.currentTimeMillis() - lastPublishTime >= 5000) {
                                                        if (delegate.getVideoPlayer() != null) {
                                                            delegate.getVideoPlayer().markPrepared();
                                                        }
                                                        lastPublishTime = 0;
                                                        if (delegate.getVideoPlayer() != null) {
                                                            delegate.getVideoPlayer().resetPlayer();
                                                        }
                                                        checkLiveStatus(false);
                                                        if (delaySubscription != null) {
                                                            delaySubscription.unsubscribe();
                                                        }
                                                    }
                                                }
                                            });
                                }
                            } else {
                                // The first publish, or one after a quiet period, records its
                                // time, sets audio-only when mediaType is "audio", and checks the
                                // stream at once.
                                lastPublishTime = System.currentTimeMillis();
                                delegate.setAuthorized("audio".equals(iMLivePush.getMediaType()));
                                checkLiveStatus(false);
                            }
                        } else {
                            // Any action other than publish ends the stream. It clears the burst
                            // timing, sets NO and adds a local close tip with content type -87.
                            lastPublishTime = 0;
                            delegate.setPlayState(PlayState.NO, "");
                            MessageBody message = new MessageBody();
                            message.setMsgID(AppUtils.generateUuid());
                            message.setContentType(-87);
                            message.setContent(context.getString(R.string.live_close_tip));
                            message.setCourseID(course.getId());
                            delegate.onMessageReceived(message);
                        }
                    }
                }
            } else {
                delegate.onMessageReceived(ev.getData());
            }
        } else if (ev.getFlag().equals("com.selmedex.course.in.classess.stu.new.message")) {

            // The red point shows only for chat messages whose sender id differs from the current
            // user's.
            if (ev.getData() != null && !ev.getData().getSid()
                    .equals(UserSession.getInstance().getUserInfo().getId())) {
                delegate.setRedPointVisible(true);
            }
        } else if (ev.getFlag().equals("com.selmedex.stu.message.status.change")) {
            Map<String, String> map = JsonUtil
                    .fromJson(ev.getData().getContent(), new TypeToken<Map<String, String>>() {

                    });
            if (map != null && EmptyUtil.isEqual(course.getId(), map.get("course_id"))) {
                // oper_type is parsed as an integer, so its value must be numeric text.
                course.setInteractType(Integer.valueOf(map.get("oper_type")));
                delegate.getStudentView().setCourse(course);
            }
        } else if (ev.getFlag().equals("com.selmedex.teacher.profit.tip")) {
            Map<String, String> map = JsonUtil
                    .fromJson(ev.getData().getContent(), new TypeToken<Map<String, String>>() {

                    });
            if (map != null && EmptyUtil.isEqual(course.getId(), map.get("course_id"))) {
                ProfitView profitView = (ProfitView) delegate.findView(R.id.profit_view);
                final String payoffMoney = map.get("payoff_money");
                // For major type "1", the payoff is scaled by 100 before display: "0.25" becomes
                // 25.0f and shows as "25.0". Other types show the raw string.
                profitView.setProfitMoney("1".equals(map.get("major_type")) && EmptyUtil.isNotEmpty(payoffMoney) ? "" + (Float.valueOf(payoffMoney) * 100) : payoffMoney);
            }
        } else if (ev.getFlag().equals("com.selmedex.stu.hand.order.distribution")) {
            //学生的手动分配的提示
            Map<String, String> map = JsonUtil
                    .fromJson(ev.getData().getContent(), new TypeToken<Map<String, String>>() {

                    });
            // A hand-order assignment for this course shows the server's text and refetches the
            // course so the order state updates.
            if (map != null && EmptyUtil.isEqual(course.getId(), map.get("course_id"))){
                //分配的信息
                String text = map.get("text");
                AppUtils.showToast(context, text);
                fetchCourse();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceSocketState(EventData<String> ev) {
        if (ev.getFlag().equals("com.selmedex.course.join.fail")) {
            //socket断开连接跟新UI
            if (course.getId().equals(ev.getData()) && (exitDialog == null || !exitDialog
                    .isShowing())) {
                // The disconnect dialog is built only if none is showing. Back and outside taps
                // cannot close it, and OK clears the field and closes the screen.
                String msg = "\"" + context.getResources().getString(R.string.app_name) + "\"  已断开网络连接";
                exitDialog = new ClosePromptDialog(context, msg);
                exitDialog.setCancelable(false);
                exitDialog.setCanceledOnTouchOutside(false);
                exitDialog.setOkayListener(new PromptDialog.ClickCallback() {
                    @Override
                    public void onClick() {
                        exitDialog = null;
                        ((Activity) context).finish();
                    }
                });
                exitDialog.show();

            }
        } else if (ev.getFlag().equals("com.selmedex.course.join.sucess")) {
            //socket断开后重新连接，重新拉消息记录
            if (course.getId().equals(ev.getData())) {
                // A rejoin after disconnect reloads course and messages and dismisses the
                // disconnect dialog if one exists.
                initData();
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
            }
        } else if (ev.getFlag().equals("com.selmedex.trade.auth")) {
            // The authorization screen opens only when the course has an agent number, which is
            // passed along with the course id.
            if (EmptyUtil.isNotEmpty(course.getUserAgentNum())) {
                Intent intent = new Intent(context, ExchangeAuthActivity.class);
                intent.putExtra("course_id", course.getId());
                intent.putExtra("agent_num", course.getUserAgentNum());
                context.startActivity(intent);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceStuOrderData(EventData<String> ev) {
        // A student order change for this course refetches the course so the follow state redraws.
        if (course != null && ev != null && course.getId().equals(ev.getData())
                && ev.getFlag().equals("com.selmedex.student.order.change")) {
            //修改跟单的状态
            fetchCourse();
        } else if ("com.haibai.trade.connection.fail".equals(ev.getFlag())) {
            //重连接失败
            if (EmptyUtil.isNotEmpty(course.getUserAgentNum()) != null) {
                // The event data is compared with the agent number and MT4 account joined with no
                // separator. For example, "A1" and "100" must match "A1100".
                if ((course.getUserAgentNum() + course.getMt4Account()).equals(ev.getData())) {
                    onAuthExpired();
                }
            }
        } else if ("com.selmedex.trade.socket.success".equals(ev.getFlag())) {
            // A working trade socket is the point at which a pending agent join can go ahead.
            autoStartOrder();
        } else if ("com.selmedex.trade.socket.error".equals(ev.getFlag())) {
            AppUtils.showToast(context, "交易通道未能正常连接，请重新登录再试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeSocket(EventData<TradeAgent> ev) {
        // The instanceof check matters because this method also receives EventData posted with
        // other payload types.
        if (course != null && ev != null && ev.getData() instanceof TradeAgent) {
            if (course.getUserAgentNum().equals(ev.getData().getAgentNum()) && course
                    .getMt4Account().equals(ev.getData().getMt4Account())) {
                // For this course's agent and MT4 account, the combined condition holds only for
                // the join-error flag, which is then treated as expired authorization.
                if (!ev.getFlag().equals("com.selmedex.trade.agent.join.success")
                        && ev.getFlag().equals("com.selmedex.trade.agent.join.error")) {
                    onAuthExpired();
                }
            }
        }
    }

}
