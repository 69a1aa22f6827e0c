/*
 * Drives the live classroom screen, with InClassesActivity2 as the delegate. onCreate reads the
 * Course from the intent, wires the buttons and panels, registers with the event bus, joins the
 * course over the message socket and loads the course and its messages. Then event-bus handlers
 * react to live-stream notices, course state changes, trade authorization and socket events. Each
 * handler mutates the one shared course object and updates the delegate's views. onResume starts a
 * one-minute course refresh and re-checks the live push, and onPause, onStop and onDestroy cancel
 * the timers. lastPublishTime and delaySubscription together hold back reopening the stream while
 * publish notices arrive in quick bursts.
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.jakewharton.rxbinding.view.RxView;
import com.google.gson.reflect.TypeToken;
import com.easysoft.shell.R;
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
import com.selmedex.widget.OrderKeyboardView;
import com.selmedex.widget.ProfitView;
import com.selmedex.widget.PromptDialog;
import com.selmedex.widget.StudentMessageView;
import com.selmedex.widget.TipDialog;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;
import com.cynovia.ui.classesing.ClosePromptDialog;
import com.share.format.PriceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.selmedex.util.AppUtils.generateUuid;
import static com.selmedex.util.EmptyUtil.isEmpty;
import static com.selmedex.util.EmptyUtil.isNotEmpty;
import static com.selmedex.util.EmptyUtil.isNotNull;

/**
 * Presenter whose delegate is the classroom activity; every UI change goes through delegate, and
 * every handler below runs on the main thread.
 */
public class InClassesPresenter extends Presenter<InClassesActivity2> {
    /**
     * Set once in onCreate from the "course" intent extra, then updated in place by copyData, the
     * event handlers and auth changes, so all methods read the same object.
     */
    private Course course;
    /**
     * One-minute course refresh; started in onResume and cancelled in onPause, onDestroy and
     * showCourseEndDialog.
     */
    private Subscription timerSubscription;
    /**
     * Confirm dialog offered when a live stream is found; kept so that a second lookup reuses the
     * dialog already showing instead of stacking another.
     */
    private TipDialog liveOpenDialog;
    /**
     * Dialog shown when joining the course fails; kept so only one is shown, and so a later join
     * success can dismiss it.
     */
    private ClosePromptDialog disconnectDialog;
    /**
     * Three-second poll that reopens the stream once publish notices go quiet; cancelled by
     * itself, onStop and onDestroy.
     */
    private Subscription delaySubscription;
    /**
     * Time in milliseconds of the latest "publish" notice; 0 means no publish is being tracked.
     */
    private long lastPublishTime = 0;

    /**
     * Stops the minute refresh so no more course reloads arrive, and clears this course's
     * UserSession callback and flag. Then it shows a dialog that back and outside taps cannot
     * close, so its OK button, which finishes the activity, is the only way out.
     */
    private void showCourseEndDialog(SpannableString str) {

        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }

        UserSession.getInstance().removeCallback(course.getId());
        UserSession.getInstance().removeFlag(course.getId());
        ClosePromptDialog promptDialog = new ClosePromptDialog(delegate.getActivity(), str);
        promptDialog.setCancelable(false);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setOkayListener(new PromptDialog.ClickCallback() {
            @Override
            public void onClick() {
                ((Activity) context).finish();
            }
        });
        promptDialog.show();
    }

    /**
     * Both loads are independent asynchronous requests, so course info and the message list may
     * arrive in either order.
     */
    private void refreshData() {
        loadCourseInfo();
        loadClassMessages();
    }

    /**
     * Success is ignored. On error the message client is closed and the socket restarted before
     * the screen finishes, so the next screen gets a fresh connection.
     */
    private void joinCourse() {
        if (course == null) {
            AppUtils.showToast(context, "有课程才能加入课程");
            return;
        }
        MessageManager.getInstance().joinCourse(course.getId(), new CompletionCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onError(Integer integer, String errorMsg) {
                MessageManager.getInstance().getClient().close();
                MessageManager.getInstance().startSocket();

                AppUtils.showToast(context, "加入课程失败，请稍后重新....");
                delegate.getActivity().finish();
            }
        });
    }

    /**
     * Needs a non-null course. holdMessages is raised before the request. Only the error path
     * lowers it again, before handing an empty list to the delegate.
     */
    private void loadClassMessages() {

        delegate.holdMessages = true;
        CourseApi courseApi = new CourseApi();
        // The major type is sent as text through string concatenation; for example majorType 2
        // becomes "2".
        courseApi.fetchMessages(null, null, course.getId(), null, course.getMajorType() + "", new CompletionCallback<List<MessageBody>>() {
            @Override
            public void onSuccess(List<MessageBody> list) {

                delegate.setMessages(list);
            }

            @Override
            public void onError(List<MessageBody> list, String errorMsg) {

                delegate.holdMessages = false;
                delegate.setMessages(new ArrayList<MessageBody>());
            }
        });
    }

    private void loadCourseInfo() {
        CourseApi courseApi = new CourseApi();
        // Errors are ignored, so the course keeps its previous data until the next minute tick or
        // event triggers another load.
        courseApi.fetchCourseById(course.getId(), new CompletionCallback<Course>() {
            @Override
            public void onSuccess(Course q) {
                if (q != null) {
                    // The old handTrade and interactType are captured before copyData overwrites
                    // the course, so changes can be detected afterwards.
                    int oldHandTrade = course.getHandTrade();
                    int oldInteractType = course.getInteractType();
                    course.getIsFollowDocent();
                    course.copyData(q);
                    // A changed hand-trade setting refreshes the message adapter. A changed
                    // interact type pushes the course to the student panel.
                    if (q.getHandTrade() != oldHandTrade) {
                        delegate.messageAdapter.refresh();
                    }
                    if (q.getInteractType() != oldInteractType) {
                        delegate.getStudentView().setCourse(course);
                    }
                    delegate.showCourse(course);
                    // showTradeTip makes this block run once per screen: the first successful load
                    // appends the trade tip, shows the auth state and, if authorized, starts the
                    // trade agent; later loads skip it.
                    if (!delegate.showTradeTip) {
                        delegate.showTradeTip = true;
                        delegate.appendTradeTip();
                        delegate.updateAuthTip(course.isAuth());
                        if (course.isAuth()) {
                            startTradeAgent();
                        }
                    }

                    // The share tip is shown for any nonzero sharePearl and hidden only for
                    // exactly 0.
                    if (q.getSharePearl() == 0) {
                        delegate.setShareTipVisible(false);
                    } else {
                        delegate.setShareTipVisible(true);
                    }
                }
            }

            @Override
            public void onError(Course q, String msg) {

            }
        });
    }

    /**
     * Any earlier timer is cancelled first, so repeated onResume calls never leave two refresh
     * loops running. Observable.interval emits its first tick after one full minute, not at once.
     */
    private void startPeriodicRefresh() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        timerSubscription = Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Only onNext does work; each tick reloads the course info.
                    @Override
                    public void onNext(Long aLong) {
                        loadCourseInfo();
                    }

                });
    }

    /**
     * Called when the trade channel rejects this course's agent; clears the socket auth flag and
     * switches the tip to the unauthorized state.
     */
    private void handleAuthExpired() {
        AppUtils.showToast(context, "授权已失效，请重新授权");
        course.setWebSocketAuth(false);
        delegate.updateAuthTip(false);
    }

    /**
     * Returns early unless all four hold: auto or hand ordering is enabled, checkCourseManager
     * returns false, an auth password exists and the course is authorized. Past the guards, only
     * hand-start ordering with an agent number reaches joinAgent.
     */
    public void startTradeAgent() {
        if (!course.isOrderAutoStart() && !course.isOrderHandStart()) {
            return;
        }
        if (AppUtils.checkCourseManager(context, false)) {
            return;
        }
        if (isEmpty(course.getAuthPwd())) {
            return;
        }
        if (!course.isAuth()) {
            return;
        }

        if (isNotEmpty(course.getAgentNum()) && course.isOrderHandStart()) {
            // The agent number and MT4 account used here are the same pair that onReceTradeSocket
            // and onReceStuOrderData match incoming trade events against.
            TradeAgent ta = new TradeAgent(course.getAgentNum(), course.getMt4Account(), course.getAuthPwd());
            TradeManager.getInstance().joinAgent(ta);
        }

    }

    /**
     * Order matters: the course must be read from the intent before the listeners, joinCourse and
     * refreshData, all of which dereference it.
     */
    @Override
    public void onCreate(Bundle state) {
        setIndex(Integer.MAX_VALUE);
        Intent in = delegate.getActivity().getIntent();
        course = (Course) in.getSerializableExtra("course");
        // throttleFirst lets the first tap through and drops taps within the following second;
        // taps at 0, 400 and 1200 ms open the view at 0 and 1200 only.
        RxView.clicks(delegate.findView(R.id.btn_order_layout)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                delegate.getOrderView().setVisibility(View.VISIBLE);
            }
        });

        RxView.clicks(delegate.findView(R.id.bottom_bounty_btn)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                delegate.findView(R.id.bounty_view).setVisibility(View.VISIBLE);
            }
        });

        // Opening the student message panel also clears the unread dot and turns the background
        // blur off.
        RxView.clicks(delegate.findView(R.id.bottom_message_btn)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                delegate.getStudentView().setVisibility(View.VISIBLE);

                delegate.setMessageRedVisible(false);
                delegate.blurBackground(false);
            }
        });

        delegate.getOrderView().setListener(new InClassesOrderView.OrderViewListener() {
            @Override
            public void onVisibilityChanged(int visibility) {

            }

            @Override
            public void onAutoFollowStopped() {
                delegate.updateOrderButton();
            }
        });
        // The bottom bar and the blur overlay are toggled opposite to the student panel. On hide,
        // the blur background is reset to the transparent drawable.
        delegate.getStudentView().setListener(new StudentMessageView.MessageViewListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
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
            public void onOrderClick() {
                delegate.getOrderView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onBountyClick() {
                delegate.findView(R.id.bounty_view).setVisibility(View.VISIBLE);
            }

            // Any focus change, gained or lost, turns the background blur on.
            @Override
            public void onFocusChanged(boolean hasFocus) {
                delegate.blurBackground(true);
            }
        });

        // The live icon cycles the player. OPEN moves to OPENING and looks up the push again.
        // VIDEO and AUDIO swap with each other. Any other state only hides the icon.
        delegate.liveStatusImage.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PlayState state = delegate.getLiveState();
                if (state == PlayState.OPEN) {
                    delegate.setLiveState(PlayState.OPENING, "");
                    startLive(false);
                } else if (state == PlayState.VIDEO) {
                    delegate.setLiveState(PlayState.AUDIO, "");
                } else if (state == PlayState.AUDIO) {
                    delegate.setLiveState(PlayState.VIDEO, "");
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        });

        // Registration is paired with unregister in onDestroy; without it none of the @Subscribe
        // handlers below would run.
        EventBusProvider.getEventBus().register(this);
        joinCourse();
        refreshData();

    }

    @Override
    public void onStart() {

    }

    /**
     * Acts only when the push exists, is pushing and has at least one pull URL; the sd URL of the
     * first entry is used. Lookup errors are ignored.
     */
    public void startLive(final boolean requestCallback) {
        if (course == null) {
            return;
        }
        LivePushApi api = new LivePushApi();
        api.getLivePush(context, null, course.getId(), new ResultListener<LivePush>() {
            @Override
            public void onSuccess(final LivePush livePush) {

                if (isNotNull(livePush) && livePush.isPushing() && isNotEmpty(livePush.getPullurl())) {
                    // The delegate is told whether the stream is audio only, from the push's
                    // onlyAudio flag.
                    delegate.setFullscreen(livePush.isOnlyAudio());
                    final PlayState playState = delegate.getLiveState();
                    // With no stream yet, or with one being opened, the user is asked first. The
                    // first dialog button leads to OPEN and the second to VIDEO; each adds a local
                    // tip message built from a generated id and the course id.
                    if (playState == null || playState == PlayState.NO || playState == PlayState.OPENING) {

                        UserSession.getInstance().registerCallback(course.getId(), PlayState.NO);
                        // A dialog already showing is reused, and show is called on it again below
                        // instead of creating a second one.
                        if (liveOpenDialog == null || !liveOpenDialog.isShowing()) {
                            liveOpenDialog = new TipDialog(context).showLiveShareConfirm(
                                    new DialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, View view) {
                                            dialog.dismiss();
                                            liveOpenDialog = null;

                                            MessageBody mb = new MessageBody();
                                            mb.setMsgID(generateUuid());
                                            mb.setContentType(-88);
                                            mb.setContent(context.getString(R.string.live_open_tip));
                                            mb.setCourseID(course.getId());
                                            delegate.addMessage(mb);

                                            delegate.setLiveState(PlayState.OPEN, livePush.getPullurl().get(0).getSd());
                                        }
                                    },
                                    new DialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, View view) {
                                            dialog.dismiss();
                                            liveOpenDialog = null;
                                            if (!( isNotNull(livePush) && isNotEmpty(livePush
                                                .getPullurl()))) {
                                                return;
                                            }
                                            MessageBody mb = new MessageBody();
                                            mb.setMsgID(generateUuid());
                                            mb.setContentType(-87);
                                            mb.setContent(context.getString(R.string.live_opening_tip));
                                            mb.setCourseID(course.getId());
                                            delegate.addMessage(mb);

                                            delegate.setLiveState(PlayState.VIDEO, livePush.getPullurl().get(0).getSd());
                                        }
                                    }
                            );
                        }
                        liveOpenDialog.show();

                    } else if (playState == PlayState.OPEN) {
                        delegate.setLiveState(PlayState.OPEN, livePush.getPullurl().get(0).getSd());
                    } else if (playState == PlayState.OPENING || playState == PlayState.VIDEO) {
                        delegate.setLiveState(PlayState.VIDEO, livePush.getPullurl().get(0).getSd());
                    } else if (playState == PlayState.AUDIO) {
                        delegate.setLiveState(PlayState.AUDIO, livePush.getPullurl().get(0).getSd());
                    } else {
                        delegate.setLiveState(PlayState.NO, livePush.getPullurl().get(0).getSd());
                    }


                }
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Only the burst poll is cancelled here; the minute refresh is stopped in onPause.
     */
    @Override
    public void onStop() {
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
    }

    /**
     * Runs on every return to the screen: restarts the minute refresh and checks the live push,
     * which can re-open a stream that changed while paused.
     */
    @Override
    public void onResume() {
        startPeriodicRefresh();
        startLive(true);
    }

    /**
     * Stops the refresh timer and pauses a playing video, so nothing refreshes or plays in the
     * background.
     */
    @Override
    public void onPause() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        if (delegate.getVideoPlayer() != null && delegate.getVideoPlayer().isPlaying()) {
            delegate.getVideoPlayer().pause();
        }
    }

    /**
     * Each back press closes one layer, checked in order: fullscreen video, bounty view, order
     * view, then the student panel. It returns false to consume the press. With order and student
     * views both open, the first press hides the order view and the second the student panel.
     */
    @Override
    public boolean canGoBack() {
        if (delegate != null && delegate.getVideoPlayer() != null && delegate.getVideoPlayer().isFullScreen()) {
            delegate.getVideoPlayer().exitFullScreen();
            delegate.getVideoPlayer().onClosePressed();
            return false;
        } else if (delegate != null && delegate.findView(R.id.bounty_view).getVisibility() == View.VISIBLE) {
            delegate.findView(R.id.bounty_view).setVisibility(View.GONE);
            return false;
        }
        else if (delegate != null && delegate.getOrderView().getVisibility() == View.VISIBLE) {
            delegate.getOrderView().setVisibility(View.GONE);
            return false;
        } else if (delegate != null && delegate.getStudentView() != null && delegate.getStudentView()
            .getVisibility() == View.VISIBLE) {
            delegate.getStudentView().setVisibility(View.GONE);
            delegate.getOrderView().setVisibility(View.GONE);
            delegate.findView(R.id.bounty_view).setVisibility(View.GONE);
            return false;
        } else {
            return super.canGoBack();
        }
    }

    /**
     * Unregisters from the bus, cancels both timers, then cancels the course with MessageManager
     * and drops its countdown timers, all only when a course was loaded.
     */
    @Override
    public void onDestroy() {
        EventBusProvider.getEventBus().unregister(this);

        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
        if (course != null) {

            MessageManager.getInstance().cancelCourse(course.getId());
            CountdownManager.getInstance().removeCourseTimers(course.getId());
        }
    }

    /**
     * Shows the number keyboard bound to the event's TextView. On completion the typed text is
     * stored as stuOrderMoney on the view's tag, which must be a MessageContent or the cast throws
     * ClassCastException; then the keyboard is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyBoardData(final EventData<TextView> event) {
        if (event.getFlag().equals("com.habei.keyboard.short.order.number")) {
            final OrderKeyboardView s = (OrderKeyboardView) delegate.findView(R.id.number_keyboard_view);
            s.setVisibility(View.VISIBLE);
            s.setTargetView(event.getData());
            s.setKeyBoardListener(new OrderKeyboardView.CompleteListener() {
                @Override
                public void onComplete() {
                    TextView tv = event.getData();
                    if (tv != null) {
                        ((MessageContent) tv.getTag()).setStuOrderMoney(tv.getText().toString());
                    }
                    delegate.findView(R.id.number_keyboard_view).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Dispatches order, live, network and socket-connect events by their flag string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderData(final EventData<String> event) {
        if (event.getFlag().equals("com.selmedex.course.order.view.display")) {
            delegate.getOrderView().setVisibility(View.VISIBLE);
        } else if (event.getFlag().equals("com.selmedex.course.order.auto.fail")) {
            // An auto-follow failure for this course resets flowme to 0 and pushes the course to
            // the student panel, the order view and the order button.
            if (course.getId().equals(event.getData())) {
                course.setFlowme(0);
                delegate.getStudentView().setCourse(course);
                delegate.getOrderView().setCourse(course);
                delegate.updateOrderButton();
            }

        } else if ("com.selmedex.live.open".equals(event.getFlag())) {
            // A live-open notice is ignored while video already plays. Otherwise, setting OPENING
            // first makes startLive take the path that asks the user.
            if (course != null && course.getId().equals(event.getData())) {
                if (delegate.getVideoPlayer().isPlaying()) {
                    return;
                }
                delegate.setLiveState(PlayState.OPENING, "");
                startLive(false);
            }

        } else if ("com.selmedex.network.change".equals(event.getFlag())) {
            // After a network change the stream is reloaded only if it was in use as video or
            // audio.
            if (delegate.getLiveState() == PlayState.VIDEO || delegate.getLiveState() ==
                PlayState.AUDIO) {
                startLive(false);
            }
        } else if ("com.selmedex.socket.connect.success".equals(event.getFlag())) {
            // After the socket reconnects, the course is joined again and everything is reloaded,
            // since the old join no longer applies.
            joinCourse();
            refreshData();
        }
    }

    /**
     * Reads the keys course_id and pwd from the event map. For this course it stores the password,
     * sets both auth flags, updates the tip and tries to start the trade agent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceAuth(final EventData<Map<String, String>> event) {
        if ("com.selmedex.trade.auth.success".equals(event.getFlag()) && isNotEmpty(event
            .getData())) {
            if (course.getId().equals(event.getData().get("course_id"))) {

                course.setUnEncodeAthPWd(event.getData().get("pwd"));
                course.setWebSocketAuth(true);
                course.setIsAuth(1);

                delegate.updateAuthTip(true);
                startTradeAgent();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceCourseState(final EventData<CourseMessage> event) {
        if (event.getFlag().equals("com.selmedex.course.state.change")) {
            // On a state change for this course it leaves the course (result ignored) and stops
            // the live stream before choosing the dialog from the status code.
            if (course.getId().equals(event.getData().getCourse_id())) {
                MessageManager.getInstance().leaveCourse(course.getId(), new
                    CompletionCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {

                        }

                        @Override
                        public void onError(Integer integer, String s) {

                        }
                    });
                delegate.setLiveState(PlayState.NO, "");
                switch (event.getData().getStatus()) {
                    case 1://关闭课程
                    {
                        delegate.setCourseTitle("课程已结束");
                        // The payoff is formatted and put into the status text with the order
                        // count. The price part is colored with color_3ab70e for payoff >= 0, so 0
                        // counts as a gain, and red_1 for a negative payoff.
                        String prc = PriceFormatter.formatPrice(event.getData().getPayoff_money
                            () + "");
                        String s = context.getString(R.string.course_status_tip, event.getData()
                            .getOrder_count(), prc);
                        // lastIndexOf finds where the formatted price sits in the text, giving the
                        // start of the colored span.
                        final int index = s.lastIndexOf(prc);
                        final SpannableString spannableString = new SpannableString(s);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                                .getColor(event.getData()
                                .getPayoff_money() >= 0 ? R.color.color_3ab70e : R.color
                                .red_1)), index
                                - 1,
                            s.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        showCourseEndDialog(spannableString);
                    }
                    break;
                    case 2://取消课程
                    {
                        delegate.setCourseTitle("课程已取消");

                    }
                    // Status 3 shows a plain thank-you message in the end dialog.
                    case 3: {
                        delegate.setCourseTitle("课程已结束");
                        SpannableString s = new SpannableString("课程已结束，谢谢您的参与！");
                        showCourseEndDialog(s);
                    }
                    break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Handles new class messages, student messages, status changes, profit tips and hand-order
     * notices, dispatched by flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceMessageData(final EventData<MessageBody> event) {
        if (event.getFlag().equals("com.selmedex.course.in.classess.new.message")) {
            MessageBody mb = event.getData();
            // A message for this course with content type -89 carries an IMLivePush JSON payload
            // and controls the stream. Any other message is appended to the list as is.
            if (course != null && course.getId().equals(mb.getCourseID()) && mb
                .getContentType() == -89) {
                if (isNotEmpty(mb.getContent())) {
                    final IMLivePush imLivePush = JsonUtil.fromJson(mb.getContent(), IMLivePush
                        .class);
                    if (imLivePush != null) {
                        // "publish" (re)opens the stream. Any other action is treated as a close:
                        // tracking is reset, the state goes to NO and a close tip is added
                        // locally.
                        if ("publish".equals(imLivePush.getAction())) {
                            // A new publish within 5 seconds of the last one: reset playback and
                            // poll until the stream has been quiet for 5 seconds before reopening it
                            if (lastPublishTime != 0 && System.currentTimeMillis() -
                                lastPublishTime < 5000) {
                                if (System.currentTimeMillis() - lastPublishTime < 5000 &&
                                    delegate.getVideoPlayer() != null) {
                                    (new MainThreadExecutor()).execute(new Runnable() {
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
                                // Every publish in a burst moves the quiet window forward, so the
                                // reopen waits for the last one.
                                lastPublishTime = System.currentTimeMillis();

                                // Only one poll runs at a time; later publishes in the burst only
                                // update the timestamp.
                                if (delaySubscription == null || delaySubscription
                                    .isUnsubscribed()) {
                                    // Ticks every 3 s and reopens once 5 s have passed since the
                                    // last publish. With publishes at 0 s and 2 s, the poll starts
                                    // at 2 s; at 5 s only 3 s have passed, and at 8 s the gap is 6
                                    // s, so it reopens and stops itself.
                                    delaySubscription = Observable.interval(3, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                if (System.currentTimeMillis() -
                                                    lastPublishTime >= 5000) {
                                                    if (delegate.getVideoPlayer() != null) {
                                                        delegate.getVideoPlayer().markPrepared();
                                                    }
                                                    // Cleared before startLive, so the next publish
                                                    // takes the normal path rather than being treated as
                                                    // part of the burst.
                                                    lastPublishTime = 0;

                                                    if (delegate.getVideoPlayer() != null) {
                                                        delegate.getVideoPlayer().resetPlayer();
                                                    }
                                                    startLive(false);
                                                    if (delaySubscription != null) {
                                                        delaySubscription.unsubscribe();
                                                    }
                                                }
                                            }
                                        });
                                }

                            } else {
                                // A first publish, or one more than 5 s after the previous,
                                // records its time, sets fullscreen from mediaType "audio" and
                                // opens the stream at once.
                                lastPublishTime = System.currentTimeMillis();
                                delegate.setFullscreen("audio".equals(imLivePush.getMediaType()));
                                startLive(false);
                            }
                        } else {
                            lastPublishTime = 0;
                            delegate.setLiveState(PlayState.NO, "");
                            MessageBody mb1 = new MessageBody();
                            mb1.setMsgID(generateUuid());
                            mb1.setContentType(-87);
                            mb1.setContent(context.getString(R.string.live_close_tip));
                            mb1.setCourseID(course.getId());
                            delegate.addMessage(mb1);
                        }
                    }
                }
            } else {
                delegate.addMessage(event.getData());
            }
        } else if (event.getFlag().equals("com.selmedex.course.in.classess.stu.new.message")) {
            // Messages from the current user, or events without data, are ignored; other students'
            // messages light the unread dot.
            if (event.getData() == null || event.getData().getSid().equals(UserSession
                .getInstance()
                .getUserInfo()
                .getId())) {
                return;
            }
            delegate.setMessageRedVisible(true);
        } else if (event.getFlag().equals("com.selmedex.stu.message.status.change")) {
            // The content is a JSON map. For this course, oper_type becomes the new interact type;
            // Integer.valueOf throws NumberFormatException if it is not a whole number.
            Map<String, String> map = JsonUtil.fromJson(event.getData().getContent(), new
                TypeToken<Map<String, String>>() {
                });
            if (map == null) {
                return;
            }
            if (EmptyUtil.isEqual(course.getId(), map.get("course_id"))) {
                course.setInteractType(Integer.valueOf(map.get("oper_type")));
                delegate.getStudentView().setCourse(course);
            }
        } else if (event.getFlag().equals("com.selmedex.teacher.profit.tip")) {
            Map<String, String> map = JsonUtil.fromJson(event.getData().getContent(), new
                TypeToken<Map<String, String>>() {
                });
            if (map == null) {
                return;
            }
            // For this course, the payoff_money value is passed to the profit view as it was
            // received.
            if (EmptyUtil.isEqual(course.getId(), map.get("course_id"))) {

                ProfitView profitView = (ProfitView) delegate.findView(R.id.profit_view);
                profitView.setProfitMoney(map.get("payoff_money"));
            }
        } else if (event.getFlag().equals("com.selmedex.stu.hand.order.distribution")) {
            Map<String, String> map = JsonUtil.fromJson(event.getData().getContent(), new
                TypeToken<Map<String, String>>() {
                });
            if (map == null) {
                return;
            }
            // For this course, the notice text is shown as a toast and the course reloaded, so the
            // hand-order data stays current.
            if (EmptyUtil.isEqual(course.getId(), map.get("course_id"))) {

                AppUtils.showToast(context, map.get("text"));
                loadCourseInfo();
            }
        }
    }


    /**
     * Handles join failure, join success and requests for trade authorization.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceSocketState(final EventData<String> event) {
        if (event.getFlag().equals("com.selmedex.course.join.fail")) {
            if (course.getId().equals(event.getData())) {
                // A join failure for this course shows one disconnect dialog at a time. It cannot
                // be cancelled, and its OK clears the field and finishes the screen.
                if (disconnectDialog == null || !disconnectDialog.isShowing()) {
                    disconnectDialog = new ClosePromptDialog(context, "\"" + context.getResources()
                        .getString(R.string.app_name) + "\"  已断开网络连接");
                    disconnectDialog.setCancelable(false);
                    disconnectDialog.setCanceledOnTouchOutside(false);
                    disconnectDialog.setOkayListener(new PromptDialog.ClickCallback() {
                        @Override
                        public void onClick() {
                            disconnectDialog = null;
                            ((Activity) context).finish();
                        }
                    });
                    disconnectDialog.show();
                }
            }
        } else if (event.getFlag().equals("com.selmedex.course.join.sucess")) {
            // A later join success reloads the data and dismisses any disconnect dialog. The
            // isShowing check above then allows a new dialog on the next failure.
            if (course.getId().equals(event.getData())) {
                refreshData();
                if (disconnectDialog != null) {
                    disconnectDialog.dismiss();
                }
            }

        } else if (event.getFlag().equals("com.selmedex.trade.auth")) {
            // Opens the exchange authorization screen with course_id and agent_num extras, only
            // when the course has an agent number.
            if (isNotEmpty(course.getAgentNum())) {
                Intent intent = new Intent(context, ExchangeAuthActivity.class);
                intent.putExtra("course_id", course.getId());
                intent.putExtra("agent_num", course.getAgentNum());
                context.startActivity(intent);
            }
        }
    }

    /**
     * A student order change for this course reloads the course. The other flags are handled
     * independently of the course id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceStuOrderData(final EventData<String> event) {
        if (course != null && event != null && course.getId().equals(event.getData()) &&
            event.getFlag().equals("com.selmedex.student.order.change")) {
            loadCourseInfo();
        } else if ("com.haibai.trade.connection.fail".equals(event.getFlag())) {
            if (isNotEmpty(course.getAgentNum())) {
                // The failed connection is identified by agent number followed by MT4 account; for
                // example "A1" and "1002" form "A11002".
                String id = course.getAgentNum() + course.getMt4Account();
                if (id.equals(event.getData())) {
                    handleAuthExpired();
                }
            }
        } else if ("com.selmedex.trade.socket.success".equals(event.getFlag())) {
            // A trade socket that connects retries startTradeAgent, which again applies all of its
            // guards.
            startTradeAgent();
        } else if ("com.selmedex.trade.socket.error".equals(event.getFlag())) {
            AppUtils.showToast(context, "交易通道未能正常连接，请重新登录再试");
        }
    }

    /**
     * Acts only when both the agent number and the MT4 account equal the course's. A join error
     * marks the authorization expired, and a join success needs no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeSocket(final EventData<TradeAgent> event) {
        if (course != null && event != null && event.getData() instanceof TradeAgent && course
            .getAgentNum()
            .equals(
                event.getData().getAgentNum()) && course.getMt4Account()
            .equals(
                event.getData().getMt4Account())) {

            if (event.getFlag().equals("com.selmedex.trade.agent.join.success")) {

            } else if (event.getFlag().equals("com.selmedex.trade.agent.join.error")) {
                handleAuthExpired();
            }
        }
    }
}
